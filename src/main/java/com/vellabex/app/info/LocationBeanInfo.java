/*
 * Serializable holder for one position: latitude and longitude as doubles and an address string.
 * Until set, these read as 0.0, 0.0 and null.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Location found by BaiduMapUtilByRacer.locateByBaiduMap.
 */
public class LocationBeanInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private double latitude;
	private double longitude;
	private String address;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

}
