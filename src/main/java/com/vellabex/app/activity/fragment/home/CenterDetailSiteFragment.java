/*
 * Shows the rooms of one center as a list, or an empty-state layout when the center has none. The
 * center comes from the centerId in the fragment arguments. The lifecycle hooks run in order:
 * initViews finds the list and the empty layout, initDatas reads centerId and attaches an empty
 * adapter, and firstPreLoadData sends the request. Its success callback parses the "obj" payload
 * into a room list and hands it to setData. setData switches visibility and replaces the adapter's
 * contents, and the inner adapter renders each room with labels and price styling chosen by its
 * rtype.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CenterSiteInfo;
import com.vellabex.app.info.CenterSiteListInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CenterDetailSiteFragment extends BaseFragment {

	private XListView mListView;
	private String centerId;
	private CenterSiteListViewAdapter mAdapter;
	private View nullSiteLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from getActionBar or setShowTitleBar is swallowed, so a missing title bar
		// does not stop creation.
		try {
			getActionBar().setShowTitleBar(false);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_center_details_site);
		return true;
	}

	@Override
	public void initViews() {
		nullSiteLayout = findViewById(R.id.layout_null_site);
		mListView = (XListView) findViewById(R.id.lv_center_site);
		mListView.setScreenType(1);
	}

	@Override
	public void initDatas() {
		// Requires the fragment to be created with arguments holding "centerId"; that id is the
		// only input to the request in firstPreLoadData.
		centerId = getArguments().getString("centerId");
		// The adapter is attached before any request, so the list starts out empty until setData
		// fills it.
		mAdapter = new CenterSiteListViewAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void firstPreLoadData() {
		HttpBizHelder.getInstance(mActivity).doCenterDetailSite(centerId,
				new JsonCallBack() {

					@Override
					public void onSuccess(String jsonResult) {
						JSONObject mJsonObject = JSON.parseObject(jsonResult);
						// Only a body with success true is parsed further. A parsed body with
						// success false shows its "msg" as a toast, and both cases still report
						// preload completion.
						if (mJsonObject != null
								&& mJsonObject.getBoolean("success")) {
							String obj = mJsonObject.getString("obj");
							// The "obj" string is parsed a second time into the list info; a null
							// result skips setData and leaves the list as initialized.
							CenterSiteListInfo mCenterSiteListInfo = JSON
									.parseObject(obj, CenterSiteListInfo.class);
							if (mCenterSiteListInfo != null) {
								setData(mCenterSiteListInfo);
							}
						} else if (mJsonObject != null)
							Run.doToast(mActivity, mJsonObject.getString("msg"));
						notifyPreLoadComplete();
					}

					@Override
					public void onFailure(HttpException httpException,
							String msg) {
						super.onFailure(httpException, msg);
						// A network failure reports preload failure instead of completion, after
						// the base callback has handled it.
						notifyPreLoadFailure();
					}
				});
	}

	/**
	 * Shows the list and hides the empty layout when there is at least one room, otherwise the
	 * reverse. room_info is used directly, so it must be non-null.
	 */
	private void setData(CenterSiteListInfo mCenterSiteListInfo) {
		List<CenterSiteInfo> room_info = mCenterSiteListInfo.getRoom_info();

		if (room_info.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			nullSiteLayout.setVisibility(View.GONE);
			mAdapter.addData(room_info);
		} else {
			mListView.setVisibility(View.GONE);
			nullSiteLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps its own list of rooms; addData replaces that list rather than appending, so a later
	 * load shows only the newest rooms.
	 */
	public class CenterSiteListViewAdapter extends BaseAdapter {

		/**
		 * A single field reassigned on every getView call; each row's own holder lives in its view
		 * tag.
		 */
		private ViewHolder viewHolder;
		List<CenterSiteInfo> datas = new ArrayList<CenterSiteInfo>();

		@Override
		public int getCount() {
			return datas.size();
		}

		public void addData(List<CenterSiteInfo> room_info) {
			datas.clear();
			datas.addAll(room_info);
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given. Its holder is stored as the
			// tag, so reuse skips the findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(mActivity,
						R.layout.item_center_detail_site_listview, null);
				viewHolder = new ViewHolder();

				viewHolder.tvSiteName = (TextView) convertView
						.findViewById(R.id.tv_site_name);
				viewHolder.tvSiteType = (TextView) convertView
						.findViewById(R.id.tv_site_type);
				viewHolder.tvSitePrice = (TextView) convertView
						.findViewById(R.id.tv_site_price);
				viewHolder.tvOpenTime = (TextView) convertView
						.findViewById(R.id.tv_open_time);
				viewHolder.tvStudyTime = (TextView) convertView
						.findViewById(R.id.tv_study_time);
				viewHolder.tvSiteNum = (TextView) convertView
						.findViewById(R.id.tv_site_num);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CenterSiteInfo centerSiteInfo = datas.get(position);
			String room_name = centerSiteInfo.getRoom_name();
			String price = centerSiteInfo.getPrice();
			int rtype = centerSiteInfo.getRtype();

			// rtype 1 shows the price with a currency sign, or a fallback label when empty. rtype
			// 2 never shows a price and uses fixed gray text instead. Any other rtype sets none of
			// the name, type or price views.
			if (rtype == 1) {
				viewHolder.tvSiteName.setText((TextUtils.isEmpty(room_name) ? "自习课室"
						: room_name));
				viewHolder.tvSiteType.setText("自习场地");
				viewHolder.tvSitePrice.setText((TextUtils.isEmpty(price) ? "无价格"
						: "￥" + price));
				viewHolder.tvSitePrice.setTextColor(getResources().getColor(
						R.color.about_class_text_color_1));
			}
			if (rtype == 2) {
				viewHolder.tvSiteName
						.setText(TextUtils.isEmpty(room_name) ? "辅导课室" : room_name);
				viewHolder.tvSiteType.setText("辅导场地");
				viewHolder.tvSitePrice.setText("约课时可选");
				viewHolder.tvSitePrice.setTextColor(getResources().getColor(
						R.color.gray));
			}

			String day = centerSiteInfo.getDay();
			String btime = centerSiteInfo.getBtime();
			String etime = centerSiteInfo.getEtime();
			int room_num = centerSiteInfo.getRoom_num();
			viewHolder.tvOpenTime.setText((TextUtils.isEmpty(day) ? "暂无开放时间"
					: day));

			// The study time is shown only when both ends are non-empty: for example, "08:00" and
			// "22:00" give "08:00~22:00". If either end is missing, a placeholder is shown.
			if (TextUtils.isEmpty(btime) || TextUtils.isEmpty(etime)) {
				viewHolder.tvStudyTime.setText("暂无空闲时间");
			} else {
				viewHolder.tvStudyTime.setText(btime + "~" + etime);
			}
			viewHolder.tvSiteNum.setText(String.valueOf(room_num));
			return convertView;
		}

		class ViewHolder {
			TextView tvSiteName;
			TextView tvSiteType;
			TextView tvOpenTime;
			TextView tvStudyTime;
			TextView tvSitePrice;
			TextView tvSiteNum;

		}

	}

}
