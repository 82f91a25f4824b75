package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Umeng's analytics (no Umeng server here): it keeps each event in order and prints
 * it. Online parameters are none until a test's call to setOnlineParam gives one.
 */
public class MobclickAgent {
	public static final List<String> events = new CopyOnWriteArrayList<String>();
	protected static final Map<String, String> onlineParams = new HashMap<String, String>();

	public static void setOnlineParam(String key, String value) {
		onlineParams.put(key, value);
	}

	public static String getConfigParams(Context context, String key) {
		String value = onlineParams.get(key);
		return value == null ? "" : value;
	}

	/**
	 * Sends nothing, unlike Umeng, which uploads the event; it is only recorded.
	 */
	public static void onEvent(Context context, String id) {
		record("event " + id);
	}

	public static void onEvent(Context context, String id, Map<String, String> map) {
		record("event " + id + " " + map);
	}

	public static void onEventValue(Context context, String id, Map<String, String> map, int value) {
		record("event " + id + " " + map + " value " + value);
	}

	protected static void record(String event) {
		events.add(event);
		System.out.println("Umeng stand-in: " + event);
	}
}
