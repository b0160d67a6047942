/*
 * Shows a teaching location on a map, with its distance and address as text. Coordinates, distance
 * and address all arrive as strings in the intent extras. initDatas fills the text, hides the
 * map's child views through the helper, zooms to 16, enables zoom gestures and the location layer,
 * then calls locate. On a successful locate, a marker is placed at the coordinates from the
 * extras. The zoom rows call helper methods that zoom the map and also swap the two zoom icons.
 * The pause, resume and destroy callbacks are forwarded to the MapView.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.LocationBeanInfo;
import com.vellabex.app.utils.BaiduMapUtilByRacer;

/**
 * 老师详细信息—地图页
 */
public class TeacherDetailAddMapFragment extends BaseFragment implements View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * The marker from the latest successful locate; it is kept so the next success can remove it
     * before adding a new one.
     */
    private Marker mMarker = null;

    /**
     * lng and lat stay strings until a marker is drawn, where Double.valueOf parses them; they
     * must be decimal strings such as "116.40", or that call throws.
     */
    private String lng;
    private String lat;
    private String distance;
    private String address;
    private TextView tvDistance;
    private TextView tvAddress;
    private TableRow btMapZoomIn;
    private TableRow btMapZoomOut;

    private ImageView ivZoomIn;
    private ImageView ivZoomOut;

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActionBar().setTitle("教学地点");
        setContentView(R.layout.fragment_teacher_detail_addmap);
        return false;
    }

    @Override
    public void initViews() {
        mMapView = (MapView) findViewById(R.id.mMapView);
        btMapZoomIn = (TableRow) findViewById(R.id.btMapZoomIn);
        btMapZoomOut = (TableRow) findViewById(R.id.btMapZoomOut);
        ivZoomIn = (ImageView) findViewById(R.id.iv_zoomIn);
        ivZoomOut = (ImageView) findViewById(R.id.iv_zoomOut);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvAddress = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    public void initDatas() {
        Bundle bundle = mActivity.getIntent().getExtras();
        lng = bundle.getString("lng");
        lat = bundle.getString("lat");
        distance = bundle.getString("distance");
        address = bundle.getString("address");

        // Runs after the four extras are read, because it only formats those fields.
        setData();//设置显示的数据

        //隐藏地图控件的子视图
        BaiduMapUtilByRacer.goneMapViewChild(mMapView, true, true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));//地图的缩放
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);//允许缩放手势
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        locate();
    }

    private void setData() {
        // A distance of "3.2" is shown as "3.2km"; the value is not parsed or rounded.
        tvDistance.setText(distance + "km");//显示距离
        tvAddress.setText(address);//显示地址
    }

    @Override
    public void initLists() {
        btMapZoomIn.setOnClickListener(this);
        btMapZoomOut.setOnClickListener(this);
    }

    /**
     * 定位
     */
    public void locate() {
        // Only the success callback acts; the locating and failure callbacks leave the map
        // unchanged.
        BaiduMapUtilByRacer.locateByBaiduMap(mActivity, 2000, new BaiduMapUtilByRacer.LocateListener() {
            @Override
            public void onLocating() {
                //定位中
            }

            @Override
            public void onLocateFiled() {
                //定位失败
            }

            @Override
            public void onLocateSucceed(LocationBeanInfo locationBean) {
                //定位成功
                if (mMarker != null) {
                    mMarker.remove();
                } else {
                    mBaiduMap.clear();
                }

                //设置默认图片表示
                ImageView iv = new ImageView(mActivity);
                iv.setImageResource(R.drawable.icon_teach_add_locat_map);
                // The marker is drawn at the lat and lng from the extras, with a fresh ImageView
                // built from the drawable as its icon.
                mMarker = BaiduMapUtilByRacer.showMarkerByResource(Double.valueOf(lat), Double.valueOf(lng), iv, mBaiduMap, 0, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both rows share this listener, so the clicked view is matched by identity against each
        // row.
        if (v == btMapZoomIn) {
            BaiduMapUtilByRacer.zoomInMapView_ChangeImageViewBg(mMapView, ivZoomIn, ivZoomOut);
        } else if (v == btMapZoomOut) {
            BaiduMapUtilByRacer.zoomOutMapView_ChangeImageViewBg(mMapView, ivZoomIn, ivZoomOut);
        }
    }

    @Override
    public void onPause() {
        // activity 暂停时同时暂停地图控件
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // activity 销毁时同时销毁地图控件
        mMapView.onDestroy();
        // The field is dropped once the view is destroyed, so the fragment no longer holds the map
        // view.
        mMapView = null;
        super.onDestroy();
    }
}
