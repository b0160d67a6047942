// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient reads.
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;
	boolean isNeedAddress;

	/** The fix always comes from the GPS provider. */
	public void setOpenGps(boolean openGps) {
	}

	/** Coordinates are passed on as the provider gives them. */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000 a single fix per start(). */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** With an address, the place names come from android.location.Geocoder. */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
