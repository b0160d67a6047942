// Stand-in for the Baidu map SDK's UiSettings: the map's gesture/compass switches, kept only.
package com.baidu.mapapi.map;

public class UiSettings {

	boolean compassEnabled = true;
	boolean zoomGesturesEnabled = true;

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}
}
