/*
 * Wraps common Baidu map SDK calls as static methods that keep no state between calls.
 * goneMapViewChild hides direct child views of a MapView. The two zoom entry points share
 * zoomMapView, which clamps the level between MIN_ZOOM and MAX_ZOOM and updates the caller's two
 * zoom buttons. The marker helpers add an overlay whose icon is rendered from a View.
 * locateByBaiduMap builds a fresh LocationClient, reports through LocateListener, and stops that
 * client after its first callback.
 */
package com.vellabex.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.vellabex.app.info.LocationBeanInfo;

/**
 * 百度地图的常用操作: 隐藏控件, 缩放, 标注, 定位
 */
public class BaiduMapUtilByRacer {

	/** 地图的缩放级别范围 */
	private static final float MIN_ZOOM = 3f;
	/**
	 * zoomMapView uses this bound both to clamp the level and to decide when the zoom-in button is
	 * disabled.
	 */
	private static final float MAX_ZOOM = 21f;

	/**
	 * 定位结果的回调
	 */
	public interface LocateListener {
		/**
		 * Called synchronously inside locateByBaiduMap, before the client is started.
		 */
		void onLocating();

		/**
		 * Called when the first callback delivers a null location.
		 */
		void onLocateFiled();

		/**
		 * Receives bd09ll latitude, longitude and the address string taken from the first non-null
		 * result.
		 */
		void onLocateSucceed(LocationBeanInfo locationBean);
	}

	/**
	 * 隐藏地图上的百度logo 和 缩放控件
	 */
	public static void goneMapViewChild(MapView mapView, boolean goneLogo, boolean goneZoomControls) {
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View child = mapView.getChildAt(i);
			// Hides every direct ImageView or ZoomControls child, whichever flags are set. Views
			// nested deeper inside a child are not visited.
			if ((goneLogo && child instanceof ImageView) || (goneZoomControls && child instanceof ZoomControls)) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 放大一级, 到最大级别时放大按钮不可用
	 */
	public static void zoomInMapView_ChangeImageViewBg(MapView mapView, ImageView ivZoomIn, ImageView ivZoomOut) {
		zoomMapView(mapView, 1f, ivZoomIn, ivZoomOut);
	}

	/**
	 * 缩小一级, 到最小级别时缩小按钮不可用
	 */
	public static void zoomOutMapView_ChangeImageViewBg(MapView mapView, ImageView ivZoomIn, ImageView ivZoomOut) {
		zoomMapView(mapView, -1f, ivZoomIn, ivZoomOut);
	}

	private static void zoomMapView(MapView mapView, float step, ImageView ivZoomIn, ImageView ivZoomOut) {
		BaiduMap mBaiduMap = mapView.getMap();
		// Clamps the current level plus the step. At 20.5 a zoom-in targets 21.5 and is cut to 21;
		// at 3.5 a zoom-out targets 2.5 and is raised to 3.
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mBaiduMap.getMapStatus().zoom + step));
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
		// Button state follows the target level, not the level mid-animation. Reaching 21 disables
		// zoom-in, reaching 3 disables zoom-out, and any move away enables the button again.
		ivZoomIn.setEnabled(zoom < MAX_ZOOM);
		ivZoomOut.setEnabled(zoom > MIN_ZOOM);
	}

	/**
	 * 以 view 为图标添加标注, zIndex 用来区分标注, isMoveTo 时地图移到标注处
	 */
	public static Marker showMarkerByView(double lat, double lng, View view, BaiduMap baiduMap, int zIndex,
			boolean isMoveTo) {
		LatLng mLatLng = new LatLng(lat, lng);
		// The cast relies on addOverlay returning a Marker when it is given MarkerOptions. zIndex
		// is passed through unchanged so callers can tell their markers apart.
		Marker mMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(mLatLng)
				.icon(BitmapDescriptorFactory.fromView(view)).zIndex(zIndex));
		if (isMoveTo) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mLatLng));
		}
		return mMarker;
	}

	/**
	 * 以 ImageView 的图片为图标添加标注
	 */
	public static Marker showMarkerByResource(double lat, double lng, ImageView imageView, BaiduMap baiduMap,
			int zIndex, boolean isMoveTo) {
		// Passes the ImageView straight on, so whatever the view currently draws becomes the icon.
		return showMarkerByView(lat, lng, imageView, baiduMap, zIndex, isMoveTo);
	}

	/**
	 * 定位一次, scanSpan 为定位间隔(毫秒), 结果交给 listener
	 */
	public static void locateByBaiduMap(Context context, int scanSpan, final LocateListener listener) {
		// A new client is built on every call, and only the listener below ever stops it.
		final LocationClient mLocationClient = new LocationClient(context);
		LocationClientOption mOption = new LocationClientOption();
		mOption.setOpenGps(true);
		mOption.setCoorType("bd09ll");
		// scanSpan asks for repeated updates, but the listener stops the client on its first
		// callback, so only that first result is passed on.
		mOption.setScanSpan(scanSpan);
		// Without this, getAddrStr below would have no address to return.
		mOption.setIsNeedAddress(true);
		mLocationClient.setLocOption(mOption);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// The listener unregisters itself and stops the client before reporting, so a slow
				// listener cannot be handed a second position.
				mLocationClient.unRegisterLocationListener(this);
				mLocationClient.stop();
				if (location == null) {
					listener.onLocateFiled();
					return;
				}
				LocationBeanInfo mLocationBean = new LocationBeanInfo();
				mLocationBean.setLatitude(location.getLatitude());
				mLocationBean.setLongitude(location.getLongitude());
				mLocationBean.setAddress(location.getAddrStr());
				listener.onLocateSucceed(mLocationBean);
			}
		});
		// onLocating fires before start, and the listener is already registered by then, so the
		// first result cannot be missed.
		listener.onLocating();
		mLocationClient.start();
	}
}
