package com.elvario.nativegame;

import com.elvario.service.JniService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game (C++ on Cocos2d-x, not in this repository): a Robolectric shadow
 * of the JniService natives that Java calls. It keeps each call in order and prints it.
 * getUMengVersion answers the highest count updateNavicat has had.
 */
@Implements(JniService.class)
public class ShadowJniService {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();
	public static int version = 0;

	@Implementation
	protected static void paySuccess() {
		call("paySuccess");
	}

	@Implementation
	protected static void payFail() {
		call("payFail");
	}

	@Implementation
	protected static void loginSuccess() {
		call("loginSuccess");
	}

	@Implementation
	protected static void FailLogin() {
		call("FailLogin");
	}

	@Implementation
	protected static void shareSuccess() {
		call("shareSuccess");
	}

	@Implementation
	protected static int getUMengVersion() {
		return version;
	}

	@Implementation
	protected static void updateNavicat(String server, int count) {
		version = Math.max(version, count);
		call("updateNavicat " + server + " " + count);
	}

	@Implementation
	protected static void httpResponseMsg(String res) {
		call("httpResponseMsg " + res);
	}

	/**
	 * Replaces the native call: nothing reaches the game's C++ code, it is only recorded.
	 */
	private static void call(String call) {
		calls.add(call);
		System.out.println("native game: " + call);
	}
}
