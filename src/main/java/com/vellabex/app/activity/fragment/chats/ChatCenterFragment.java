package com.vellabex.app.activity.fragment.chats;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.LauncherActivity;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.ActivityACache;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心的页面
 * 
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ChatCenterFragment extends BaseFragment implements
		XPullDownListView.IXListViewListener, AdapterView.OnItemClickListener {

	private ChatCenterAdapter mAdapter;
	/**
	 * Page number sent to the server. It starts at 1, is reset to 1 by a refresh and is raised by
	 * one for each load-more.
	 */
	private int pid = 1;
	/** 原数据的集合 */
	private List<OrderListsInfo> mOrderInfos = new ArrayList<OrderListsInfo>();
	private XPullDownListView mListView;
	private View mNullView;
	/** 最新的订单的集合 */
	private List<String> mNewOrderLists;
	/** 最新的消息公告的集合 */
	private List<String> mNewCouseLists;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("消息中心");
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_chat_center);
		return true;
	}

	@Override
	public void firstPreLoadData() {
		loadData();
	}

	@Override
	public void initViews() {
		mNullView = findViewById(R.id.layout_null_view);
		mListView = (XPullDownListView) findViewById(R.id.xListView1);
		mListView.setEmptyView(mNullView);
	}

	@Override
	public void initLists() {
		mListView.setPullLoadEnable(false);
		mListView.setXPullDownListViewListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initDatas() {
		mAdapter = new ChatCenterAdapter();
		mListView.setAdapter(mAdapter);
		// Hidden until the first response decides whether the list is empty.
		mNullView.setVisibility(View.GONE);
	}

	@Override
	public void onLeftLayoutClick(View view) {
		// When ActivityACache holds no MainTabActivity, LauncherActivity is started before the
		// default left-button handling runs.
		if (!ActivityACache.getInstance().isExist(MainTabActivity.class)) {
			startActivity(new Intent(mActivity, LauncherActivity.class));
		}
		super.onLeftLayoutClick(view);
	}

	@Override
	public void onRefresh() {
		pid = 1;
		// Pull-up loading stays off until a reloaded page comes back with items.
		mListView.setPullLoadEnable(false);
		loadData();
	}

	@Override
	public void onLoadMore() {
		pid++;
		loadData();
	}

	private void onStoploadMoreItems() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.resetRefreshTime();
	}

	/**
	 * Page 1 starts a new list, so earlier entries are dropped when its response arrives. Later
	 * pages append to what is already shown.
	 */
	private void loadData() {
		HttpBizHelder.getInstance(mActivity).doObtainChatLists(UserACache.getInstance().getId(), String.valueOf(pid),
				new JsonCallBack() {
					@Override
					public void onSuccess(String jsonResult) {
						if (mOrderInfos == null || mNullView == null)
							return;
						if (pid == 1)
							mOrderInfos.clear();
						List<OrderListsInfo> orderInfos = null;
						try {
							JSONObject mJsonObject = JSON.parseObject(jsonResult);
							// When "success" is false, orderInfos stays null and the response is
							// handled like an empty page.
							if (mJsonObject.getBoolean("success")) {
								orderInfos = JSON.parseArray(mJsonObject.getString("obj"), OrderListsInfo.class);
								if (orderInfos != null && !orderInfos.isEmpty()) {
									mOrderInfos.addAll(orderInfos);
								}
							}
							// An empty or missing page ends paging. Pull-up loading is switched
							// off and the adapter is told to show the no-more hint under the last
							// row.
							if (orderInfos == null || orderInfos.isEmpty()) {
								mListView.setPullLoadEnable(false);
								mAdapter.notiftyNotMore(true);// 告诉底部没有消息了
							} else {
								mListView.setPullLoadEnable(true);
								mAdapter.notiftyNotMore(false);
							}
						} catch (Exception e) {
						} finally {
							if (mOrderInfos.size() > 0) {
								mNullView.setVisibility(View.GONE);
							} else {
								mNullView.setVisibility(View.VISIBLE);
							}
							onStoploadMoreItems();
							notifyPreLoadComplete();
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException httpException, String msg) {
						super.onFailure(httpException, msg);
						if (mOrderInfos == null)
							return;
						if (pid > 1)
							pid--;
						onStoploadMoreItems();
						notifyPreLoadFailure();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's positions are one ahead of mOrderInfos, so position 1 maps to index 0.
		OrderListsInfo orderInfo = mOrderInfos.get(position - 1);
		// Every type other than 1 only clears its new-notice flag by message id. Only order
		// notices (type 1) also open a detail screen.
		if (orderInfo.getMtype() != 1) {// 有消息公告
			mNewCouseLists = NewNoticeManage.getInstance().getAfterRemovalForCouse(orderInfo.getId());
			mAdapter.notifyDataSetChanged();
		} else {
			// Order notices are flagged by order id, not message id, which matches the check in
			// getView.
			mNewOrderLists = NewNoticeManage.getInstance().getAfterRemovalForOrder(orderInfo.getOrder_id());
			mAdapter.notifyDataSetChanged();
			Bundle bundle = new Bundle();
			bundle.putSerializable("OrderListsInfo", orderInfo);
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_ORDER_DATEIL, bundle));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page clears every course-notice flag, not just the ones the user tapped.
		NewNoticeManage.getInstance().removeAllNewCouse();
	}

	@Override
	public void onDestroy() {
		mNullView = null;
		mOrderInfos.clear();
		mOrderInfos = null;
		super.onDestroy();
	}

	public class ChatCenterAdapter extends BaseAdapter {
		private ViewHolder mHolder;
		/** 不更多 */
		private boolean isNotMore;

		/**
		 * Shares the new-message id lists with the fragment. onItemClick later replaces them with
		 * the lists returned after removal.
		 */
		public ChatCenterAdapter() {
			Map<String, List<String>> mMaps = NewNoticeManage.getInstance().getNewMessage();
			mNewOrderLists = mMaps.get("key_new_message_order");
			mNewCouseLists = mMaps.get("key_new_message_couse");
		}

		@Override
		public int getCount() {
			return mOrderInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrderInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.item_chat_center, null);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			OrderListsInfo mOrderListsInfo = mOrderInfos.get(position);
			// The hint shows only on the final row. For example, with 5 items and isNotMore set,
			// only position 4 shows it.
			if (isNotMore && (position == mOrderInfos.size() - 1)) {// 最后一条数据
				mHolder.mChatMoreHintTV.setVisibility(View.VISIBLE);
			} else {
				mHolder.mChatMoreHintTV.setVisibility(View.GONE);
			}
			mHolder.mChatTimeTV.setText(mOrderListsInfo.getMtime());// 时间
			try {
				boolean isNewState = false;// 是不是显示新通知
				// Types other than 1 and 2 leave isNewState false, so their new badge is hidden.
				switch (mOrderListsInfo.getMtype()) {
				case 1:// 订单通知
					mHolder.mChatHintTV.setText("订单通知");
					mHolder.ivJianTou.setVisibility(View.VISIBLE);
					ImageLoadHelder.getInstances().loadResources(mHolder.mChatIconIV, R.drawable.icon_chat_center_payed);
					mHolder.mChatMessageTV.setText(getOrderNotice(
							mOrderListsInfo.getGrade_name() + mOrderListsInfo.getLesson_name(),
							mOrderListsInfo.getRealname()));
					isNewState = mNewOrderLists.contains(mOrderListsInfo.getOrder_id());
					break;
				case 2:// 约课成功
					mHolder.mChatHintTV.setText("约课通知");
					mHolder.ivJianTou.setVisibility(View.GONE);
					ImageLoadHelder.getInstances().loadResources(mHolder.mChatIconIV,
							R.drawable.icon_chat_center_about_class);
					mHolder.mChatMessageTV.setText(
							getAboutClassSuccess(mOrderListsInfo.getCourse_name(), mOrderListsInfo.getCurtime() + " "
									+ mOrderListsInfo.getBtime() + "-" + mOrderListsInfo.getEtime(),
									mOrderListsInfo.getAddress()));
					// Course notices are matched by message id, order notices by order id.
					isNewState = mNewCouseLists.contains(mOrderListsInfo.getId());
					break;
				}
				mHolder.mChatNewTV.setVisibility(isNewState ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
			}
			return convertView;
		}

		/** 取得订单通知消息 */
		private Spanned getOrderNotice(String courseName, String teacherName) {
			String mCourseName = initHtmlTypeString(courseName);
			String mTeacherName = initHtmlTypeString(teacherName + "老师");
			// The string resource takes the teacher first and the course second, which is the
			// reverse of this method's parameters.
			String message = mActivity.getResources().getString(R.string.chat_center_message_order_notice, mTeacherName,
					mCourseName);
			return Html.fromHtml(message);
		}

		/** 取得订单退款消息 */
		@SuppressWarnings("unused")
		private Spanned getOrderRefund(String courseName, String money) {
			String mCourseName = initHtmlTypeString(courseName);
			String mMoney = initHtmlTypeString(money + "元");
			String message = mActivity.getResources().getString(R.string.chat_center_message_order_refund,
					mCourseName, mMoney);
			return Html.fromHtml(message);
		}

		/** 取得约课购买成功的 */
		private Spanned getAboutClassSuccess(String courseName, String date, String address) {
			String mCourseName = initHtmlTypeString(courseName);
			String mDate = initHtmlTypeString(date);
			String mAddress = initHtmlTypeString(address);
			String message = mActivity.getResources().getString(R.string.chat_center_message_about_class_success,
					mCourseName, mDate, mAddress);
			return Html.fromHtml(message);
		}

		/** 取得约课提醒的消息 */
		@SuppressWarnings("unused")
		private Spanned getAboutClassRemind(String courseName, String date, String address) {
			String mCourseName = initHtmlTypeString(courseName);
			String mDate = initHtmlTypeString("今天" + date);
			String mAddress = initHtmlTypeString(address);
			String message = mActivity.getResources().getString(R.string.chat_center_message_about_class_remind,
					mCourseName, mDate, mAddress);
			return Html.fromHtml(message);
		}

		/** 取得约课确认消息 */
		@SuppressWarnings("unused")
		private Spanned getAboutClassConfirm(String courseName, String date, String time, String surplusTime) {
			String mCourseName = initHtmlTypeString(courseName);
			String mDate = initHtmlTypeString("今天" + date);
			String mTime = initHtmlTypeString(time);
			String mSurplusTime = initHtmlTypeString(surplusTime);
			// The resource takes the date before the course name, which differs from the parameter
			// order.
			String message = mActivity.getResources().getString(R.string.chat_center_message_about_class_confirm,
					mDate, mCourseName, mTime, mSurplusTime);
			return Html.fromHtml(message);
		}

		/** 用带颜色的font标签包裹字符串 */
		private String initHtmlTypeString(String content) {
			// Each value is wrapped in an orange font tag before being placed in a string
			// resource. Html.fromHtml then turns it into styled text.
			return "<font size=\"28px\" color=\"#FC9344\">" + content + "</font>";
		}

		/** 通知不更多了数据 */
		public void notiftyNotMore(boolean isMore) {
			isNotMore = isMore;
		}

		private class ViewHolder {
			/** 新 消息 */
			public TextView mChatNewTV;
			public ImageView mChatIconIV;
			/** 时间 */
			public TextView mChatTimeTV;
			/** 提示语 */
			public TextView mChatHintTV;
			/** 消息 */
			public TextView mChatMessageTV;
			/** 更多数据的提示 */
			public TextView mChatMoreHintTV;

			public ImageView ivJianTou;

			public ViewHolder(View convertView) {
				mChatNewTV = (TextView) convertView.findViewById(R.id.chat_center_new);
				mChatTimeTV = (TextView) convertView.findViewById(R.id.chat_center_time_tv);
				mChatHintTV = (TextView) convertView.findViewById(R.id.chat_center_hint);
				mChatMessageTV = (TextView) convertView.findViewById(R.id.chat_center_message_tv);
				mChatMoreHintTV = (TextView) convertView.findViewById(R.id.chat_center_not_more);
				mChatIconIV = (ImageView) convertView.findViewById(R.id.chat_center_icon);
				ivJianTou = (ImageView) convertView.findViewById(R.id.iv_jiantou);
			}
		}

	}
}
