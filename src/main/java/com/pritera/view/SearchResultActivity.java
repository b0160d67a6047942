/*
 * Shows a teacher search result list that pages, refreshes and filters. initDatas reads the
 * subject and search type from the intent extras and sends the first request through SearchBiz.
 * Each successful reply to control 301 (keyword) or 302 (quick) in onNetworkResoult replaces
 * teacherInfos and shows it. A popup narrows teacherInfos on the device by place, time, price and
 * flag, using values returned from ConditionScreenActivity, and stores the match in shownInfos,
 * which item clicks read. A Baidu LocationClient, started in each onResume, overwrites the
 * coordinates sent with later requests.
 */
package com.pritera.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellabex.app.R;
import com.pritera.adapter.SearchResultXListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.SearchBiz;
import com.pritera.control.Controls;
import com.pritera.custom.XListView;
import com.pritera.info.UserInfo;
import com.pritera.info_new.SearchResultTeacherInfo;
import com.pritera.net.jsonUtil;
import com.pritera.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果
 * 
 */
public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {
	private TextView tvNot,tvStudyTime,tvTeachAddress,tvChossePrice;
	private ImageView ivBack;
	private EditText etSearch;
	private Button btnSearch;
	private RadioGroup radioGroup1;
	private RadioButton radioButton1,radioButton2,radioButton3;
	private XListView myListView;
	private SearchResultXListViewAdapter xListViewAdapter;// 搜索结果适配器
	private LocationClient locationClient = null;// 百度实例
	private BDLocationListener locationListener = null;
	/**
	 * s_type is the sort code sent with every request. It starts at "0" and is set by the sort
	 * dialog, by radioButton2 ("1") or by the search button. p_id is the string form of pid and is
	 * refreshed in obtainMessage.
	 */
	private String p_id, s_type = "0", subjectName, lv_id;
	/**
	 * Page number. It starts at 1, goes up on load-more and goes down on refresh, but never below
	 * 1.
	 */
	private int pid = 1;
	/**
	 * Fallback coordinates, sent until the location listener delivers a fix. userId stays "0" when
	 * no user info exists.
	 */
	private String lat="23.139621",lng="113.327506", userId = "0";
	private ArrayList<SearchResultTeacherInfo>  teacherInfos;//老师实体类
	/**
	 * Either the same object as teacherInfos or a filtered copy. onItemClick indexes into it, so
	 * it must match what the adapter shows.
	 */
	private ArrayList<SearchResultTeacherInfo> shownInfos;// 列表当前显示的老师
	/**
	 * currentSum is the size of the last successful result and picks the toast when a reply
	 * reports failure. type selects keyword search (0) or quick search (1).
	 */
	private int currentSum, type;
	private PopupWindow mPppupWindow = null;
	/**
	 * Replaced wholesale by the address screen's result. An empty list means no address filter.
	 */
	private ArrayList<String> addList;// 选中地址
	ArrayList<String> weeks;// 上课时间
	/**
	 * Inclusive price range for filtering. When both values are 0, the price label reads "不限", and
	 * that turns the price filter off.
	 */
	private double L_price=0.00, R_price=0.00;// 小区间的值
	/**
	 * isSynthesize only toggles the check icon in the popup. isKWM follows the checkbox and, when
	 * true, keeps only teachers whose is_kwm is "1".
	 */
	private boolean isSynthesize = true,isKWM=false;;
	/**
	 * Delays the refresh and load-more work by one second.
	 */
	private Handler mHandler;//自动刷新

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_search_result);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		etSearch = (EditText) findViewById(R.id.editText1);
		btnSearch = (Button) findViewById(R.id.btn_search_rel);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		radioButton1 = (RadioButton) findViewById(R.id.radio0);
		radioButton2 = (RadioButton) findViewById(R.id.radio1);
		radioButton3 = (RadioButton) findViewById(R.id.radio2);
		myListView = (XListView) findViewById(R.id.XLv_searchResult);
		tvNot = (TextView) findViewById(R.id.tv_not);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new client is built on every resume because onPause stops it and drops the reference.
		locationClient = new LocationClient(this); //实例化LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                 //打开gps
        option.setCoorType("bd09ll");            //设置坐标类型
        option.setProdName("KWM");
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        //注册监听函数
        /*百度定位是一个异步过程，因此当调用了LocationClient的start()函数后，
        需要一段时间才能获得定位结果，定位结果提供方式是异步提供，也就是说需要设置监听函数*/
        locationListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null fix leaves the previous coordinates, so requests keep using the defaults
				// until a real fix arrives.
				if(location != null){
					lat = String.valueOf(location.getLatitude());
					lng = String.valueOf(location.getLongitude());
				}
			}
		};
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
	}

	@Override
	protected void onPause() {
		// Stops and unregisters before clearing the fields. After this, onDestroy sees a null
		// client and skips its own stop.
		locationClient.stop();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient = null;
		locationListener =null;
		super.onPause();
	}

	@Override
	public void initDatas() {
		addList = new ArrayList<String>();
		weeks = new ArrayList<String>();
		teacherInfos = new ArrayList<SearchResultTeacherInfo>();
		// shownInfos starts as the same list object, so the in-place clear/addAll on each reply
		// also changes what it holds.
		shownInfos = teacherInfos;
		mHandler = new Handler();

		UserInfo userInfo = mApplication.getUserInfo();
		if (userInfo != null) {// 判断是否为空
			userId = userInfo.getId();
			lv_id = userInfo.getClassId();// 年级id
		}
		Bundle bundle = getIntent().getExtras();
		subjectName = bundle.getString("subjectName");
		// Bundle.getInt returns 0 when "type" is absent, which selects keyword search in
		// obtainMessage.
		type = bundle.getInt("type");
		etSearch.setText(subjectName);
		obtainMessage();
		
		xListViewAdapter = new SearchResultXListViewAdapter(mContext);
		myListView.setAdapter(xListViewAdapter);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		radioButton1.setOnClickListener(this);
		radioButton2.setOnClickListener(this);
		radioButton3.setOnClickListener(this);
		myListView.setOnItemClickListener(this);
		myListView.setPullLoadEnable(true);
		// Pull-down calls onRefresh and pull-up calls onLoadMore through the listener set below.
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {// 返回
			onBackPressed();
		} else if (v == radioButton1) {// 综合
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final String[] Subjects = new String[] {// 排列方式
					"智能排序", "收藏最多", "评价最高", "免费试听", "最新加入", "价格升序", "价格降序" };
			builder.setItems(Subjects, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Maps the dialog index to a sort code. Index 0 gives "0", and indexes 1 to 6
					// give "2" to "7", because "1" is used by radioButton2. For example, "价格升序" is
					// index 5 and gives "6".
					switch (which) {// 0智能，2收藏，3点评，4试听，5新入，6升序，7降序。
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
					radioButton1.setText(Subjects[which]);
					obtainMessage();// 网络连接
				}
			});
			builder.show();

		} else if (v == radioButton2) {
			// Sets sort code "1" and asks again for the current page.
			s_type = "1";
			obtainMessage();// 网络连接
		} else if (v == btnSearch) {// 关键字搜索
			// Resets the sort and always calls KeywordSearch, whatever type is. It reuses the p_id
			// from the last obtainMessage rather than going back to page 1.
			s_type = "0";// 0智能。
			subjectName = etSearch.getText().toString().trim();
			// A blank query, after trimming, only shows a toast and sends nothing.
			if(!"".equals(subjectName)){
				SearchBiz.getInstance(mContext).KeywordSearch(subjectName,
						p_id, s_type, lng, lat);//搜索
			}else{
				toToast("搜索内容不能为空");
			}
		} else if (v == radioButton3) {// 筛选
			showPppupWindow();
		}

	}

	/**
	 * 筛选条件时的PopWindow
	 */
	private void showPppupWindow() {
		// The popup is as wide as the radio group. The x offset of that same width places it
		// starting at the group's right edge.
		int mLayoutWidth = radioGroup1.getWidth();
		// Built once, and later calls reuse its views and listeners. tvStudyTime, tvTeachAddress
		// and tvChossePrice are set only here, and onActivityResult writes to them.
		if (mPppupWindow == null) {
			int popWidth = mLayoutWidth;
			View v = View.inflate(this, R.layout.dialog_choose_item, null);
			mPppupWindow = new PopupWindow(v, popWidth, LayoutParams.MATCH_PARENT,true);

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
			cbIsKWM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
				@Override  
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
				if (isChecked) {  
					isKWM = true;
				} else {  
					isKWM = false; 
					}  
				}  
			}); 
			
			relSynthesize.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isSynthesize starts true, so the first tap shows the icon. Either way,
					// tapping drops any filter and restores the full list.
					if(isSynthesize){
						ivSynthesize.setVisibility(View.VISIBLE);
						isSynthesize = false;
					}else{
						ivSynthesize.setVisibility(View.GONE);
						isSynthesize = true;
					}
					myListView.setVisibility(View.VISIBLE);
					tvNot.setVisibility(View.GONE);
					// The assignment inside the call points shownInfos back at the full list and
					// hands that same list to the adapter.
					xListViewAdapter.addDatas(shownInfos = teacherInfos);//显示原集合数据
					mPppupWindow.dismiss();
				}
			});
			
			relTeachAddress.setOnClickListener(new View.OnClickListener() {// 教学地点筛选	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchResultActivity.this, ConditionScreenActivity.class);
					// Each request code equals the position extra, and onActivityResult matches on
					// it: 0 is place, 1 is time, 2 is price.
					intent.putExtra("position", 0);
					startActivityForResult(intent, 0);
				}
			});
			
			relStudyTime.setOnClickListener(new View.OnClickListener() {	 // 上课时间筛选	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchResultActivity.this, ConditionScreenActivity.class);
					intent.putExtra("position", 1);
					startActivityForResult(intent, 1);
				}
			});
			
			relTeachPrice.setOnClickListener(new View.OnClickListener() {// 上课价格筛选	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchResultActivity.this, ConditionScreenActivity.class);
					intent.putExtra("position", 2);
					startActivityForResult(intent, 2);
				}
			});
			
			textView.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {	
					mPppupWindow.dismiss();
				}
			});

			btnSend.setOnClickListener(new View.OnClickListener() {//筛选
				@Override
				public void onClick(View v) {
					ArrayList<SearchResultTeacherInfo> list = new ArrayList<SearchResultTeacherInfo>();
					String t = tvChossePrice.getText().toString().trim();

					// No filter is active when the price label reads "不限", the flag is off and
					// both lists are empty. In that case the full list is restored and the popup
					// stays open.
					if ("不限".equals(t) && !isKWM && addList.size() == 0
							&& weeks.size() == 0) {
						toToast("您未选择筛选条件");
						myListView.setVisibility(View.VISIBLE);
						tvNot.setVisibility(View.GONE);
						xListViewAdapter.addDatas(shownInfos = teacherInfos);// 显示原集合数据
					} else {
						for (int i = 0; i < teacherInfos.size(); i++) {
							SearchResultTeacherInfo searchResultTeacherInfo = teacherInfos.get(i);
							// The price text is parsed to a number for the range test in
							// ChoseePrice.
							double price = Double.valueOf(searchResultTeacherInfo.getPrice());
							String is_kwm = searchResultTeacherInfo.getIs_kwm();
							List<String> region_list = searchResultTeacherInfo.getRegion_list();
							List<String> time_list = searchResultTeacherInfo.getTime_list();
															
							// Every active condition must hold, and inactive ones pass. For
							// example, with isKWM true, addList ["A"], weeks empty and price "不限",
							// a teacher with is_kwm "1" and "A" in region_list is kept.
							if ((isKWM ? "1".equals(is_kwm) : true)
									&& (addList.size() > 0 ? ChoseeAddress(region_list) : true)
									&& (weeks.size() > 0 ? ChoseeTime(time_list) : true)
									&& ("不限".equals(t) ? true : ChoseePrice(price))) {
								list.add(searchResultTeacherInfo);// 符合条件的老师列表
							}
						}

						// 提示
						if (list.size() > 0) {
							myListView.setVisibility(View.VISIBLE);
							tvNot.setVisibility(View.GONE);
							xListViewAdapter.addDatas(shownInfos = list);// 显示改变后的数据集合
						} else {
							// With no match, the empty-state text replaces the list. The adapter
							// and shownInfos keep their earlier contents.
							myListView.setVisibility(View.GONE);
							tvNot.setVisibility(View.VISIBLE);
						}
						mPppupWindow.dismiss();
					}
				}
			});

			mPppupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
		mPppupWindow.update();
		mPppupWindow.showAsDropDown(radioGroup1, mLayoutWidth,0);
	}

	/**
	 * 匹配地点
	 */
	private boolean ChoseeAddress(List<String> region_list) {
		// True on the first region that is also in addList. An empty region_list gives false.
		for (int i = 0, len = region_list.size(); i < len; i++) {
			String region = region_list.get(i);
			if (addList.contains(region)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 匹配时间
	 */
	private boolean ChoseeTime(List<String> time_list) {
		// True on the first time slot found in weeks. An empty time_list gives false.
		for (int i = 0, len = time_list.size(); i < len; i++) {
			String time = time_list.get(i);
			if (weeks.contains(time)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 匹配价格
	 */
	private boolean ChoseePrice(double price) {
		// Both ends are inclusive. With L_price 50 and R_price 100, a price of 100 passes and
		// 100.5 fails.
		if (L_price <= price && price <= R_price) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled condition screen leaves the earlier filter state unchanged.
		if (resultCode == RESULT_OK) {// 结果码
			switch (requestCode) {
			case 0:
				if (data != null) {
					String address = data.getExtras().getString("address");
					addList = data.getStringArrayListExtra("addList");// 地点集合
					// An empty summary string is shown as "不限".
					if("".equals(address)){
						tvTeachAddress.setText("不限");
					}else{
						tvTeachAddress.setText(address);
					}
				}
				break;
			case 1:
				if (data != null) {
					String week = data.getExtras().getString("week");
					weeks = data.getExtras().getStringArrayList("weeks");
					if("".equals(week)){
						tvStudyTime.setText("不限");
					}else{
						tvStudyTime.setText(week);
					}
				}
				break;
			case 2:
				if (data != null) {
					L_price = data.getExtras().getDouble("L_price");
					R_price = data.getExtras().getDouble("R_price");
					// Both 0 gives "不限", which the send button reads as no price filter. Equal
					// ends, such as 80, show "80.0". Otherwise the label shows a range such as
					// "50.0元 - 100.0元".
					if (L_price == 0 && R_price == 0) {
						tvChossePrice.setText("不限");
					} else if (L_price == R_price) {
						tvChossePrice.setText(String.valueOf(R_price));
					} else {
						tvChossePrice.setText(String.valueOf(L_price)
								+ "元\t-\t" + String.valueOf(R_price) + "元");
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult) {
		// The progress dialog is closed first, whatever the outcome. Control codes other than 301
		// and 302 are otherwise ignored.
		SearchBiz.getInstance(this).closeProgressDialog();
		
		if (state == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
		} else {
			if(control == 301){
			try {//关键字搜索
				JSONObject object = new JSONObject(resoult);
				boolean isSuccess = object.getBoolean("success");// 是否成功
				if (isSuccess) {
					String obj = object.getString("obj");
					List<SearchResultTeacherInfo> parseArray = jsonUtil.parseArray(obj, SearchResultTeacherInfo.class);
					// Replaces the contents rather than appending, so each page, load-more
					// included, shows only the newly fetched teachers. shownInfos is then reset,
					// which drops any filter.
					teacherInfos.clear();
					teacherInfos.addAll(parseArray);
					currentSum = teacherInfos.size();

					myListView.setVisibility(View.VISIBLE);
					tvNot.setVisibility(View.GONE);
					xListViewAdapter.addDatas(shownInfos = teacherInfos);
				} else {
					// When the reply reports failure, the toast depends on whether an earlier
					// reply returned teachers.
					if (currentSum > 0) {
						toToast("没有更多了");
					} else {
						toToast("没有此类内容");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				toToast("数据解析失败");
			}
		} else if(control == 302){
			System.out.println("快捷搜索="+resoult);
			try {//快捷搜索
				// Same handling as the keyword reply, including replacing the list and resetting
				// shownInfos.
				JSONObject object = new JSONObject(resoult);
				boolean isSuccess = object.getBoolean("success");// 是否成功
				if (isSuccess) {
					String obj = object.getString("obj");
					List<SearchResultTeacherInfo> parseArray = jsonUtil.parseArray(obj, SearchResultTeacherInfo.class);
					teacherInfos.clear();
					teacherInfos.addAll(parseArray);
					currentSum = teacherInfos.size();

					myListView.setVisibility(View.VISIBLE);
					tvNot.setVisibility(View.GONE);
					xListViewAdapter.addDatas(shownInfos = teacherInfos);
				} else {
					if (currentSum > 0) {
						toToast("没有更多了");
					} else {
						toToast("没有此类内容");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				toToast("数据解析失败");
			}
		}
		}
	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (parent == myListView) {
			Bundle bundle = new Bundle();
			// The list's positions run one ahead of the shown list, so position 1 maps to the first
			// teacher; this reads the list the adapter currently shows, filtered or not.
			String t_id = shownInfos.get(position - 1).getT_id();
			bundle.putString("t_id", t_id);
			bundle.putString("s_id", userId);
			startActivityNotFinish(TeacherDetailsActivity.class, bundle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the search helper. The location client is stopped here only if it is still
		// running, which does not happen after onPause has cleared it.
		SearchBiz.getInstance(mContext).closeBiz();
		/* 退出应用时停止LocationClient，并释放它使用的资源，避免资源浪费。 */
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}

	@Override
	public void onRefresh() {
		// After one second, steps pid back by one (never below 1) and asks again.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (pid > 1) {
					pid--;
				}
				
				obtainMessage();// 网络获取数据
			
				myListView.stopRefresh();
				// The refresh-time label comes from CommonUtil.
				myListView.setRefreshTime(CommonUtil.getCharacterAndNumber());
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {// 自动加载
				// The load-more spinner is stopped right after the request is sent, not when the
				// reply arrives.
				loadMoreItems();
				myListView.stopLoadMore();
			}
		}, 1000);
	}
	
	private void loadMoreItems() {// 自动加载
		pid++;
		obtainMessage();// 网络获取数据
	}
	
	private void obtainMessage() {//网络请求
		// p_id is kept in step with pid only here. A type other than 0 or 1 sends nothing.
		p_id = String.valueOf(pid);
		if (type == 0) {// 不走快捷搜索
			SearchBiz.getInstance(mContext).KeywordSearch(subjectName, p_id,s_type, lng, lat);// 关键字搜索

		}
		if (type == 1) {// 走快捷搜索
			// Quick search also sends lv_id, which is only set when user info exists.
			SearchBiz.getInstance(mContext).QuickSearch(subjectName, p_id,lv_id, s_type, lng, lat);// 快捷搜索
		}
	}
}
