/*
 * Shows the orders for the user id held in UserACache in a pull-to-refresh list, filtered by a
 * status code that comes from four tabs, the launching intent or a detail screen's result. The
 * status code mCurOrderStatue and the page number pid are shared state: tab clicks, onRefresh and
 * onActivityResult reset pid to 1 and reload, onLoadMore increments it, and loadData sends both
 * with the order list request. On success the response's order_list is appended to
 * mOrderListsInfos and order_num fills the tab labels with counts. The inner adapter binds each
 * order to a row and stores an order state that decides which screen the row's button opens.
 */
package com.vellabex.app.activity.fragment.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.info.OrderListsNumInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives pull-down refresh and load-more events from the list and click events from the four
 * status tabs.
 */
public class OrderListsFragment extends BaseFragment implements XPullDownListView.IXListViewListener, View.OnClickListener {

	private XPullDownListView mListView;
	private OrderListsAdapter mAdapter;
	/** 订单集合 */
	private List<OrderListsInfo> mOrderListsInfos;
	/** 加载为空的布局 */
	private View mNullView;
	/** 当前选中哪个按钮 0为待支付，1为已完成，2未开启，3为全部，4为待评价 */
	private String mCurOrderStatue = "0";
	private RelativeLayout relAllOrder,relPayedOrder,relUnpayOrder,relWaitCommentOrder;
	private TextView tvAll,tvPayed,tvUnPay,tvWait;
	private View ViewLineAll,viewLinePayed,viewLineUnPay,viewLineWait;
	/**
	 * One-based page number sent with the request; page 1 also means the list is cleared before
	 * loading, so the new results replace the old ones.
	 */
	private int pid = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If getActionBar() throws before the extra is read, the exception is swallowed and the
		// status keeps its default "0"; if the intent has no OrderStatue extra, the status becomes
		// null and no branch in initDatas matches.
		try{
			getActionBar().setTitle("我的订单");
			mCurOrderStatue = mActivity.getIntent().getStringExtra("OrderStatue");
		}catch(Exception e){
			
		}
	}
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_order_lists);
		return true;
	}

	/**
	 * loadData uses mOrderListsInfos and mAdapter, which are created in initDatas.
	 */
	@Override
	public void firstPreLoadData() {
		//网络请求
		loadData();
	}

	@Override
	public void initViews() {
		mNullView = this.findViewById(R.id.layout_null_view);
		//订单ListView
		mListView = (XPullDownListView) findViewById(R.id.XLv_order);
		//设置为空的布局
		mListView.setEmptyView(mNullView);
		/***********************我的订单的底部状态选择开始**************************/
		relAllOrder = (RelativeLayout) findViewById(R.id.rel_all_order);
		relPayedOrder = (RelativeLayout) findViewById(R.id.rel_payed_order);
		relUnpayOrder = (RelativeLayout) findViewById(R.id.rel_unPay_order);
		relWaitCommentOrder = (RelativeLayout) findViewById(R.id.rel_wait_comment_order);
		tvAll = (TextView) findViewById(R.id.tv_all);
		tvPayed = (TextView) findViewById(R.id.tv_payed);
		tvUnPay = (TextView) findViewById(R.id.tv_unpay);
		tvWait = (TextView) findViewById(R.id.tv_wait_comment);
		ViewLineAll = findViewById(R.id.view_all);
		viewLinePayed = findViewById(R.id.view_payed);
		viewLineUnPay = findViewById(R.id.view_unpay);
		viewLineWait = findViewById(R.id.view_wait_comment);
		/**********************我的订单的底部状态选择结束***************************/
	}

	@Override
	public void initLists() {
		relAllOrder.setOnClickListener(this);
		relPayedOrder.setOnClickListener(this);
		relUnpayOrder.setOnClickListener(this);
		relWaitCommentOrder.setOnClickListener(this);
		//图片滑动时暂停加载
		mListView.setOnScrollListener(ImageLoadHelder.getInstances().getPauseOnScrollListener());
		//下拉刷新以及加载更多
		mListView.setXPullDownListViewListener(this);
		//不允许更多
		mListView.setPullLoadEnable(false);
	}

	@Override
	public void initDatas() {
		mOrderListsInfos = new ArrayList<OrderListsInfo>();
		mNullView.setVisibility(View.GONE);
		//订单适配器
		mListView.setAdapter(mAdapter = new OrderListsAdapter());
		// Maps the status code to a tab: "0" unpaid, "1" paid, "3" all, "4" waiting for comment;
		// "2" only shows a toast and leaves every tab unselected. No request is made here.
		if("0".equals(mCurOrderStatue)){
			changeTabStyle(relUnpayOrder);
		}else if("1".equals(mCurOrderStatue)){
			changeTabStyle(relPayedOrder);
		}else if("2".equals(mCurOrderStatue)){
			Run.doToast(mActivity, "未开启");
		}else if("3".equals(mCurOrderStatue)){
			changeTabStyle(relAllOrder);
		}else if("4".equals(mCurOrderStatue)){
			changeTabStyle(relWaitCommentOrder);
		}
	}

	@Override
	public void onClick(View view) {
		// Each tab sets its code, then its style is applied and the list reloads from page 1; any
		// other view leaves the code as it was but still triggers the reload.
		if(view == relAllOrder){
			mCurOrderStatue = "3";
		}else if(view == relPayedOrder){
			mCurOrderStatue = "1";
		}else if(view == relUnpayOrder){
			mCurOrderStatue = "0";
		}else if(view == relWaitCommentOrder){
			mCurOrderStatue = "4";
		}
		changeTabStyle(view);
		onRefresh();
	}
	/**
	 * 网络请求
	 */
	private void loadData() {
		// Clearing and notifying before the request keeps the adapter from showing rows of the
		// previous filter while the first page loads.
		if(pid == 1){
			mOrderListsInfos.clear();
			mAdapter.notifyDataSetChanged();
		}
		//订单列表接口
		HttpBizHelder.getInstance(mActivity).doObtainOrderLists(UserACache.getInstance().getId(), mCurOrderStatue, String.valueOf(pid), new JsonCallBack() {
			
			public void onSuccess(String jsonResult) {
				// onDestroy sets the list to null, so a response that arrives after that is
				// dropped here.
				if(mOrderListsInfos == null){
					return;
				}
				List<OrderListsInfo> mOrderLists = null;
				try {
					/**********************解析JSon数据*****************/
					JSONObject mJsonObject = JSON.parseObject(jsonResult);
					// Orders and counts are read only when success is true; otherwise mOrderLists
					// stays null and load-more is turned off below.
					if(mJsonObject.getBoolean("success")){
						//解析JSon数据
						JSONObject mObj = JSON.parseObject(mJsonObject.getString("obj"));
						mOrderLists = JSON.parseArray(mObj.getString("order_list"), OrderListsInfo.class);
						OrderListsNumInfo mOrderListsNumInfo = JSON.parseObject(mObj.getString("order_num"),OrderListsNumInfo.class);
						setData(mOrderListsNumInfo);
					}
					// An empty page marks the end: for example, if page 3 returns no orders,
					// load-more is disabled and the list keeps pages 1 and 2.
					if (mOrderLists == null || mOrderLists.size() <= 0) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
						mOrderListsInfos.addAll(mOrderLists);
					}
				} catch (Exception e) {
				}finally{
					// The finally block runs after both normal parsing and a swallowed parse
					// error, so the refresh indicators always stop and the adapter is always
					// notified.
					if(mOrderListsInfos.size() < 0){
						mNullView.setVisibility(View.VISIBLE);
					}else{
						mNullView.setVisibility(View.GONE);
					}
					//停止刷新
					stopLoadData();
					// 通知listview加载完毕
					notifyPreLoadComplete();
					//刷新数据
					mAdapter.notifyDataSetChanged();
				}
			};
			
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				super.onFailure(error, msg);
				// Steps the page back so the next load-more asks for the same page again: a failed
				// page 3 sets pid to 2, and onLoadMore then requests 3. A failure on page 1 leaves
				// pid at 1.
				if(pid > 1){
					pid--;
				}
				//停止刷新
				stopLoadData();
				//加载失败
				notifyPreLoadFailure();
			};
			
		});
		
	}
	

	
	@Override
	public void onRefresh() {
		pid=1;
		// Load-more is off while page 1 loads and is turned back on only if that page has orders.
		mListView.setPullLoadEnable(false);
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before the request; on failure loadData's callback undoes it.
		pid++;
		loadData();
	}

	/**
	 * 停止刷新
	 */
	private void stopLoadData() {
		// Both indicators are stopped because either a refresh or a load-more may be the request
		// that has just ended.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.resetRefreshTime();
	}
	
	private void setData(OrderListsNumInfo mOrderListsNumInfo) {
		if(mOrderListsNumInfo != null){
			int finish = mOrderListsNumInfo.getFinish();
			int uncom = mOrderListsNumInfo.getUncom();
			int unpay = mOrderListsNumInfo.getUnpay();
			// The total is the sum of the three counts, e.g. finish 2, uncom 1, unpay 3 gives "全部
			// 6"; the other labels are a string resource followed by one count.
			tvAll.setText("全部 " + String.valueOf(finish+uncom+unpay));
			tvPayed.setText(mActivity.getResources().getString(R.string.order_finish) + String.valueOf(finish));
			tvUnPay.setText(mActivity.getResources().getString(R.string.order_nopay) + String.valueOf(unpay));
			tvWait.setText(mActivity.getResources().getString(R.string.order_nocom) + String.valueOf(uncom));
		}
	}
	
	/***
	 * 切换按钮样式
	 * @param view
	 */
	private void changeTabStyle(View view){
		// Selects only the given tab and colors its underline with the main color while the other
		// three turn white; a view that is not one of the four tabs changes nothing.
		if(view == relAllOrder){
			relAllOrder.setSelected(true);
			relPayedOrder.setSelected(false);
			relUnpayOrder.setSelected(false);
			relWaitCommentOrder.setSelected(false);
			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			viewLinePayed.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLineUnPay.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLineWait.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		}else if(view == relPayedOrder){
			relAllOrder.setSelected(false);
			relPayedOrder.setSelected(true);
			relUnpayOrder.setSelected(false);
			relWaitCommentOrder.setSelected(false);
			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLinePayed.setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			viewLineUnPay.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLineWait.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		}else if(view == relUnpayOrder){
			relAllOrder.setSelected(false);
			relPayedOrder.setSelected(false);
			relUnpayOrder.setSelected(true);
			relWaitCommentOrder.setSelected(false);
			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLinePayed.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLineUnPay.setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			viewLineWait.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		}else if(view == relWaitCommentOrder){
			relAllOrder.setSelected(false);
			relPayedOrder.setSelected(false);
			relUnpayOrder.setSelected(false);
			relWaitCommentOrder.setSelected(true);
			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLinePayed.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLineUnPay.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			viewLineWait.setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
		}
	}
	
	private class OrderListsAdapter extends BaseAdapter {
		/**
		 * One holder field is reassigned on each getView call, either to a new holder or to the
		 * one stored in the row's tag.
		 */
		private ViewHolder viewHolder;

		@Override
		public int getCount() {
			return mOrderListsInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrderListsInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is given; its child views are
			// looked up once and kept in the tag for reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.item_myorder_xlistview, null);
				//老师头像
				viewHolder.ivIcon = (CircleImageView) convertView.findViewById(R.id.circleImageView);
				//老师姓名
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				//课程名称
				viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_courseName);
				//总价格
				viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				//课时数量
				viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
				//未支付，已完成，已评价等
				viewHolder.tvOrderState = (TextView) convertView.findViewById(R.id.tv_order_State);
				//去支付，去评价，去约课等
				viewHolder.btnButton = (Button) convertView.findViewById(R.id.btn_button);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final OrderListsInfo orderInfo = mOrderListsInfos.get(position);
			if(orderInfo != null){
				//点击按钮获取数据
				viewHolder.btnButton.setTag(position);
				// The image URL is the head-image base from HttpUri joined with the order's
				// imgurl.
				ImageLoadHelder.getInstances().load(viewHolder.ivIcon, HttpUri.getHeadimageUri() + orderInfo.getImgurl());
				//老师昵称
				String realname = orderInfo.getRealname();
				viewHolder.tvName.setText(TextUtils.isEmpty(realname) ? "未命名" : realname);
				//课程名称为：年级名称+科目名称
				viewHolder.tvCourseName.setText(orderInfo.getGrade_name()+orderInfo.getLesson_name());
				//价格
				viewHolder.tvPrice.setText("￥"+orderInfo.getPrice());
				// 课时数量
				viewHolder.tvCount.setText("数量："+orderInfo.getStudy_time());
				//评价的状态，为1为已评价
				int c_flag = orderInfo.getC_flag();
				// Both helpers write the state label, the button and the order's orderState, so
				// when status is "0" or "1" the values from setOrderState win. For example, c_flag
				// 1 with status "1" ends with state 1 and the button "去评价", not state 2 and "去约课".
				setIsComment(c_flag,viewHolder.tvOrderState,viewHolder.btnButton,orderInfo);
				String status = orderInfo.getStatus();
				setOrderState(status,viewHolder.tvOrderState,viewHolder.btnButton,orderInfo);
				// The listener keeps the position and looks the order up in the list only when it
				// is clicked.
				clickListenter listenter = new clickListenter(position);
				viewHolder.btnButton.setOnClickListener(listenter);
				//点击该条目跳转到订单详细页面
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(orderInfo != null){
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderListsInfo", orderInfo);
							// Request code 4101 is the one onActivityResult checks before it
							// applies the returned status.
							startActivityForResult(Run.doAgentIntent(mActivity,
									Agent.FRAGMENT_ORDER_DATEIL,bundle),4101);
						}
					}
				});
			}
			return convertView;
		}
		/**设置评论的状态
		 * @param c_flag 
		 * @param tvOrderState
		 * @param btnButton
		 */
		@SuppressLint("NewApi")
		private void setIsComment(int c_flag, TextView tvOrderState,
				Button btnButton, OrderListsInfo orderInfo) {
			// c_flag 0 gives order state 1 (go to comment) and c_flag 1 gives order state 2 (book
			// a course); any other value changes nothing.
			if(c_flag == 0){
				//待评价
				orderInfo.setOrderState(1);
				tvOrderState.setText("待评价");
				tvOrderState.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
				btnButton.setText("评价");
				btnButton.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
				btnButton.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_fillet_maincolor_center_site_color));
			}
			if(c_flag == 1){
				orderInfo.setOrderState(2);
				tvOrderState.setText("已评价");
				tvOrderState.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
				btnButton.setText("去约课");
				btnButton.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
				btnButton.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_fillet_maincolor_center_site_color));
			}
		}

		
		/**设置订单状态
		 * @param status 0未支付，1为已完成
		 * @param tvOrderState
		 * @param btnButton
		 */
		@SuppressLint("NewApi")
		private void setOrderState(String status,TextView tvOrderState,Button btnButton,OrderListsInfo orderInfo){
			// Status "0" gives order state 0 (go to pay) and "1" gives order state 1 (go to
			// comment); any other status keeps what setIsComment set.
			if(status.equals("0")){
				orderInfo.setOrderState(0);
				tvOrderState.setText("未支付");
				tvOrderState.setTextColor(mActivity.getResources().getColor(R.color.about_class_text_color_1));
				btnButton.setText("去支付");
				btnButton.setTextColor(mActivity.getResources().getColor(R.color.about_class_text_color_1));
				btnButton.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_fillet_orgen_3radius_color));
			}
			 else if(status.equals("1")){
				tvOrderState.setText("已完成");
				orderInfo.setOrderState(1);
				tvOrderState.setTextColor(mActivity.getResources().getColor(R.color.gray));
				btnButton.setText("去评价");
				btnButton.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
				btnButton.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_fillet_maincolor_center_site_color));
			}
		}
	
		
		/**
		 * 各类控件
		 * 
		 *
		 */
		private class ViewHolder {
			/** 头像 */
			private CircleImageView ivIcon;
			/** 老师名 */
			private TextView tvName;
			/**课程名称*/
			private TextView tvCourseName;
			/**课时数量*/
			private TextView tvCount;
			/**价格*/
			private TextView tvPrice;
			/**订单状态*/
			private TextView tvOrderState;
			/**已支付，去评价等*/
			private Button btnButton;
		}
		
		// 去支付等点击监听
		private class clickListenter implements View.OnClickListener{
			private int pos;
			public clickListenter(int position) {
				pos = position;
			}
			@Override
			public void onClick(View view) {
				OrderListsInfo orderListsInfo = mOrderListsInfos.get(pos);
				if(orderListsInfo != null){
					Bundle bundle = new Bundle();
					// The order state decides where the button leads: 0 opens the pay screen with
					// the order, 1 opens the comment screen with the order, and 2 opens course
					// booking with the title bar shown; any other state does nothing.
					switch (orderListsInfo.getOrderState()) {
					case 0:
						bundle.putSerializable("OrderListsInfo", orderListsInfo);
						startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_PAY_ORDER, bundle));
						break;
					case 1:
						bundle.putSerializable("OrderListsInfo", orderListsInfo);
						startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_THE_COMMENT, bundle));
						break;
					case 2:
						Bundle mBundle = new Bundle();
						mBundle.putBoolean("ShowTitleBar", true);
						Intent mIntent = Run.doAgentIntent(mActivity, Agent.FRAGMENT_COUSE_YUE_KE, mBundle);
						// With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the
						// task, the activities above it are closed and it is brought to the front.
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mIntent);
						break;
					default:
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Setting the list to null is the signal that the pending success callback checks.
		mOrderListsInfos.clear();
		mOrderListsInfos = null;
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the detail screen opened with 4101 is handled: the returned
		// OrderStatue selects the tab with the same mapping as initDatas, and the list reloads
		// from page 1.
		if(resultCode == Activity.RESULT_OK && requestCode == 4101 ){
			//获取点击跳转过来的点击按钮
			mCurOrderStatue = data.getStringExtra("OrderStatue");
			if("0".equals(mCurOrderStatue)){
				changeTabStyle(relUnpayOrder);
			}else if("1".equals(mCurOrderStatue)){
				changeTabStyle(relPayedOrder);
			}else if("2".equals(mCurOrderStatue)){
				Run.doToast(mActivity, "未开启");
			}else if("3".equals(mCurOrderStatue)){
				changeTabStyle(relAllOrder);
			}else if("4".equals(mCurOrderStatue)){
				changeTabStyle(relWaitCommentOrder);
			}
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
