/*
 * Shows a list of nearby centers and lets the user change its sort order. Coordinates start at
 * fixed defaults and are overwritten by a Baidu location fix obtained while the activity is
 * resumed. Each request to MapBiz uses whatever coordinates, sort type and center type are current
 * at that moment. Responses come back through onNetworkResoult, which parses them and hands the
 * centers to the list adapter.
 */
package com.pritera.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellabex.app.R;
import com.pritera.adapter.BelowCenterSListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.MapBiz;
import com.pritera.control.Controls;
import com.pritera.info.CommonInfo;
import com.pritera.info.MapCenterInfo;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;

/**
 * 类功能描述：在映射点周边查看机构
 *
 */
public class BelowCenterPreviewActivity extends BaseActivity {

    private ImageView ivBack;
    private RadioButton radioButton1, radioButton2;
    private ListView sListView;
    private BelowCenterSListViewAdapter belowCenterSListViewAdapter;

    /**
     * s_type is the sort code sent to the server, starting at 0; c_type is the center category,
     * read from the intent in initDatas.
     */
    private int s_type = 0, c_type = 0;
    /**
     * Kept as strings because GetCenterList takes them in that form; the defaults stay in use
     * until a location callback replaces them.
     */
    private String lat = "23.139621", lng = "113.327506";

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_belowcenter_preview);
    }

    @Override
    public void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_cp_back);
        radioButton1 = (RadioButton) findViewById(R.id.radio0);
        radioButton2 = (RadioButton) findViewById(R.id.radio1);
        sListView = (ListView) findViewById(R.id.sListView);
    }

    /**
     * Created in onResume and released in onPause, so onPause depends on onResume having run
     * first.
     */
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = null;

    @Override
    protected void onResume() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        option.setProdName("KWM");
        // A scan span of 0 sets no repeat interval for location updates.
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null location leaves the previous coordinates, default or earlier fix, in
                // place.
                if (location != null){
                    lat = String.valueOf(location.getLatitude());
                    lng = String.valueOf(location.getLongitude());
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
        // Cleared so the next onResume builds a fresh client and listener.
        locationClient = null;
        locationListener = null;
        super.onPause();
    }

    @Override
    public void initDatas() {
        belowCenterSListViewAdapter = new BelowCenterSListViewAdapter(mContext);
        sListView.setAdapter(belowCenterSListViewAdapter);

        // getExtras() must not be null; a missing "c_type" key makes getInt return 0.
        c_type = getIntent().getExtras().getInt("c_type");

        // Longitude is passed before latitude.
        MapBiz.getInstance(mContext).GetCenterList(lng, lat, s_type, c_type);
    }

    @Override
    public void initLists() {
        ivBack.setOnClickListener(this);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        } else if (v == radioButton1) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Item positions here are the which values mapped by the switch below.
            final String[] Subjects = {"智能排序", "收藏最多", "评价最高"};
            builder.setItems(Subjects, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog index to sort type: 0 gives 0, 1 gives 2 and 2 gives 3.
                    switch (which) {
                        case 0:
                            s_type = 0;
                            break;
                        case 1:
                            s_type = 2;
                            break;
                        case 2:
                            s_type = 3;
                            break;
                        default:
                            break;
                    }
                    // The button label shows the chosen option.
                    radioButton1.setText(Subjects[which]);
                    MapBiz.getInstance(mContext).GetCenterList(lng, lat, s_type, c_type);
                }
            });
            builder.show();
        } else if (v == radioButton2) {
            // The second button sets sort code 1, which the dialog never produces.
            s_type = 1;
            MapBiz.getInstance(mContext).GetCenterList(lng, lat, s_type, c_type);
        }
    }

    @Override
    public void onNetworkResoult(Controls.ConnectState connectState, int control,
                                 String result) {
        // Closed first so the progress dialog disappears on failure as well as success.
        MapBiz.getInstance(mContext).closeProgressDialog();
        if (connectState == Controls.ConnectState.Failure) {
            toToast("请求失败，请检查网络！");
        } else if (control == 926) {
            CommonInfo commonInfo = JSONUtil.parserMapCenterJson(result);
            ArrayList<MapCenterInfo> arrayList = commonInfo.getMapCenterInfos();
            belowCenterSListViewAdapter.addData(arrayList);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases MapBiz when the activity is destroyed.
        MapBiz.getInstance(mContext).closeBiz();
        super.onDestroy();
    }
}
