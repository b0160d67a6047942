// Stand-in for the Baidu map SDK's MapStatus: the map's centre, zoom level and tilt.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final LatLng target;
	public final float zoom;
	public final float overlook;

	MapStatus(LatLng target, float zoom, float overlook) {
		this.target = target;
		this.zoom = zoom;
		this.overlook = overlook;
	}

	/** What the Builder leaves unset (null / NaN) keeps the map's current value. */
	public static class Builder {

		private LatLng target;
		private float zoom = Float.NaN;
		private float overlook = Float.NaN;

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, overlook);
		}
	}
}
