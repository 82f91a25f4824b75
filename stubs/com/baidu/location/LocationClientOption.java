package com.baidu.location;

/**
 * Stand-in for Baidu's location options, so that GpsService compiles.
 */
public class LocationClientOption {
	public enum LocationMode {
		Battery_Saving
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setScanSpan(int span) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
