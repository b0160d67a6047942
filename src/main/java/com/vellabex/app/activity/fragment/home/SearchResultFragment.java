/*
 * Shows paged teacher and institution search results and lets the user re-sort them on the server
 * or filter them locally. initDatas reads the type and keyword from the host activity's intent,
 * the location, the cached user's class id and the cached province and city, then calls
 * doRequestSearchResult. Pull-to-refresh resets pid to 1, pull-up raises it, and the callback
 * clears teacherInfos only on page 1, so later pages are appended. The sort popup sets s_type and
 * reloads from page 1. The filter popup narrows the already loaded teacherInfos using address,
 * week and price values that three screens return through onActivityResult with request codes 0, 1
 * and 2, and it only changes what the adapter shows.
 */
package com.vellabex.app.activity.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.SearchResultXListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.activity.view.XPullDownListView.IXListViewListener;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.SearchResultTeacherInfo;
import com.vellabex.app.info.UserInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.CityACache;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面
 */
public class SearchResultFragment extends BaseFragment implements OnClickListener, OnItemClickListener,
        IXListViewListener {
    private EditText etSearch;
    private View mSearchTabView;
    private XPullDownListView myListView;
    private SearchResultXListViewAdapter xListViewAdapter;
    /**
     * Fallback coordinates sent with every search; initDatas replaces both only when the
     * application holds a BDLocation.
     */
    private String lng = "113.327506";
    private String lat = "23.139621";
    /**
     * Class id of the cached user, sent with each search; stays empty when no user is cached.
     */
    private String lv_id = "";
    /**
     * Sort code sent to the server: "0" by default and after a keyword search, "1" from the second
     * tab, and "0" or "2" to "7" from the sort popup.
     */
    private String s_type = "0";
    private String subjectName;
    private String p_id;
    /**
     * Taken from the intent extra "type"; 2 shows a fixed title and never sets subjectName, so the
     * search is sent with a null keyword.
     */
    private int type;
    /**
     * One-based page number; doRequestSearchResult turns it into the p_id string, so pid 3 is sent
     * as "3".
     */
    private int pid = 1;

    /**
     * Every row loaded so far across pages; the local filter reads from it and never removes rows
     * from it.
     */
    private ArrayList<SearchResultTeacherInfo> teacherInfos;
    private PopupWindow popupWindowType;
    private LinearLayout linearTop;
    private TableRow tab1, tab2, tab3;
    private TextView radioButton1, radioButton2, radioButton3;
    private List<String> mList;
    private String provinceId;
    private String cityId;
    /**
     * Inclusive price bounds returned by the price screen; both 0 makes onActivityResult show the
     * no-limit label, which turns off the price condition.
     */
    private double L_price = 0;
    private double R_price = 0;
    private PopupWindow mPopupWindow = null;
    private TextView tvStudyTime;
    private TextView tvTeachAddress;
    private TextView tvChossePrice;
    /**
     * Drives only the check icon in the filter popup; it starts true, so the first tap shows the
     * icon.
     */
    private boolean isSynthesize = true;
    /**
     * Mirrors the checkbox; when true, only rows whose is_kwm is "1" pass the local filter.
     */
    private boolean isKWM = false;
    /**
     * Regions chosen on the address screen, replaced as a whole by each result; empty means no
     * address condition.
     */
    private ArrayList<String> addList;
    /**
     * Week entries chosen on the time screen, replaced as a whole by each result; empty means no
     * time condition.
     */
    ArrayList<String> weeks;
    private TextView tvNot;

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_search_result);
        return false;
    }

    @Override
    public void initViews() {
        // For any type other than 2, initDatas replaces this reference with the action bar's
        // field, which is the one onRightLayoutClick reads.
        etSearch = (EditText) findViewById(R.id.editText1);
        linearTop = (LinearLayout) findViewById(R.id.linear_top);
        tab1 = (TableRow) findViewById(R.id.tab_radio0);
        tab2 = (TableRow) findViewById(R.id.tab_radio1);
        tab3 = (TableRow) findViewById(R.id.tab_radio2);
        radioButton1 = (TextView) findViewById(R.id.radio0);
        radioButton2 = (TextView) findViewById(R.id.radio1);
        radioButton3 = (TextView) findViewById(R.id.radio2);
        myListView = (XPullDownListView) findViewById(R.id.XLv_searchResult);
        tvNot = (TextView) findViewById(R.id.tv_not);
    }

    @Override
    public void initLists() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        myListView.setOnItemClickListener(this);
        // Both gestures start enabled; the request callback later turns pull-up off when a page
        // comes back empty.
        myListView.setPullLoadEnable(true);
        myListView.setPullRefreshEnable(true);
        myListView.setXPullDownListViewListener(this);
    }

    @Override
    public void initDatas() {
        addList = new ArrayList<>();
        weeks = new ArrayList<String>();
        teacherInfos = new ArrayList<SearchResultTeacherInfo>();
        xListViewAdapter = new SearchResultXListViewAdapter(mActivity);
        myListView.setAdapter(xListViewAdapter);
        // 获取bundle，类型和科目名称
        Bundle bundle = mActivity.getIntent().getExtras();
        // Read before any view setup because it decides whether the action bar gets a plain title
        // or the search field.
        type = bundle.getInt("type");
        // String.valueOf keeps the full double text, so a latitude of 23.5 is sent as "23.5".
        BDLocation bdLocation = BaseApplocation.getInstances().getBDLocation();
        if (bdLocation != null) {
            lat = String.valueOf(bdLocation.getLatitude());
            lng = String.valueOf(bdLocation.getLongitude());
        }
        UserInfo userInfo = UserACache.getInstance().get();
        if (userInfo != null) {
            lv_id = userInfo.getClassId();
        }
        if (type == 2) {// 表示本期名师进入
            getActionBar().setTitle("本期名师");
        } else {
            // 1.设置自定义标题栏中间布局，并且添加搜索布局、搜索输入框
            mSearchTabView = View.inflate(mActivity, R.layout.layout_home_search, null);
            getActionBar().setCustomTitleView(mSearchTabView);
            // 2.如果标题栏有右侧按钮：设置右侧按钮文本和显示，设置右侧按钮字体颜色为白色
            getActionBar().setRightButtonText("搜索");
            getActionBar().getRightButton().setTextColor(mActivity.getResources().getColor(R.color.white));
            // (*注意：此时的标题栏中搜索布局和搜索输入框按照从上之下的顺序重新先后设置：所以导致俩次设置获取控件)
            etSearch = (EditText) mSearchTabView.findViewById(R.id.et_search);
            // 4.获取搜索的关键字
            subjectName = bundle.getString("subjectName");
            // 5.设置搜索框内容
            etSearch.setText(subjectName);
        }
        //获取当前省与市
        CityACache mCityACache = CityACache.getInstance();
        // Passed unchanged to doSearch, so a missing cache entry goes into the request as well.
        provinceId = mCityACache.get("provinceId");
        cityId = mCityACache.get("cityId");
        // 6.正式请求搜索结果
        doRequestSearchResult();
    }

    /**
     * @see 请求搜索结果
     */
    public void doRequestSearchResult() {
        // The request reads every field at call time, so callers must set s_type and pid before
        // calling.
        p_id = String.valueOf(pid);
        HttpBizHelder.getInstanceForDialog(mActivity).doSearch(type, subjectName, p_id, lv_id, s_type, lng, lat,
                provinceId, cityId, new JsonCallBack() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // 成功之后必须刷新界面，以显示界面数据。
                        JSONObject mJsonObject = JSON.parseObject(jsonResult);
                        // Rows are used only when the response parses and success is true;
                        // otherwise a toast is shown and the current list stays as it was.
                        if (mJsonObject != null && mJsonObject.getBoolean("success")) {
                            String obj = mJsonObject.getString("obj");
                            List<SearchResultTeacherInfo> parseArray = JSON.parseArray(obj, SearchResultTeacherInfo.class);
                            // Page 1 replaces the rows and later pages append: a first page of 10
                            // and a second page of 5 leave 15 rows.
                            if (pid == 1) {
                                teacherInfos.clear();
                            }
                            if (parseArray != null) {
                                teacherInfos.addAll(parseArray);
                            }
                            // The adapter always gets the whole accumulated list, so any filtered
                            // view from the filter popup is replaced after each load.
                            xListViewAdapter.addDatas(teacherInfos);
                            // An empty or null page turns pull-up off, so no further page is asked
                            // for until a later response that has rows turns it back on.
                            if (parseArray != null && parseArray.size() > 0) {
                                myListView.setPullLoadEnable(true);
                            } else {
                                myListView.setPullLoadEnable(false);
                            }
                            // 为空时的处理
                            if (teacherInfos.isEmpty()) {
                                myListView.setVisibility(View.GONE);
                                tvNot.setVisibility(View.VISIBLE);
                            } else {
                                myListView.setVisibility(View.VISIBLE);
                                tvNot.setVisibility(View.GONE);
                            }
                        } else {
                            Run.doToast(mActivity, "没有此类内容");
                        }
                        // Runs after both branches, so the refresh or load-more indicator stops
                        // even when the server reports failure.
                        stopLoadData();
                    }
                });
    }

    @Override
    public void onRefresh() {// 下拉动作，重新加载
        // Going back to page 1 makes the callback clear teacherInfos before adding the new rows.
        pid = 1;
        doRequestSearchResult();
    }

    @Override
    public void onLoadMore() {// 上拉动作，加载更多
        // The page is raised before the request and is not lowered when that page is empty;
        // pull-up is turned off instead.
        pid++;
        doRequestSearchResult();
    }

    /**
     * @see 停止加载更多数据
     */
    private void stopLoadData() {
        // Ends both indicators, because one callback serves refresh and load-more alike.
        myListView.stopRefresh();
        myListView.stopLoadMore();
        myListView.resetRefreshTime();
    }

    /**
     * 点击条目后打开老师或机构详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same listener type is also used by the sort popup's list, so only clicks from the
        // result list are handled here.
        if (parent == myListView) {
            // The list reports positions one ahead of the adapter's rows, so position 3 maps to
            // index 2. The rows can be a filtered part of teacherInfos.
            SearchResultTeacherInfo searchResultTeacherInfo = (SearchResultTeacherInfo) xListViewAdapter.getItem(position - 1);
            if (searchResultTeacherInfo != null) {
                Bundle bundle = new Bundle();
                // 0 opens teacher details with key "TeacherID" and 1 opens institution details
                // with key "centerId"; any other value opens nothing.
                int tp_type = searchResultTeacherInfo.getTp_type();
                // 1.老师列表界面
                if (tp_type == 0) {
                    String tId = searchResultTeacherInfo.getT_id();
                    bundle.putString("TeacherID", tId);
                    startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_TEACHER_DATEIL, bundle));
                }
                // 2.机构列表界面
                if (tp_type == 1) {
                    String center_id = searchResultTeacherInfo.getCenter_id();
                    bundle.putString("centerId", center_id);
                    startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_DETAILS, bundle));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 1.综合
        if (view == tab1) {
            // Each tab colors its own label with the main color and the other two gray, so only
            // one tab looks selected.
            radioButton1.setTextColor(getResources().getColor(R.color.mainColor));
            radioButton2.setTextColor(getResources().getColor(R.color.gray));
            radioButton3.setTextColor(getResources().getColor(R.color.gray));
            showTypePopWindows();
        }

        // 2.好评率
        if (view == tab2) {
            radioButton1.setTextColor(getResources().getColor(R.color.gray));
            radioButton2.setTextColor(getResources().getColor(R.color.mainColor));
            radioButton3.setTextColor(getResources().getColor(R.color.gray));
            // 刷新
            s_type = "1";
            pid = 1;
            doRequestSearchResult();
        }

        // 3.筛选
        if (view == tab3) {
            radioButton1.setTextColor(getResources().getColor(R.color.gray));
            radioButton2.setTextColor(getResources().getColor(R.color.gray));
            radioButton3.setTextColor(getResources().getColor(R.color.mainColor));
            showPppupWindow();
        }
    }

    /**
     * 展示布局弹出框
     */
    private void showTypePopWindows() {
        // The popup is built once, so it keeps the width tab1 had on the first show.
        int mLayoutWidth = tab1.getWidth(); // popWindow布局宽度
        int popWidth;
        if (popupWindowType == null) {
            popWidth = mLayoutWidth;
            View v = View.inflate(mActivity, R.layout.layout_popupwindows_listview, null);
            popupWindowType = new PopupWindow(v, popWidth, LayoutParams.WRAP_CONTENT, true);
            ListView mListView = (ListView) v.findViewById(R.id.listView1);
            setData();
            mListView.setAdapter(new popWindowsAdapter(mList));
            mListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The code is one above the position after position 0, because "1" belongs to
                    // the second tab: position 3 sends "4". A position above 6 leaves s_type
                    // unchanged.
                    switch (position) {
                        case 0:
                            s_type = "0";
                            break;
                        case 1:
                            s_type = "2";
                            break;
                        case 2:
                            s_type = "3";
                            break;
                        case 3:
                            s_type = "4";
                            break;
                        case 4:
                            s_type = "5";
                            break;
                        case 5:
                            s_type = "6";
                            break;
                        case 6:
                            s_type = "7";
                            break;
                        default:
                            break;
                    }
                    pid = 1;
                    // The first tab then shows the chosen sort label instead of its default text.
                    radioButton1.setText(mList.get(position));
                    doRequestSearchResult();
                    popupWindowType.dismiss();
                }
            });
            popupWindowType.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup close it.
            popupWindowType.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        popupWindowType.setAnimationStyle(R.style.LeftPopUpWindowStyle);
        popupWindowType.update();
        // Shown below tab1, 3 pixels lower.
        popupWindowType.showAsDropDown(tab1, 0, 3);
    }

    /**
     * Lists the sort labels and reuses each row view through the ViewHolder kept in its tag.
     */
    private class popWindowsAdapter extends BaseAdapter {
        private List<String> mDatas;
        private ViewHolder mViewHolder;

        public popWindowsAdapter(List<String> setData) {
            this.mDatas = setData;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = View.inflate(mActivity, R.layout.item_dialog_subject_listview, null);
                mViewHolder = new ViewHolder();
                mViewHolder.mTextView = (TextView) view.findViewById(R.id.textView1);
                view.setTag(mViewHolder);
            } else {
                view = convertView;
                mViewHolder = (ViewHolder) view.getTag();
            }
            mViewHolder.mTextView.setText(mDatas.get(position));
            return view;
        }

        class ViewHolder {
            TextView mTextView;
        }
    }

    /**
     * The order of these seven labels must match positions 0 to 6 in the sort switch; reordering
     * them changes which code is sent.
     */
    private void setData() {
        mList = new ArrayList<String>();
        mList.add("智能排序");
        mList.add("收藏最多");
        mList.add("评分最高");
        mList.add("免费试听");
        mList.add("最新加入");
        mList.add("价格升序");
        mList.add("价格降序");
    }

    @Override
    public void onRightLayoutClick(View view) {
        s_type = "0";
        // Reads the field that is bound at that moment, which for type 2 is the one from the
        // fragment's own layout.
        subjectName = etSearch.getText().toString().trim();
        // An empty trimmed keyword sends no request. The sort is reset to "0" and a new search
        // starts at page 1.
        if (!TextUtils.isEmpty(subjectName)) {
            pid = 1;
            doRequestSearchResult();
        } else {
            Run.doToast(mActivity, "搜索内容不能为空");
        }
    }

    /**
     * 弹出筛选窗口
     */
    private void showPppupWindow() {
        // The popup takes linearTop's width on its first show, fills the height, and is built
        // once, so its views and listeners are reused.
        int mLayoutWidth = linearTop.getWidth(); // popWindow布局宽度
        int popWidth;
        if (mPopupWindow == null) {
            popWidth = mLayoutWidth;
            View v = View.inflate(mActivity, R.layout.pupwindow_searchresult_choose, null);
            mPopupWindow = new PopupWindow(v, popWidth, LayoutParams.MATCH_PARENT, true);
            TextView textView = (TextView) v.findViewById(R.id.view);
            tvStudyTime = (TextView) v.findViewById(R.id.tv_study_time);
            tvTeachAddress = (TextView) v.findViewById(R.id.tv_teach_address);
            tvChossePrice = (TextView) v.findViewById(R.id.tv_chosse_price);
            RelativeLayout relSynthesize = (RelativeLayout) v.findViewById(R.id.rel_synthesize);
            RelativeLayout relTeachAddress = (RelativeLayout) v.findViewById(R.id.rel_teachAddress);
            RelativeLayout relStudyTime = (RelativeLayout) v.findViewById(R.id.rel_studyTime);
            RelativeLayout relTeachPrice = (RelativeLayout) v.findViewById(R.id.rel_teachPrice);
            final ImageView ivSynthesize = (ImageView) v.findViewById(R.id.iv_zonghe);
            Button btnSend = (Button) v.findViewById(R.id.btn_send_condition);
            CheckBox cbIsKWM = (CheckBox) v.findViewById(R.id.cb_isKWM);
            // Only records the choice; nothing is filtered until the send button is pressed.
            cbIsKWM.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isKWM = true;
                    } else {
                        isKWM = false;
                    }
                }
            });
            // 综合排序：切换勾选图标并显示全部结果
            relSynthesize.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches put the full loaded list back in the adapter without clearing
                    // the stored conditions, so the next send applies them again.
                    if (isSynthesize) {
                        ivSynthesize.setVisibility(View.VISIBLE);
                        isSynthesize = false;
                    } else {
                        ivSynthesize.setVisibility(View.GONE);
                        isSynthesize = true;
                    }
                    myListView.setVisibility(View.VISIBLE);
                    tvNot.setVisibility(View.GONE);
                    xListViewAdapter.addDatas(teacherInfos);
                    mPopupWindow.dismiss();
                }
            });
            // 地点
            relTeachAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request codes 0, 1 and 2 pick the case in onActivityResult; the returned
                    // values take effect only at the next send.
                    startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH_RESULT_CHOOSEADDRESS), 0);
                }
            });
            // 时间
            relStudyTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH_RESULT_CHOOSESTUDYTIME), 1);
                }
            });
            // 价格
            relTeachPrice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH_RESULT_CHOOSEPRICE), 2);
                }
            });
            // Closes the popup without applying or clearing any condition.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            btnSend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<SearchResultTeacherInfo> list = new ArrayList<SearchResultTeacherInfo>();
                    String t = tvChossePrice.getText().toString().trim(); //价格
                    // The price condition depends on the shown label text, so it is active
                    // whenever the label is not the no-limit text.
                    if (!"不限".equals(t) || isKWM || addList.size() != 0 || weeks.size() != 0) {
                        for (int i = 0; i < teacherInfos.size(); i++) {
                            SearchResultTeacherInfo searchResultTeacherInfo = teacherInfos.get(i);
                            // The price string is parsed so it can be compared with the double
                            // bounds.
                            double price = Double.valueOf(searchResultTeacherInfo.getPrice());
                            String is_kwm = searchResultTeacherInfo.getIs_kwm();
                            List<String> region_list = searchResultTeacherInfo.getRegion_list();
                            List<String> time_list = searchResultTeacherInfo.getTime_list();
                            // Conditions combine with AND. Vellabex-only keeps "1" only; address
                            // and time each need at least one shared entry.
                            if (isKWM && !"1".equals(is_kwm)) {
                                continue;
                            } else if (addList.size() > 0 && !ChoseeAddress(region_list)) {
                                continue;
                            } else if (weeks.size() > 0 && !ChoseeTime(time_list)) {
                                continue;
                            } else if ("不限".equals(t) || ChoseePrice(price)) {
                                list.add(searchResultTeacherInfo);
                            }
                        }
                        // With no match, the empty-result text is shown and the adapter keeps what
                        // it showed before.
                        if (list.size() > 0) {
                            myListView.setVisibility(View.VISIBLE);
                            tvNot.setVisibility(View.GONE);
                            // Only the adapter shows the matches; teacherInfos keeps every
                            // loaded row for the next filter or for no limits.
                            xListViewAdapter.addDatas(list);
                        } else {
                            myListView.setVisibility(View.GONE);
                            tvNot.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no condition set, the full loaded list is shown again.
                        myListView.setVisibility(View.VISIBLE);
                        tvNot.setVisibility(View.GONE);
                        xListViewAdapter.addDatas(teacherInfos);
                    }
                    mPopupWindow.dismiss();
                }
            });
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        mPopupWindow.setAnimationStyle(R.style.AboutClassTimeDialogStyle);
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(linearTop, mLayoutWidth, 0);
    }

    /**
     * True as soon as one of the row's regions is in addList: regions ["A","B"] with addList ["B"]
     * pass, and a row with no regions fails.
     */
    private boolean ChoseeAddress(List<String> region_list) {
        for (int i = 0; i < region_list.size(); i++) {
            String string = region_list.get(i);
            if (addList.contains(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as one of the row's time entries is in weeks; a row with no entries fails.
     */
    private boolean ChoseeTime(List<String> time_list) {
        for (int i = 0; i < time_list.size(); i++) {
            String string = time_list.get(i);
            if (weeks.contains(string)) {
                return true;
            }
        }
        return false;
    }

    private boolean ChoseePrice(double price) {
        // Both bounds are inclusive, so when both are 100 only a price of exactly 100 passes.
        if (L_price <= price && price <= R_price) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled screen leaves the earlier conditions and
        // labels unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = null;
            String address = null;
            String week = null;
            switch (requestCode) {
                // 地点
                case 0:
                    if (data != null) {
                        bundle = data.getExtras();
                        address = bundle.getString("address");
                        // The whole list is replaced by the returned one, dropping regions chosen
                        // earlier.
                        addList = data.getStringArrayListExtra("addList");
                        // Both null and empty addresses show the no-limit label.
                        if (TextUtils.isEmpty(address)) {
                            tvTeachAddress.setText("不限");
                        } else {
                            tvTeachAddress.setText(address);
                        }
                    }
                    break;
                // 时间
                case 1:
                    if (data != null) {
                        bundle = data.getExtras();
                        week = bundle.getString("week");
                        weeks = data.getExtras().getStringArrayList("weeks");
                        // Only an empty week string shows the no-limit label; any other value is
                        // shown as it is.
                        if ("".equals(week)) {
                            tvStudyTime.setText("不限");
                        } else {
                            tvStudyTime.setText(week);
                        }
                    }
                    break;
                // 价格
                case 2:
                    if (data != null) {
                        L_price = data.getExtras().getDouble("L_price");
                        R_price = data.getExtras().getDouble("R_price");
                        // Both 0 shows the no-limit label, equal bounds show one value such as
                        // "100.0", and different bounds show "50.0元 - 100.0元" with tabs around the
                        // dash.
                        if (L_price == 0 && R_price == 0) {
                            tvChossePrice.setText("不限");
                        } else if (L_price == R_price) {
                            tvChossePrice.setText(R_price + "");
                        } else {
                            tvChossePrice.setText(String.valueOf(L_price) + "元" + "\t-\t" + String.valueOf(R_price) + "元");
                        }
                    }
                    break;
            }
        }
        // The base class gets every result after the local handling, including codes not matched
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
