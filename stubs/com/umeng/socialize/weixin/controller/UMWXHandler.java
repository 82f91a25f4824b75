package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for Umeng's WeChat platform registration: it prints the platform it adds.
 */
public class UMWXHandler {
	private final String appId;
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		System.out.println("Umeng share stand-in: added " + (toCircle ? "WEIXIN_CIRCLE " : "WEIXIN ") + appId);
	}
}
