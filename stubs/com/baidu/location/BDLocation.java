package com.baidu.location;

/**
 * Stand-in for Baidu's location result, so that GpsService compiles; this build starts no location.
 */
public class BDLocation {
	private String province;

	public String getProvince() {
		// Always null in this stub, since nothing locates; Baidu's gives the located province.
		return province;
	}
}
