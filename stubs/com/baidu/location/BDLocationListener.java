package com.baidu.location;

/**
 * Stand-in for Baidu's location callback, so that GpsService compiles.
 */
public interface BDLocationListener {
	public void onReceiveLocation(BDLocation location);
}
