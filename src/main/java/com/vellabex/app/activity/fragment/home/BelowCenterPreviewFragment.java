/*
 * Shows a pull-to-refresh list of centers fetched from the server and lets the user re-sort it or
 * open one center's details. initDatas builds the request filters: c_type from the intent extras,
 * coordinates from the current location (or the Guangzhou defaults), and province and city ids
 * from the city cache. RequestGetCenterList sends these with the current s_type, and the callback
 * parses the returned "obj" array into mapCenterInfos, which the item click handler then reads.
 * The two radio buttons and the sort popup only change s_type and request again, and a
 * pull-to-refresh repeats the same request.
 */
package com.vellabex.app.activity.fragment.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.BelowCenterSListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.MapCenterInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.CityACache;
import com.vellabex.app.utils.Run;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 课外喵中心一览
 */
public class BelowCenterPreviewFragment extends BaseFragment implements View.OnClickListener,
		XPullDownListView.IXListViewListener {

	private XPullDownListView mXPullDownListView;
	private RadioButton radioButton0, radioButton1;

	private BelowCenterSListViewAdapter belowCenterSListViewAdapter;

	private List<MapCenterInfo> mapCenterInfos;
	private List<String> mList;

	/**
	 * Sort code sent with every request: 0 by default, 1 from the second radio button, and 0, 2 or
	 * 3 from the three popup rows.
	 */
	private int s_type = 0;
	/**
	 * Read once from the intent extras and sent unchanged on every request.
	 */
	private int c_type = 0;
	// 默认是广州市的经纬度
	private String lat = "23.139621";
	private String lng = "113.327506";
	/**
	 * Each id comes from the user's cached city choice, falling back to the cached located city
	 * when the choice is empty.
	 */
	private String provinceId, cityId;
	/**
	 * Built on the first tap of radioButton0 and reused on every later tap.
	 */
	private PopupWindow mPopupWindow = null;

	private View mNotMoreView;		   //没更多的数据布局

	private View mNullView;  		   //无数据布局

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_belowcenter_preview);
		getActionBar().setTitle("课外喵中心一览");
		return false;
	}

	@Override
	public void initViews() {
		radioButton0 = (RadioButton) findViewById(R.id.radio0);
		radioButton1 = (RadioButton) findViewById(R.id.radio1);

		mXPullDownListView = (XPullDownListView) findViewById(R.id.xPullDownListView1);
		mNullView = findViewById(R.id.layout_null_view);

		mNotMoreView = findViewById(R.id.centerPreview_not_more);
		Run.removeFromSuperView(mNotMoreView);
		// A list footer needs AbsListView.LayoutParams, so the view is detached from its inflated
		// parent and its width and height are copied into that type before it is added as a
		// footer.
		mNotMoreView.setLayoutParams(new AbsListView.LayoutParams(mNotMoreView.getLayoutParams()));

		//设置空视图布局文件,当没数据时可显示出来
		mXPullDownListView.setEmptyView(mNullView);
	}

	@Override
	public void initDatas() {

		belowCenterSListViewAdapter = new BelowCenterSListViewAdapter(mActivity);
		mXPullDownListView.setAdapter(belowCenterSListViewAdapter);

		// Bundle.getInt yields 0 when the key is absent, so c_type then stays 0.
		c_type = mActivity.getIntent().getExtras().getInt("c_type");
		BDLocation bdLocation = BaseApplocation.getInstances().getBDLocation();
		// Without a location fix, the Guangzhou defaults above are sent.
		if (bdLocation != null) {
			lat = String.valueOf(bdLocation.getLatitude());
			lng = String.valueOf(bdLocation.getLongitude());
		}
		// 读取缓存的城市选择，没有时使用定位城市
		CityACache mCityACache = CityACache.getInstance();
		provinceId = mCityACache.get("provinceId");
		cityId = mCityACache.get("cityId");
		if (TextUtils.isEmpty(provinceId)) {
			provinceId = mCityACache.get("locationProvinceId");
		}
		if (TextUtils.isEmpty(cityId)) {
			cityId = mCityACache.get("locationCityId");
		}
		// Runs only after every filter field is set, because the request reads them all.
		RequestGetCenterList();
	}

	@Override
	public void initLists() {
		radioButton0.setOnClickListener(this);
		radioButton1.setOnClickListener(this);

		// Only pull-to-refresh is enabled, so onLoadMore stays empty and each refresh reloads the
		// whole list.
		mXPullDownListView.setPullLoadEnable(false);
		mXPullDownListView.setPullRefreshEnable(true);
		mXPullDownListView.setXPullDownListViewListener(this);
		mXPullDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取点击对应的集合对象
				if (mapCenterInfos == null || position < 1 || position > mapCenterInfos.size()) {
					return;
				}
				MapCenterInfo mapCenterInfo = mapCenterInfos.get(position - 1);
				if (mapCenterInfo != null) {
					String t_id = mapCenterInfo.getId();
					Bundle bundle = new Bundle();
					bundle.putString("centerId", t_id);
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_DETAILS, bundle));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == radioButton0) {
			radioButton0.setTextColor(getResources().getColor(R.color.mainColor));
			radioButton1.setTextColor(getResources().getColor(R.color.gray));
			showTypePopWindows();
		} else if (v == radioButton1) {
			radioButton0.setTextColor(getResources().getColor(R.color.gray));
			radioButton1.setTextColor(getResources().getColor(R.color.mainColor));
			// The second button always sorts with code 1 and requests again right away.
			s_type = 1;
			RequestGetCenterList();
		}
	}

	// 显示排序方式下拉框
	private void showTypePopWindows() {
		// The width is only used when the popup is first built, so later changes to the button's
		// width do not resize it.
		int mLayoutWidth = radioButton0.getWidth();
		if (mPopupWindow == null) {
			int odlWidth = mLayoutWidth;
			View customView = View.inflate(mActivity,
					R.layout.layout_popupwindows_listview, null);
			mPopupWindow = new PopupWindow(customView, odlWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			ListView mListView = (ListView) customView.findViewById(R.id.listView1);
			setData();
			mListView.setAdapter(new popWindowsAdapter(mList));

			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Rows map to codes 0, 2 and 3, so tapping "评价最高" (row 2) sends s_type 3;
					// there is no default branch, but setData adds only three rows.
					switch (position) {
					case 0:
						s_type = 0;
						break;
					case 1:
						s_type = 2;
						break;
					case 2:
						s_type = 3;
						break;
					}
					// The button takes the chosen label, so it shows the active sort.
					radioButton0.setText(mList.get(position));
					RequestGetCenterList();
					mPopupWindow.dismiss();
				}
			};
			mListView.setOnItemClickListener(listener);
			mPopupWindow.setOutsideTouchable(true);
			// A background drawable is set so that touches outside the popup can dismiss it.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}

		mPopupWindow.setAnimationStyle(R.style.LeftPopUpWindowStyle);
		mPopupWindow.update();
		// Drops down under radioButton0, 3 pixels lower.
		mPopupWindow.showAsDropDown(radioButton0, 0, 3);
	}

	/**
	 * Holds one row per sort label, reusing recycled rows through the tag set on each inflated
	 * view.
	 */
	private class popWindowsAdapter extends BaseAdapter {
		private List<String> mDatas;
		private ViewHolder mViewHolder;

		public popWindowsAdapter(List<String> setData) {
			mDatas = setData;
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

			/**
			 * 为ListView提速
			 * 1.重用convertView
			 * 2.使用ViewHolder
			 */
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.item_dialog_subject_listview, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			/**
			 * 4.绑定数据
			 */
			mViewHolder.mTextView.setText(mDatas.get(position));

			return convertView;
		}

		/**
		 * 2.创建ViewHolder
		 */
		class ViewHolder {
			TextView mTextView;
		}
	}

	/**
	 * Label order must match the switch in showTypePopWindows, which maps rows to sort codes by
	 * position.
	 */
	private void setData() {
		mList = new ArrayList<String>();
		mList.add("智能排序");
		mList.add("收藏最多");
		mList.add("评价最高");
	}

	/**
	 * 获取中心列表
	 */
	private void RequestGetCenterList() {
		// Longitude is passed before latitude, and the instance comes from getInstanceForDialog.
		HttpBizHelder.getInstanceForDialog(mActivity).doObtainCenterMapPosition(
				lng, lat, s_type, c_type, provinceId, cityId,
				new JsonCallBack() {
					@Override
					public void onSuccess(String jsonResult) {
						JSONObject mJsonObject = JSON.parseObject(jsonResult);
						if (mJsonObject != null && mJsonObject.getBoolean("success")) {
							String obj = mJsonObject.getString("obj");
							// Replaces the list that the item click handler indexes into.
							mapCenterInfos =JSON.parseArray(obj,MapCenterInfo.class);

							if (mapCenterInfos.size() > 0) {
								mNullView.setVisibility(View.GONE);
								//适配器中更新最新最新集合数据
								belowCenterSListViewAdapter.addData(mapCenterInfos);
								// The "no more" footer is appended after the data, once, so the list
								// ends with that row.
								mXPullDownListView.removeFooterView(mNotMoreView);
								mXPullDownListView.addFooterView(mNotMoreView);
							} else {
								// An empty result shows the feame_not_data view, not mNullView.
								findViewById(R.id.feame_not_data).setVisibility(View.VISIBLE);
							}
						} else {
							// A reply that did not report success shows the empty layout and
							// toasts its "msg" text.
							mNullView.setVisibility(View.VISIBLE);
							if (mJsonObject != null) {
								Run.doToast(mActivity, mJsonObject.getString("msg"));
							}
						}
						// Stops both the refresh and load-more states after any parsed reply,
						// whether it held data or not.
						onStoploadMoreItems();
					}

					@Override
					public void onFailure(HttpException httpException, String msg) {
						super.onFailure(httpException, msg);
						// A network failure skips onStoploadMoreItems and is handled by
						// notifyPreLoadFailure.
						notifyPreLoadFailure();
					}
				});
	}


	private void onStoploadMoreItems() {
		mXPullDownListView.stopLoadMore();
		mXPullDownListView.stopRefresh();
		mXPullDownListView.resetRefreshTime();
	}


	@Override
	public void onRefresh() {
		RequestGetCenterList();
		// Called right after the request starts, before its reply arrives; the callback resets the
		// time again.
		mXPullDownListView.resetRefreshTime();
	}

	@Override
	public void onLoadMore() {

	}

}
