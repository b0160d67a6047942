// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status; null/NaN parts
// keep the current value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;
	private final float overlook;

	MapStatusUpdate(LatLng target, float zoom, float overlook) {
		this.target = target;
		this.zoom = zoom;
		this.overlook = overlook;
	}

	MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
		float z = Float.isNaN(zoom) ? current.zoom : Math.max(minZoom, Math.min(maxZoom, zoom));
		return new MapStatus(target != null ? target : current.target, z,
				Float.isNaN(overlook) ? current.overlook : overlook);
	}
}
