/*
 * Shows a map of centers around the user, with a live position dot and one marker per center
 * returned by the server for the cached province and city. initViews builds the map and starts the
 * location client, whose listener recenters the map on the first fix and keeps lat_pos and lng_pos
 * current for the center request. initDatas sends that request, and on success setData stores the
 * list and initOverlay draws it, handing each center's list index to showMarkerByView. The marker
 * click handler reads that index back through getZIndex, redraws with that center highlighted and
 * fills the sliding detail layer. A map tap hides the layer and redraws without a highlight.
 * Lifecycle callbacks are forwarded to the MapView, and location updates stop in onDestroy.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.MapCenterInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.BaiduMapUtilByRacer;
import com.vellabex.app.utils.CityACache;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.List;

public class BaiDuMapFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts as NORMAL in initViews; the button wired in requestLoc cycles it NORMAL, FOLLOWING,
     * COMPASS and back to NORMAL.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private UiSettings mUiSettings;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private ImageView ivMapCompass;

    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initViews; it receives every location fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private View layoutOverly;
    /**
     * Cleared on the first fix, so only that fix moves the map center and later fixes only move
     * the position dot.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /**
     * Sent in the center request and overwritten with each fix as a string; until a fix arrives
     * the request uses these initial values.
     */
    private String lat_pos = "23.139621";
    private String lng_pos = "113.327506";

    private ImageView ivZoomIn, ivZoomOut;
    private TableRow btMapZoomOut, btMapZoomIn;
    /**
     * Replaced by the server list only when that list is non-empty; both click handlers and
     * resetOverlay redraw from it.
     */
    private List<MapCenterInfo> mapCenterInfos;
    /**
     * Holds the position of the last marker initOverlay drew, so it stays null until at least one
     * marker exists, and the map-tap handler does nothing before then.
     */
    private LatLng latLng = null;
    private Marker mMarker;
    private Animation animation;

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_baidumap);
        // The right icon set here is handled by onRightLayoutClick.
        getActionBar().setTitle("线下中心");
        getActionBar().setRightIcon(R.drawable.icon_center_map_yulan);
        return false;
    }

    @Override
    public void initViews() {
        layoutOverly = findViewById(R.id.layout_overly);
        // The detail layer stays hidden until a marker is tapped; showLayoutOverly and the map-tap
        // handler then toggle it.
        layoutOverly.setVisibility(View.GONE);//初始时，隐藏浮动层
        ivMapCompass = (ImageView) findViewById(R.id.btn_position);
        btMapZoomIn = (TableRow) findViewById(R.id.btMapZoomIn);
        btMapZoomOut = (TableRow) findViewById(R.id.btMapZoomOut);
        ivZoomIn = (ImageView) findViewById(R.id.iv_zoomIn);
        ivZoomOut = (ImageView) findViewById(R.id.iv_zoomOut);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        BaiduMapUtilByRacer.goneMapViewChild(mMapView, true, true);
        mUiSettings = mBaiduMap.getUiSettings();
        // Tilts the view by animating overlook to -30 over 1000 ms.
        MapStatus ms = new MapStatus.Builder().overlook(-30).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.animateMapStatus(u, 1000);

        mBaiduMap.setMyLocationEnabled(true);
        // 设置是否允许指南针图层
        mUiSettings.setCompassEnabled(false);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(-10.0f);
        mBaiduMap.setMapStatus(msu);

        // 定位初始化
        mLocClient = new LocationClient(mActivity);
        mLocClient.registerLocationListener(myListener);
        // GPS on, bd09ll coordinates and a 1000 ms scan span, so fixes keep arriving about once a
        // second while the client runs.
        LocationClientOption option1 = new LocationClientOption();
        option1.setOpenGps(true);// 打开gps
        option1.setCoorType("bd09ll"); // 设置坐标类型
        option1.setScanSpan(1000);
        option1.setIsNeedAddress(true);
        mLocClient.setLocOption(option1);
        // From here fixes reach myListener until onDestroy stops the client.
        mLocClient.start();
        MapStatusUpdate msu2 = MapStatusUpdateFactory.zoomTo(13.0f);
        mBaiduMap.setMapStatus(msu2);

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_center_location);
        // The position dot uses the custom center-location icon and shows direction; requestLoc
        // rebuilds this configuration whenever the mode changes.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
    }

    @Override
    public void initLists() {
        btMapZoomIn.setOnClickListener(this);
        btMapZoomOut.setOnClickListener(this);
        // Only wires the compass button; no location request is made here.
        requestLoc();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                // The detail layer closes only after markers have been drawn and while it is
                // showing.
                if (latLng != null) {
                    if (arg0 != latLng && layoutOverly.getVisibility() == View.VISIBLE) {
                        animation = AnimationUtils.loadAnimation(mActivity, R.anim.photo_dialog_out_anim);
                        layoutOverly.startAnimation(animation);
                        layoutOverly.setVisibility(View.GONE);
                        // clear() removes every overlay, and redrawing with -1 restores all
                        // markers with none highlighted.
                        mBaiduMap.clear();
                        initOverlay(mapCenterInfos, -1);
                    }
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The z-index holds the center's list index, so it selects both the highlighted
                // marker and the entry shown in the detail layer.
                int index = marker.getZIndex();
                // Markers are cleared and redrawn rather than updated, so the icon highlighted
                // before switches back to the plain one.
                mBaiduMap.clear();
                initOverlay(mapCenterInfos, index);
                showLayoutOverly(mapCenterInfos, index);
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
    }

    @Override
    public void initDatas() {
        // An empty list keeps the click handlers and resetOverlay working when no request is sent
        // or the server returns nothing.
        mapCenterInfos = new ArrayList<>();
        //获取省市id
        CityACache mCityACache = CityACache.getInstance();
        String provinceId = mCityACache.get("locationProvinceId");
        String cityId = mCityACache.get("locationCityId");
        //用户已经使用省市定位
        if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId)) {
            RequestCenterMapPosition(provinceId, cityId);
        }
    }

    //查找中心地址信息
    private void RequestCenterMapPosition(String provinceId, String cityId) {
        // Sends the current lng_pos and lat_pos, which are the initial defaults if no fix has
        // arrived yet.
        HttpBizHelder.getInstance(mActivity).doObtainCenterMapPosition(lng_pos, lat_pos, 0, 0, provinceId, cityId, new JsonCallBack() {

            @Override
            public void onSuccess(String jsonResult) {
                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                // On success the "obj" field is parsed as a JSON array of MapCenterInfo; otherwise
                // the server's "msg" is shown as a toast.
                if (mJsonObject != null && mJsonObject.getBoolean("success")) {
                    String obj = mJsonObject.getString("obj");
                    List<MapCenterInfo> list = JSON.parseArray(obj,
                            MapCenterInfo.class);
                    setData(list);
                } else if (mJsonObject != null) {
                    Run.doToast(mActivity, mJsonObject.getString("msg"));
                }
            }
        });
    }

    private void setData(List<MapCenterInfo> list) {
        // An empty result keeps the previous list and draws nothing.
        if (list.size() > 0) {
            mapCenterInfos = list;
            //设置中心点信息，可以同时绘制
            initOverlay(list, -1);
        }
    }

    @Override
    public void onRightLayoutClick(View view) {
        Bundle bundle = new Bundle();
        // Opens the center preview screen with c_type 0.
        bundle.putInt("c_type", 0);
        startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_PREVIEW, bundle));
    }

    /**
     * 绘制Overlay
     *
     */
    private void initOverlay(List<MapCenterInfo> mapCenterInfos, int index) {
        // Each center with non-empty trimmed coordinates gets a marker; index -1 matches no row,
        // so all icons are plain, while index 2 highlights the third center. Double.parseDouble
        // throws NumberFormatException on a non-numeric coordinate.
        for (int i = 0; i < mapCenterInfos.size(); i++) {
            MapCenterInfo mapCenterInfo = mapCenterInfos.get(i);
            String lat = mapCenterInfo.getLat_pos().toString().trim();
            String lng = mapCenterInfo.getLng_pos().toString().trim();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                double lat_d = Double.parseDouble(lat);
                double lng_d = Double.parseDouble(lng);
                // Overwritten on every drawn center, so after the loop it holds the last one.
                latLng = new LatLng(lat_d, lng_d);
                ImageView ivMarker = new ImageView(mActivity);
                if (i == index) {
                    ivMarker.setImageResource(R.drawable.icon_center_map_y);
                } else {
                    ivMarker.setImageResource(R.drawable.icon_center_map_n);
                }
                BaiduMapUtilByRacer.showMarkerByView(lat_d, lng_d, ivMarker, mBaiduMap, i, false);
            }
        }
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(Marker marker) {
            }

            public void onMarkerDragEnd(Marker marker) {

            }

            public void onMarkerDragStart(Marker marker) {

            }
        });
    }

    private void showLayoutOverly(List<MapCenterInfo> mapCenterInfos, int index) {
        MapCenterInfo mapCenterInfo = null;
        for (int i = 0; i < mapCenterInfos.size(); i++) {
            mapCenterInfo = mapCenterInfos.get(index);
        }
        // The slide-in animation runs only when the layer is hidden, so tapping another marker
        // while it is open just replaces the text.
        if (layoutOverly.getVisibility() == View.GONE) {
            layoutOverly.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.photo_dialog_in_anim);
            layoutOverly.startAnimation(animation);
        }
        LinearLayout linearCheckDetail = (LinearLayout) layoutOverly.findViewById(R.id.linear_check_center_details);
        TextView tvName = (TextView) layoutOverly.findViewById(R.id.tv_center_name);
        TextView tvSign = (TextView) layoutOverly.findViewById(R.id.tv_sign);
        TextView tvCenterAddress = (TextView) layoutOverly.findViewById(R.id.tv_center_address);
        // Missing names and addresses fall back to placeholder text.
        String c_name = mapCenterInfo.getC_name();
        if (TextUtils.isEmpty(c_name)) {
            c_name = "暂无名称";
        }
        tvName.setText(c_name);
        String c_add = mapCenterInfo.getC_add();
        if (TextUtils.isEmpty(c_add)) {
            c_add = "暂无地址";
        }
        tvCenterAddress.setText(c_add);
        List<String> sign = mapCenterInfo.getSign();
        // The tags line is set only when there are at least two entries, and shows the first two
        // separated by tabs; with fewer, the view keeps whatever text it already had.
        if (sign.size() > 1) {
            tvSign.setText(sign.get(0) + "\t\t" + sign.get(1));
        }
        final String t_id = mapCenterInfo.getId();
        linearCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString("centerId", t_id);
                // Opens the center detail screen with the tapped center's id as "centerId".
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_DETAILS, bundle));
            }
        });
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive after onDestroy has nulled mMapView are ignored.
            if (location == null || mMapView == null) {
                return;
            }
            // Accuracy radius and coordinates come from the fix; direction is always 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
            // Stored for the next center request, since RequestCenterMapPosition sends these
            // strings.
            lat_pos = String.valueOf(location.getLatitude());
            lng_pos = String.valueOf(location.getLongitude());

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onClick(View view) {
        // The two zoom rows are told apart by reference; the helper receives both icons so it can
        // change their backgrounds.
        if (view == btMapZoomIn) {
            BaiduMapUtilByRacer.zoomInMapView_ChangeImageViewBg(mMapView, ivZoomIn, ivZoomOut);
        } else if (view == btMapZoomOut) {
            BaiduMapUtilByRacer.zoomOutMapView_ChangeImageViewBg(mMapView, ivZoomIn, ivZoomOut);
        }
    }

    /**
     * 清除所有Overlay
     *
     */
    public void clearOverlay(View view) {
        // The view argument is not used, which is why resetOverlay passes null.
        mBaiduMap.clear();
    }

    /**
     * 重新添加Overlay
     *
     */
    public void resetOverlay(View view) {
        // Redraws every center with none highlighted, from the list last stored by setData.
        clearOverlay(null);
        initOverlay(mapCenterInfos, -1);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Location updates stop before the map is torn down, and mMapView is then nulled so a late
        // fix returns early in the listener.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    private void requestLoc() {
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap moves to the next mode and reapplies the configuration with the same
                // marker icon.
                switch (mCurrentMode) {
                    case NORMAL:
                        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
                        break;
                    case FOLLOWING:
                        mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
                        break;
                    case COMPASS:
                        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
                        break;
                }
            }
        };
        ivMapCompass.setOnClickListener(btnClickListener);
    }

}
