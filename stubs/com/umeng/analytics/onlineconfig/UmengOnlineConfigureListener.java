package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's online parameters callback.
 */
public interface UmengOnlineConfigureListener {
	public void onDataReceived(JSONObject data);
}
