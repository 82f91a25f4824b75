package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share settings: the platforms the share panel offers.
 */
public class SocializeConfig {
	private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public SHARE_MEDIA[] getPlatforms() {
		return platforms;
	}
}
