// Stand-in for the Baidu location SDK's BDLocation: one fix with its place names.
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	float radius;
	String province;
	String city;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
