/*
 * Shows a Baidu map in one of two modes, chosen by the "type" extra. In the picking mode it
 * locates the device, marks that spot, prefills the address box with the located address, and the
 * title bar's right button returns the typed address as the activity result. In the other mode it
 * marks the given coordinates and shows the given address read-only. The map view is paused,
 * resumed and destroyed along with the fragment.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.LocationBeanInfo;
import com.vellabex.app.utils.BaiduMapUtilByRacer;
import com.vellabex.app.utils.Run;

/**
 * 约课地址地图. Extra "type" 1: the user gives the lesson address, starting from the located
 * one, and it goes back as result extra "address". Type 2: shows the agreed "address" at "lat"/"lng".
 */
public class BaiDuMapPOISearchFragment extends BaseFragment {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private EditText mAddressET;
	private TextView mAddressTV;
	private int type;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_baidumap_poisearch);
		return false;
	}

	@Override
	public void initViews() {
		mMapView = (MapView) findViewById(R.id.poi_mapView);
		mAddressET = (EditText) findViewById(R.id.et_poi_address);
		mAddressTV = (TextView) findViewById(R.id.tv_poi_address);
	}

	@Override
	public void initDatas() {
		Bundle bundle = mActivity.getIntent().getExtras();
		// getInt returns 0 when the extra is missing, so any value other than 1 takes the display
		// branch.
		type = bundle.getInt("type");
		//隐藏地图控件的子视图
		BaiduMapUtilByRacer.goneMapViewChild(mMapView, true, true);
		mBaiduMap = mMapView.getMap();
		// Zoom level 16 is set before any marker exists, so the map opens close in on whichever
		// point is marked next.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
		if (type == 1) {
			getActionBar().setTitle("选择上课地址");
			getActionBar().setRightButtonText("确定");
			mAddressTV.setVisibility(View.GONE);
			locate();
		} else {
			getActionBar().setTitle("协商地址");
			mAddressET.setVisibility(View.GONE);
			String address = bundle.getString("address");
			String lat = bundle.getString("lat");
			String lng = bundle.getString("lng");
			mAddressTV.setText(address);
			// The caller checks that lat and lng are not empty; they must be numbers.
			showMarker(Double.parseDouble(lat), Double.parseDouble(lng));
		}
	}

	/**
	 * 定位: the located place is marked and its address is the starting text.
	 */
	private void locate() {
		BaiduMapUtilByRacer.locateByBaiduMap(mActivity, 0, new BaiduMapUtilByRacer.LocateListener() {
			@Override
			public void onLocating() {
			}

			@Override
			public void onLocateFiled() {
				Run.doToast(mActivity, "定位失败，请输入上课地址");
			}

			@Override
			public void onLocateSucceed(LocationBeanInfo locationBean) {
				// The view may be gone when the fix arrives late.
				if (mMapView == null) {
					return;
				}
				showMarker(locationBean.getLatitude(), locationBean.getLongitude());
				// The located address fills the box only while it is empty, so text typed before
				// the location fix arrives is kept.
				if (TextUtils.isEmpty(mAddressET.getText()) && !TextUtils.isEmpty(locationBean.getAddress())) {
					mAddressET.setText(locationBean.getAddress());
				}
			}
		});
	}

	private void showMarker(double lat, double lng) {
		// clear removes earlier overlays, so only one marker shows at a time.
		mBaiduMap.clear();
		ImageView iv = new ImageView(mActivity);
		iv.setImageResource(R.drawable.icon_teach_add_locat_map);
		BaiduMapUtilByRacer.showMarkerByResource(lat, lng, iv, mBaiduMap, 0, true);
	}

	@Override
	public void onRightLayoutClick(View view) {
		// Trimmed, so an address made only of spaces counts as empty and is rejected.
		String address = mAddressET.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			Run.doToast(mActivity, "请输入上课地址");
			return;
		}
		Intent mIntent = new Intent();
		mIntent.putExtra("address", address);
		mActivity.setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onResume() {
		// The map view resumes before the fragment's own onResume, the reverse of the order used
		// in onPause.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		// Nulling the field is what makes a late onLocateSucceed return early instead of drawing
		// on a destroyed map.
		mMapView = null;
		super.onDestroy();
	}
}
