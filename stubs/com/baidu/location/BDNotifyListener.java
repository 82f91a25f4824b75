package com.baidu.location;

/**
 * Stand-in for Baidu's position reminder, so that GpsService compiles; it never fires.
 */
public abstract class BDNotifyListener {

	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
