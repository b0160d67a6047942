/*
 * Builds the home tab: it gets the device location, matches the province and city against bundled
 * asset JSON to store their ids in the city cache, then loads home content (ads, centers, star
 * teachers) for that location. Control starts in initDatas, which starts the location client. The
 * first usable fix in MyLocationListenner resolves ids, clears isFirstLocat and calls
 * initCurrentCity. initCurrentCity may ask the user to switch city, then calls
 * loadCurrentCityData, whose response goes to setCarouserls. setCarouserls refills mCenterInfos
 * and mTeacherInfos, which both adapters read directly. Pull-to-refresh and the network-error
 * retry run the same chain again. initLists and initDatas use views found in initViews, so
 * initViews must run first.
 */
package com.vellabex.app.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.CarouselAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.activity.view.FlowCircleIndicator;
import com.vellabex.app.activity.view.FlowView;
import com.vellabex.app.activity.view.RoundImageView;
import com.vellabex.app.activity.view.XListView;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.CityInfo;
import com.vellabex.app.info.CutCityInfo;
import com.vellabex.app.info.GoalCenterInfo;
import com.vellabex.app.info.HomeMessageInfo;
import com.vellabex.app.info.ProvinceInfo;
import com.vellabex.app.info.RootCityInfo;
import com.vellabex.app.info.RootProvincesInfo;
import com.vellabex.app.info.SuperTeacherInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.interfaces.OnListViewScrollListener;
import com.vellabex.app.utils.CityACache;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, XPullDownListView.IXListViewListener,
        View.OnTouchListener {
    /**
     * Entry views in the title bar and headers; onClick tells them apart by reference comparison,
     * so each field must hold the exact view that got this fragment as its click listener.
     */
    private View mTitleBar,mSearchView, mCoachTrainRL, mTuoGuanRL;
    // 课外培训rl, 兴趣爱好班rl, 学龄陪读或托管出入门card1
    private View mHobbiesClassRL, mZiXiRL, mBelowCertenRL, mSaoMaView,// 周末自习独口学力中心点card1
            mMoreAllStarTeacherBT, mMoreAllStarCenterBT, mCityView;
    private FlowView mFlowView;// 广告视图
    private FlowCircleIndicator mFlowCircleIndicator;// 广告索引实现类
    private XPullDownListView mListView;// 中心列表视图
    private XListView mXListView;
    private HomeListViewAdapter mListViewAdapter;// 界面适配器
    private HomeGridViewAdapter mGridViewAdapter;
    private View mCarouselHeadView, mCenterHeadView, mTheTeacherHeadView, mPromptFooterView;// 广告的View
    private ImageView mTopIcon;
    private TextView mDistanceEndTimeTV, mCurrentCityTV;
    private CityACache mCityACache;
    private ImageView mShadowIV;
    private CarouselAdapter mAdapter;

    /**
     * Shows the back-to-top icon and its shadow once the list has scrolled past 0 pixels and hides
     * both at the top; the visibility checks mean setVisibility runs only when the state actually
     * flips, not on every scroll event.
     */
    private OnListViewScrollListener mScrollListener = new OnListViewScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // getScrollY is an estimate built from the first visible child, so it is 0 both at the
            // very top and when the list has no children yet.
            if (getScrollY() > 0) {
                if (mTopIcon.getVisibility() == View.GONE) {
                    mTopIcon.setVisibility(View.VISIBLE);
                    mShadowIV.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTopIcon.getVisibility() == View.VISIBLE) {
                    mTopIcon.setVisibility(View.GONE);
                    mShadowIV.setVisibility(View.GONE);
                }
            }

        }
    };
    /**
     * Created in initLocation, stopped in onStop, and its listener is unregistered in onDestroy;
     * onNetworkErrorClick checks whether it is still started.
     */
    private LocationClient mLocClient;// 百度定位类
    private MyLocationListenner mBDListener;// 定位回调监听器

    /**
     * Only sets the tab layout; the views inside it are looked up later in initViews.
     */
    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tab_home);
        return true;
    }

    @Override
    public void initViews() {
        // The title bar is inflated without a parent and handed to the action bar, so its children
        // must be found through mTitleBar, not through findViewById on the fragment.
        mTitleBar = mInflater.inflate(R.layout.layout_home_tab_top, null);
        getActionBar().addTitleBar(mTitleBar);
        mCurrentCityTV = (TextView) mTitleBar.findViewById(R.id.tv_currentCity);
        mCityView = mTitleBar.findViewById(R.id.home_city_ll);
        mSaoMaView = mTitleBar.findViewById(R.id.home_saomao_ll);// 扫描
        mSearchView = mTitleBar.findViewById(R.id.home_search_layout);
        mTopIcon = (ImageView) findViewById(R.id.ImageView_up);// 回头部
        mShadowIV = (ImageView) findViewById(R.id.iv_line_shadow);
        mListView = (XPullDownListView) findViewById(R.id.xHomeListView1);// 中心listview
        mCarouselHeadView = mInflater.inflate(R.layout.layout_home_head_carousel, null);// 广告
        mCenterHeadView = mInflater.inflate(R.layout.layout_home_head_center, null);
        mTheTeacherHeadView = mInflater.inflate(R.layout.layout_home_head_the_teacher, null);
        mPromptFooterView = mInflater.inflate(R.layout.layout_home_footer_prompt, null);

        // The three headers and the footer are prepared before initDatas sets the adapter; on
        // older Android versions addHeaderView and addFooterView must come before setAdapter.
        Run.removeFromSuperView(mCarouselHeadView);
        Run.removeFromSuperView(mCenterHeadView);
        Run.removeFromSuperView(mTheTeacherHeadView);
        Run.removeFromSuperView(mPromptFooterView);
        // Headers are added top to bottom (carousel, center, teacher), and passing false makes
        // them non-selectable, so tapping them never counts as a list item click; only their inner
        // views react.
        mListView.addHeaderView(mCarouselHeadView, null, false);// 填充广告
        mListView.addHeaderView(mCenterHeadView, null, false);
        mListView.addHeaderView(mTheTeacherHeadView, null, false);
        mListView.addFooterView(mPromptFooterView, null, false);
        /*************** 广告的id获取 ***********************/
        mFlowView = (FlowView) mCarouselHeadView.findViewById(R.id.flowView1);// 轮换
        mFlowCircleIndicator = (FlowCircleIndicator) mCarouselHeadView.findViewById(R.id.flowCircleIndicator1);
        mCoachTrainRL = mCarouselHeadView.findViewById(R.id.rel_coach_train);
        mHobbiesClassRL = mCarouselHeadView.findViewById(R.id.rel_hobbies_class);
        mTuoGuanRL = mCarouselHeadView.findViewById(R.id.rel_tuoGuang);
        mZiXiRL = mCarouselHeadView.findViewById(R.id.rel_zixi);
        mBelowCertenRL = mCenterHeadView.findViewById(R.id.rel_belowCerten);
        mMoreAllStarTeacherBT = mTheTeacherHeadView.findViewById(R.id.btn_more_allStarTeacher);
        mMoreAllStarCenterBT = mTheTeacherHeadView.findViewById(R.id.btn_more_all_center);
        mDistanceEndTimeTV = (TextView) mTheTeacherHeadView.findViewById(R.id.tv_activity_day);
        mXListView = (XListView) mTheTeacherHeadView.findViewById(R.id.home_MyGridview);
        mXListView.setScreenType(1);
        // The more-centers button is hidden, and its branch in onClick does nothing.
        mMoreAllStarCenterBT.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initLists() {
        mSearchView.setOnClickListener(this);
        mSaoMaView.setOnClickListener(this);
        mCityView.setOnClickListener(this);
        mCoachTrainRL.setOnClickListener(this);
        mHobbiesClassRL.setOnClickListener(this);
        mBelowCertenRL.setOnClickListener(this);
        mTuoGuanRL.setOnClickListener(this);
        mZiXiRL.setOnClickListener(this);
        mFlowView.setOnTouchListener(this);
        mTopIcon.setOnClickListener(this);
        mMoreAllStarTeacherBT.setOnClickListener(this);
        mMoreAllStarCenterBT.setOnClickListener(this);
        // mScrollListener is passed to the image loader helper's scroll listener rather than set
        // on the list directly.
        mListView.setOnScrollListener(ImageLoadHelder.getInstances().getPauseOnScrollListener(mScrollListener));
        mListView.setXPullDownListViewListener(this);
    }

    @Override
    public void initDatas() {
        // Load-more stays off because onLoadMore is empty; only pull-to-refresh is active, and it
        // reruns initCurrentCity.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListViewAdapter = new HomeListViewAdapter();
        mGridViewAdapter = new HomeGridViewAdapter();
        mListView.setAdapter(mListViewAdapter);
        mXListView.setAdapter(mGridViewAdapter);
        mCityACache = CityACache.getInstance();

        // Shows the last chosen city from the cache right away, before any location fix arrives;
        // if nothing is cached, the layout's default text stays.
        String mCurrentCity = mCityACache.get("currentCity");
        if (!TextUtils.isEmpty(mCurrentCity)) {
            mCurrentCityTV.setText(mCurrentCity);
        }

        // The locate icon moves 15 pixels down over 500 ms and back again, repeating with no end,
        // because REVERSE plays each repeat backwards.
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 15);
        translateAnimation.setDuration(500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);

        animationSet.addAnimation(translateAnimation);

        mCenterHeadView.findViewById(R.id.iv_locate).setAnimation(animationSet);
        initLocation();
    }

    /**
     * Sets up and starts location updates; results arrive in MyLocationListenner, which does the
     * full city resolution only while isFirstLocat is true.
     */
    private void initLocation() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mLocClient = new LocationClient(mActivity);// 实例化Gps
        mLocClient.registerLocationListener(mBDListener = new MyLocationListenner());// 注册
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix about every 1000 ms, so the listener runs again and again; later fixes
        // only refresh the cached location fields.
        option.setScanSpan(1000);
        // Address data is requested because onReceiveLocation reads getCity and getProvince from
        // each fix.
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocClient.setLocOption(option);
        // start is called only after setLocOption, so the first request already uses these
        // options.
        mLocClient.start();
    }

    @Override
    public void onClick(View view) {
        // One bundle is shared by all branches, and only the branches that open a screen with
        // extras fill it; the keys differ per target ("ctype", "c_type", "type").
        Bundle bundle = new Bundle();
        if (view == mTopIcon) {
            // Jumps straight to the first row, which includes the headers, with no smooth scroll.
            mListView.setSelectionFromTop(0, 0);
        } else if (view == mCoachTrainRL) {
            // Both course entries open the same subject screen and differ only in the ctype value.
            bundle.putInt("ctype", 1);
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SUBJECT, bundle));
            // 课外培训
        } else if (view == mHobbiesClassRL) {
            bundle.putInt("ctype", 2);
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SUBJECT, bundle));
            // 兴趣爱好班
        } else if (view == mBelowCertenRL) {
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_BAIDUMAP));
            // 周末自习
        } else if (view == mTuoGuanRL) {
            // Both center entries open the same preview screen and differ only in the c_type
            // value.
            bundle.putInt("c_type", 1);
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_PREVIEW, bundle));
            // 学龄陪读或托管接出入
        } else if (view == mZiXiRL) {
            bundle.putInt("c_type", 2);
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_PREVIEW, bundle));
            // 独口家教或自习辅导
        } else if (view == mMoreAllStarTeacherBT) {
            bundle.putInt("type", 2);
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH_RESULT, bundle));
            // 获取更多明星老师
        } else if (view == mMoreAllStarCenterBT) {
        } else if (view == mSearchView) {
            // 搜索功能
            startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH));
        } else if (view == mSaoMaView) {
            // 扫描功能, 未登录时先进入登录页
            if (UserACache.getInstance().isLogin())
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CAPTURE));
            else
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
        } else if (view == mCityView) {
            // The city picker opens only after the listener has stored a fix in the application;
            // it gets the cached located province, located city and current city, and request code
            // 1 is matched in onActivityResult.
            if (BaseApplocation.getInstances().getBDLocation() != null) {
                bundle.putString("province", mCityACache.get("locationProvince"));
                bundle.putString("locationCity", mCityACache.get("locationCity"));
                bundle.putString("currentCity", mCityACache.get("currentCity"));
                startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CUT_CITY, bundle),
                        1);
            } else {
                Run.doToast(mActivity, "正在定位, 请稍候...");
            }
        }
    }

    /**
     * A pull-to-refresh repeats the city check and the content request; the refresh indicator is
     * stopped by stopLoadData on the response.
     */
    @Override
    public void onRefresh() {
        initCurrentCity();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Stops both pull indicators and updates the refresh time; the load chain calls it on success
     * (inside setCarouserls), on an unsuccessful response and on HTTP failure.
     */
    public void stopLoadData() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.resetRefreshTime();
    }

    /**
     * 初始化
     */
    private void initCurrentCity() {
        // Works only when the listener has cached locationCity; with no located city it neither
        // loads content nor changes the title.
        try {
            final String mLocationCity = mCityACache.get("locationCity");
            final String mCurrentCity = mCityACache.get("currentCity");
            if (!TextUtils.isEmpty(mLocationCity)) {
                // Drops the trailing 市 from the located name, so "XY市" becomes "XY"; a name
                // without 市 is kept whole, because lastIndex falls back to the full length.
                int lastIndex = mLocationCity.lastIndexOf("市");
                if (lastIndex == -1)
                    lastIndex = mLocationCity.length();
                final String mSubLocationCity = mLocationCity.substring(0, lastIndex);
                // Prompts only when a current city is cached and the located name does not contain
                // it, for example located "XY市" with current "AB"; an empty current city or a
                // match goes to the else branch.
                if (!TextUtils.isEmpty(mCurrentCity) && !mLocationCity.contains(mCurrentCity)) { // 如果不相同, 则提示弹窗
                    PublicPromptDialog.openDialog(mActivity, new PublicPromptDialog.onPublicPromptListener() {
                        @Override
                        public void initPublicPrompt(PublicPromptDialog dialog, int state) {
                            // The dialog calls back with a state: 0 fills in the message naming
                            // the located city, and 3 switches the current city to the located
                            // one.
                            if (state == 0) {
                                dialog.setContent("是否切换到定位城市（" + mLocationCity + ")？");
                            } else if (3 == state) {
                                try {
                                    // Parses the province list from assets, takes the first
                                    // province whose name contains the cached located province,
                                    // and stores its code as both located and selected province
                                    // id. It then reads that province's city file and takes the
                                    // first city whose name contains the stripped name.
                                    String proJson = Run.convertStreamToString(mActivity.getResources().getAssets()
                                            .open("pro_map.txt"));
                                    RootProvincesInfo mRootProvincesInfo = JSON.parseObject(proJson,
                                            RootProvincesInfo.class);
                                    List<ProvinceInfo> mProvinceInfos = mRootProvincesInfo.getProvinces();
                                    l: for (ProvinceInfo mProvinceInfo : mProvinceInfos) {
                                        if (mProvinceInfo.getPname().contains(
                                                mCityACache.get("locationProvince"))) {
                                            mCityACache.put("locationProvinceId", mProvinceInfo.getPcode());
                                            mCityACache.put("provinceId", mProvinceInfo.getPcode());
                                            String cityJson = Run.convertStreamToString(mActivity.getResources()
                                                    .getAssets().open(mProvinceInfo.getPfile()));
                                            RootCityInfo mRootCityInfo = JSON.parseObject(cityJson, RootCityInfo.class);
                                            List<CityInfo> mCityInfos = mRootCityInfo.getCitys();
                                            for (CityInfo mCityInfo : mCityInfos) {
                                                if (mCityInfo.getName().contains(mSubLocationCity)) {
                                                    mCityACache.put("locationCityId", mCityInfo.getId());
                                                    mCityACache.put("cityId", mCityInfo.getId());
                                                    mCityACache.put("currentCity", mSubLocationCity);
                                                    mCurrentCityTV.setText(mSubLocationCity);
                                                    // break l leaves both loops; a matched city also
                                                    // becomes currentCity and the title text, so the
                                                    // cache and the title stay in step.
                                                    break l;
                                                }
                                            }
                                            // Even when no city in the matched province fits, the
                                            // search stops here, so only the first matching
                                            // province's file is ever read.
                                            break l;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            dialog.closeDialog();
                        }
                    });
                } else {
                    // Same city or no city chosen yet: the title shows the stripped located name,
                    // and currentCity is stored only when it was empty, so an existing choice is
                    // kept.
                    mCurrentCityTV.setText(mSubLocationCity);
                    if (TextUtils.isEmpty(mCurrentCity)) {
                        mCityACache.put("currentCity", mSubLocationCity);
                    }
                }
                // Runs in both branches; the request sends the stored location fix, not the cached
                // city id.
                loadCurrentCityData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载该城市数据
     */
    private void loadCurrentCityData() {
        HttpBizHelder.getInstance(mActivity).doObtainCarouse(BaseApplocation.getInstances().getBDLocation(),
                new JsonCallBack() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // The response must parse to an object with success true; its "obj" string
                        // is then parsed again into HomeMessageInfo.
                        JSONObject mJsonObject = JSON.parseObject(jsonResult);
                        if (mJsonObject != null && mJsonObject.getBoolean("success")) {
                            // 处理数据
                            String obj = mJsonObject.getString("obj");
                            HomeMessageInfo mHomeMessageInfo = JSON.parseObject(obj, HomeMessageInfo.class);
                            // setCarouserls calls stopLoadData itself, so only the unsuccessful
                            // branch needs to stop the indicators here.
                            setCarouserls(mHomeMessageInfo);
                        } else {
                            Run.doToast(mActivity, "获取数据失败");
                            stopLoadData();
                        }
                        // notifyPreLoadComplete runs for both successful and unsuccessful
                        // responses; only an HTTP failure reports notifyPreLoadFailure.
                        notifyPreLoadComplete();
                    }

                    @Override
                    public void onFailure(HttpException httpException, String msg) {
                        stopLoadData();
                        notifyPreLoadFailure();
                        // The indicators are stopped and the failure is reported before the base
                        // callback handles the error.
                        super.onFailure(httpException, msg);
                    }
                });
    }

    /**
     * 设置轮换广告对象
     */
    @SuppressLint("NewApi")
    private void setCarouserls(HomeMessageInfo mHomeMessageInfo) {
        // The countdown label is hidden when the text is empty or contains "0天"; otherwise the
        // value is shown in red after the prefix, using HTML markup.
        String	activity_day = mHomeMessageInfo.getActivity_day();
        if (!TextUtils.isEmpty(activity_day)) {
            if (activity_day.contains("0天")){
                mDistanceEndTimeTV.setVisibility(View.INVISIBLE);
            }else {
                 String source ="优惠结束还有<font size='25px' color='red'>"+activity_day+"</font>";
                 mDistanceEndTimeTV.setText(Html.fromHtml(source));
                mDistanceEndTimeTV.setVisibility(View.VISIBLE);
            }
        } else {
            mDistanceEndTimeTV.setVisibility(View.INVISIBLE);
        }
        // The lists are cleared before refilling, so a refresh replaces the centers and teachers
        // instead of adding to them; both adapters read these same lists, so both are notified.
        mCenterInfos.clear();
        mTeacherInfos.clear();
        mCenterInfos.addAll(mHomeMessageInfo.getCenter());
        mTeacherInfos.addAll(mHomeMessageInfo.getTeacher());
        mListViewAdapter.notifyDataSetChanged();
        mGridViewAdapter.notifyDataSetChanged();
        // The carousel is rebuilt with a new adapter only when there are ad photos; with an empty
        // list, the previous adapter and auto-flow timer stay as they were.
        if (mHomeMessageInfo.getAdphotos().size() > 0) {
            mAdapter = new CarouselAdapter(mActivity);
            mAdapter.addAllUrl(mHomeMessageInfo.getAdphotos());
            mFlowView.setAdapter(mAdapter);
            mFlowView.setFlowIndicator(mFlowCircleIndicator);
            mFlowView.startAutoFlowTimer();
        }
        stopLoadData();
    }

    // 获取listView的滑动距离
    public int getScrollY() {
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * While a finger is down or moving on the carousel, the list is told not to take the touch, so
     * horizontal swipes reach the carousel; ACTION_UP gives control back. Returning false lets the
     * carousel still handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mListView.requestDisallowInterceptTouchEvent(false);
        } else {
            mListView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Request code 1 is the city picker started in onClick; only the title text is updated here
     * from the returned CutCityInfo, and the cache is not changed in this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 1: {
                    if (data != null) {
                        CutCityInfo cutCityInfo = (CutCityInfo) data.getSerializableExtra("cityInfo2");
                        mCurrentCityTV.setText(cutCityInfo.getCurrentCity());
                    }
                    break;
                }
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restarts location when no fix has been handled yet and the client has stopped; otherwise it
     * just repeats the city check and content load.
     */
    @Override
    public void onNetworkErrorClick(View view) {
        if (isFirstLocat && !mLocClient.isStarted()) {
            initLocation();
        } else {
            initCurrentCity();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered here, while the client itself is stopped earlier in onStop.
        if (mLocClient != null)
            mLocClient.unRegisterLocationListener(mBDListener);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (mLocClient != null){
            mLocClient.stop();
        }
        super.onStop();
    }

    /**
     * True until a fix gets through the first-time block; it guards the id resolution and the
     * first content load, and onNetworkErrorClick reads it to choose between retrying location and
     * reloading.
     */
    private boolean isFirstLocat = true;

    /**
     * 百度定位类
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                if (location != null) {
                    String city = location.getCity();
                    int lastIndex = city.lastIndexOf("市");
                    if (lastIndex == -1)
                        lastIndex = city.length();
                    String subCity = city.substring(0, lastIndex);
                    String province = location.getProvince();
                    mCityACache.put("locationCity", city);
                    mCityACache.put("locationProvince", province);
                    BaseApplocation.getInstances().setBDLocation(location);
                    if (isFirstLocat) {
                        String mCurrentCity = mCityACache.get("currentCity");
                        // When no current city is cached or the located name contains it, the
                        // province and city ids are resolved here the same way as in the dialog
                        // path; when they differ, the ids are set only if the user accepts the
                        // switch.
                        l: if (TextUtils.isEmpty(mCurrentCity) || city.contains(mCurrentCity)) { // 如果为空||相同,则设置默认为定位的城市
                            String proJson = Run.convertStreamToString(mActivity.getResources().getAssets()
                                    .open("pro_map.txt"));
                            RootProvincesInfo mRootProvincesInfo = JSON.parseObject(proJson, RootProvincesInfo.class);
                            List<ProvinceInfo> mProvinceInfos = mRootProvincesInfo.getProvinces();
                            for (ProvinceInfo mProvinceInfo : mProvinceInfos) {
                                if (mProvinceInfo.getPname().contains(province)) {
                                    mCityACache.put("locationProvinceId", mProvinceInfo.getPcode());
                                    mCityACache.put("provinceId", mProvinceInfo.getPcode());
                                    String cityJson = Run.convertStreamToString(mActivity.getResources().getAssets()
                                            .open(mProvinceInfo.getPfile()));
                                    RootCityInfo mRootCityInfo = JSON.parseObject(cityJson, RootCityInfo.class);
                                    List<CityInfo> mCityInfos = mRootCityInfo.getCitys();
                                    for (CityInfo mCityInfo : mCityInfos) {
                                        if (mCityInfo.getName().contains(subCity)) {
                                            mCityACache.put("locationCityId", mCityInfo.getId());
                                            mCityACache.put("cityId", mCityInfo.getId());
                                            // break l jumps past the whole labeled if statement,
                                            // straight to clearing isFirstLocat.
                                            break l;
                                        }
                                    }
                                    break l;
                                }
                            }
                        }
                        // Any exception before this line (for example, while reading assets) skips
                        // it, so isFirstLocat stays true and the next fix tries the first-time
                        // work again.
                        isFirstLocat = false;
                        initCurrentCity();
                    }
                }
            } catch (Exception e) {
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * The two lists are shared: setCarouserls fills them, and the two adapters read them without
     * copying, so they must be changed only together with a notifyDataSetChanged.
     */
    private List<GoalCenterInfo> mCenterInfos = new ArrayList<GoalCenterInfo>();
    private List<SuperTeacherInfo> mTeacherInfos = new ArrayList<SuperTeacherInfo>();

    /**
     * 今日之星的老师的代理对象
     */
    private class HomeGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTeacherInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mTeacherInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reassigned on every getView call, either new or taken from the recycled row's tag, so it
         * always refers to the row being bound.
         */
        private ViewHolder viewHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(mActivity, R.layout.item_home_mygridview, null);
                viewHolder = new ViewHolder();
                viewHolder.ivTeacherHead = (CircleImageView) convertView.findViewById(R.id.iv_teacherHead);
                viewHolder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
                viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_courseName);
                viewHolder.tvTeacherGrade = (TextView) convertView.findViewById(R.id.tv_teacher_grade);
                viewHolder.tvTeacherAge = (TextView) convertView.findViewById(R.id.tv_teacher_age);
                viewHolder.mView = convertView.findViewById(R.id.view1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SuperTeacherInfo superTeacherInfo = mTeacherInfos.get(position);
            // The divider is hidden only on the last row; with 3 teachers, position 2 hides it.
            // The else branch is needed because a recycled row may still have it hidden.
            if (position >= (mTeacherInfos.size() - 1)) {
                viewHolder.mView.setVisibility(View.GONE);
            } else {
                viewHolder.mView.setVisibility(View.VISIBLE);
            }
            // Empty fields fall back to defaults: a bundled image, a placeholder name, "全部课程",
            // "0年教龄" and "0.0"; a non-empty image path is appended to the head-image base URL.
            String imgurl = superTeacherInfo.getImgurl();
            if (TextUtils.isEmpty(imgurl)) {
                viewHolder.ivTeacherHead.setImageResource(R.drawable.temp2);
            } else {
                ImageLoadHelder.getInstances().load(viewHolder.ivTeacherHead,HttpUri.getHeadimageUri() + imgurl);
            }
            String Realname = superTeacherInfo.getRealname();
            if (TextUtils.isEmpty(Realname)) {
                viewHolder.tvTeacherName.setText("暂无老师名");
            } else {
                viewHolder.tvTeacherName.setText(Realname);
            }
            String CourseName = superTeacherInfo.getCourse();
            if (TextUtils.isEmpty(CourseName)) {
                viewHolder.tvCourseName.setText("全部课程");
            } else {
                viewHolder.tvCourseName.setText(CourseName);
            }
            String techage = superTeacherInfo.getTechage();
            if (TextUtils.isEmpty(techage)) {
                viewHolder.tvTeacherAge.setText("0年教龄");
            } else {
                viewHolder.tvTeacherAge.setText(techage + "年教龄");
            }
            String sum_point = superTeacherInfo.getSum_point();
            if (TextUtils.isEmpty(sum_point)) {
                viewHolder.tvTeacherGrade.setText("0.0");
            } else {
                viewHolder.tvTeacherGrade.setText(sum_point);
            }
            // The listener is rebound on each bind, so a recycled row opens the teacher now at its
            // position, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入老师详情页面
                    startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_TEACHER_DATEIL)
                            .putExtra("TeacherID", superTeacherInfo.getId()));
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public CircleImageView ivTeacherHead;
            public TextView tvTeacherName, tvCourseName, tvTeacherGrade, tvTeacherAge;
            public View mView;
        }

    }

    /**
     * 学力中心的适配对象
     */
    private class HomeListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCenterInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mCenterInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private ViewHolder viewHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(mActivity, R.layout.item_home_mylistview, null);
                viewHolder = new ViewHolder();
                viewHolder.ivImg = (RoundImageView) convertView.findViewById(R.id.iv_centerImage);
                viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.tvCenterName = (TextView) convertView.findViewById(R.id.tv_centerName);
                viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                viewHolder.tvSign1 = (TextView) convertView.findViewById(R.id.tv_sign1);
                viewHolder.tvSign2 = (TextView) convertView.findViewById(R.id.tv_sign2);
                viewHolder.mView = convertView.findViewById(R.id.view1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final GoalCenterInfo goalCenterInfo = mCenterInfos.get(position);
            // As in the teacher adapter, the divider is hidden on the last center and shown again
            // on recycled rows.
            if (position >= (mCenterInfos.size() - 1)) {
                viewHolder.mView.setVisibility(View.GONE);
            } else {
                viewHolder.mView.setVisibility(View.VISIBLE);
            }
            // The image URL is always built from the head-image base plus img_url, with no empty
            // check before loading.
            ImageLoadHelder.getInstances().load(viewHolder.ivImg,HttpUri.getHeadimageUri()+goalCenterInfo.getImg_url());

            String c_name = goalCenterInfo.getC_name();
            if (TextUtils.isEmpty(c_name)) {
                viewHolder.tvCenterName.setText("暂无中心名称");
            } else {
                viewHolder.tvCenterName.setText(c_name);
            }
            String c_address = goalCenterInfo.getC_add();
            if (TextUtils.isEmpty(c_address)) {
                viewHolder.tvAddress.setText("暂无中心地址");
            } else {
                viewHolder.tvAddress.setText(c_address);
            }
            String dest = goalCenterInfo.getDest();
            if (TextUtils.isEmpty(dest)) {
                viewHolder.tvDistance.setText("未知");
            } else {
                // A known distance gets a "km" suffix; an empty value shows "未知".
                viewHolder.tvDistance.setText(dest + "km");
            }
            List<String> sign = goalCenterInfo.getSign();
            // Tags are shown only when there are at least two; a list such as ["A"] clears both
            // labels, which also wipes text left on a recycled row.
            if (sign != null && sign.size() >= 2) {
                viewHolder.tvSign1.setText(sign.get(0));
                viewHolder.tvSign2.setText(sign.get(1));
            } else {
                viewHolder.tvSign1.setText("");
                viewHolder.tvSign2.setText("");
            }
            // Opens the center details screen with centerId, captured from this row's current
            // item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入学力中心页面
                    Bundle bundle = new Bundle();
                    bundle.putString("centerId", goalCenterInfo.getId());
                    startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_DETAILS,
                            bundle));
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public RoundImageView ivImg;
            public TextView tvCenterName, tvAddress, tvDistance, tvSign1, tvSign2;
            public View mView;
        }
    }
}
