package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's game analytics: levels, purchases and bonuses join MobclickAgent's events.
 * A listener gets the online parameters when it is set, if there are any.
 */
public class UMGameAgent extends MobclickAgent {

	public static void startLevel(String level) {
		record("startLevel " + level);
	}

	public static void failLevel(String level) {
		record("failLevel " + level);
	}

	public static void finishLevel(String level) {
		record("finishLevel " + level);
	}

	public static void buy(String item, int number, double price) {
		record("buy " + item + " " + number + " " + price);
	}

	public static void bonus(double coin, int trigger) {
		record("bonus " + coin + " " + trigger);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		if (!onlineParams.isEmpty()) {
			listener.onDataReceived(new JSONObject(onlineParams));
		}
	}
}
