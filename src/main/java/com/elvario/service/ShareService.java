/*
 * Holds one Umeng social service. On the first getInstance it adds two WeChat handlers built on
 * JniService.activity from the weixinAppId and weixinAppSecret settings. push wraps the title,
 * text, link and the sharePicture setting in a ShareUtil and pushes it through that service.
 */
package com.elvario.service;

import com.elvario.Zombie.util.ShareUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Shares to WeChat and Moments through one Umeng social service.
 */
public class ShareService {
	private static ShareService instance;
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	public static ShareService getInstance() {
		if (instance == null) {
			instance = new ShareService();
		}
		return instance;
	}

	private ShareService() {
		String appId = PropertyService.getInstance().getPropertie("weixinAppId");
		String appSecret = PropertyService.getInstance().getPropertie(
				"weixinAppSecret");
		new UMWXHandler(JniService.activity, appId, appSecret).addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(JniService.activity,
				appId, appSecret);
		// Uses the same id and secret as the first handler; setToCircle(true) makes this one the
		// Moments target.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	public void push(String title, String content, String url) {
		new ShareUtil(mController, JniService.activity, url, title,
				PropertyService.getInstance().getPropertie("sharePicture"),
				content).push();
	}
}
