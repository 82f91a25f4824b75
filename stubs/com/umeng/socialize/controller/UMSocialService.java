package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's share service (no WeChat here): it keeps the content set for each
 * platform and, when the panel opens, the platforms it offers.
 */
public class UMSocialService {
	public final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	public List<SHARE_MEDIA> openedPanel;
	private final SocializeConfig config = new SocializeConfig();

	public void setShareMedia(BaseShareContent content) {
		shareMedia.put(content.getTargetPlatform(), content);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * Unlike Umeng, which shows a share panel, this only records it.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		openedPanel = Arrays.asList(config.getPlatforms());
		System.out.println("Umeng share stand-in: panel " + openedPanel + " " + shareMedia);
	}
}
