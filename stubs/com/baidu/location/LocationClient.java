package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for Baidu's location client, so that GpsService compiles; this build never starts it,
 * and it locates nothing.
 */
public class LocationClient {

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void registerNotify(BDNotifyListener listener) {
	}

	/**
	 * Does nothing, unlike Baidu's client, which starts locating.
	 */
	public void start() {
	}

	public void requestLocation() {
	}

	public void requestOfflineLocation() {
	}
}
