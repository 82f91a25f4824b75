package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share image: the address of the picture.
 */
public class UMImage {
	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
