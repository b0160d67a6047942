// Stand-in for the Baidu map SDK's Overlay: something kept on a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {

	final BaiduMap map;
	final int zIndex;

	Overlay(BaiduMap map, int zIndex) {
		this.map = map;
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
