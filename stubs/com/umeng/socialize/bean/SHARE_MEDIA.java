package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share platforms: the two this build shares to.
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
