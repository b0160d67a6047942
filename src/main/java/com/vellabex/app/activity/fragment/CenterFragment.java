/*
 * Builds the "我的" tab: a card with the logged-in user's nickname, account and head photo, plus
 * eleven entries that each open a page through Run.doAgentIntent. firstPreLoadData reads the user
 * from UserACache on the UI thread and redraws the card only when the cached id differs from
 * userId, the id last drawn. If a user has been shown and there is no network, it reports failure
 * instead. Returning OK from the profile page (request 4102) redraws the card straight from the
 * cache, and tapping the photo shows it enlarged in a dialog.
 */
package com.vellabex.app.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.UserInfo;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

/**
 * 底部栏点击“我的”名片Fragment。
 */
@SuppressLint("NewApi")
public class CenterFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout mUserDataLL;
	private CircleImageView mHeadPhotoIV;
	private TextView mNickTV, mPhoneTV;
	/**
	 * Indexes 0 to 3 are the order entries, 4 to 10 the other menu rows; onClick matches clicks
	 * against these fixed positions.
	 */
	private View[] mItemViews;
	/**
	 * Id of the user currently drawn on the card. It is null before the first load and reset to ""
	 * after an offline failure, so the next load redraws the card.
	 */
	private String userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is shown until a successful firstPreLoadData hides it.
		getActionBar().setTitle("我 的");
		getActionBar().setShowTitleBar(true);
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_tab_center);
		return true;
	}

	@Override
	public void initViews() {
		mItemViews = new View[11];
		mItemViews[0] = findViewById(R.id.center_order_all);
		mItemViews[1] = findViewById(R.id.center_order_pay_no);
		mItemViews[2] = findViewById(R.id.center_order_pay_ok);
		mItemViews[3] = findViewById(R.id.center_order_note);
		mItemViews[4] = findViewById(R.id.center_shouc);
		mItemViews[5] = findViewById(R.id.center_youhj);
		mItemViews[6] = findViewById(R.id.center_qianb);
		mItemViews[7] = findViewById(R.id.center_shez);
		mItemViews[8] = findViewById(R.id.center_help);
		mItemViews[9] = findViewById(R.id.center_download);
		mItemViews[10] = findViewById(R.id.center_about_us);

		mNickTV = (TextView) findViewById(R.id.tv_userNick);
		mPhoneTV = (TextView) findViewById(R.id.tv_userPhone);
		mUserDataLL = (LinearLayout) findViewById(R.id.center_user_data);
		mHeadPhotoIV = (CircleImageView) findViewById(R.id.iv_userHeadPhoto);
	}

	@Override
	public void initLists() {
		for (View mItemView : mItemViews) {
			mItemView.setOnClickListener(this);
		}
		mUserDataLL.setOnClickListener(this);
		mHeadPhotoIV.setOnClickListener(this);
	}

	@Override
	public void firstPreLoadData() {
		// Touches views and the action bar, so the work is posted to the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Failure is reported only when a user was drawn before and the network is down.
				// On the first call userId is null, so the cache is read even offline.
				if (!TextUtils.isEmpty(userId)
						&& !Run.checkNetwork(mActivity)) {
					userId = "";
					notifyPreLoadFailure();
					getActionBar().setShowTitleBar(true);
				} else {
					UserACache mUserACache = UserACache.getInstance();
					// Example: cached id "42" against userId null or "" redraws the card and
					// stores "42"; a later call with the same id skips the redraw but still
					// reports completion. When nobody is logged in, the card is left as it was.
					if (mUserACache.isLogin() && !mUserACache.getId().equals(userId)) {
						userId = mUserACache.getId();
						UserInfo userInfo = mUserACache.get();
						mNickTV.setText(TextUtils.isEmpty(userInfo
								.getUserName()) ? "暂无昵称" : userInfo
								.getUserName());
						mPhoneTV.setText(userInfo.getAccount());
						ImageLoadHelder.getInstances().load(mHeadPhotoIV,
								HttpUri.getHeadimageUri() + userInfo.getImage());
					}
					// The fragment's own layout replaces the title bar once data is ready.
					getActionBar().setShowTitleBar(false);
					notifyPreLoadComplete();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == mUserDataLL) {
			// 4102 is checked again in onActivityResult to redraw the card after the profile page
			// returns OK.
			startActivityForResult(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_USER_PERSON_DATA), 4102);
		} else if (view == mHeadPhotoIV) {
			lookBigImage();
		} else if (view == mItemViews[4]) {// 收藏
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_MY_COLLECTION));
		} else if (view == mItemViews[5]) {// 优惠券
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_MY_DISCOUNT_COUPON));
		} else if (view == mItemViews[6]) {// 钱包
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_MY_MONEY_PAG));
		} else if (view == mItemViews[7]) {// 设置
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SET));
		} else if (view == mItemViews[8]) {// 帮助
			Bundle bundle = new Bundle();
			bundle.putInt("position", 3);
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_ADVERTISEMENT, bundle));
		} else if (view == mItemViews[9]) {// 下载
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_RECOMMEND));
		}else if(view == mItemViews[10]) {// 关于我们
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_ABOUT_US));
		} else if (view == mItemViews[0]) {// 全部订单
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_ORDER_LISTS)
					.putExtra("OrderStatue", "3"));
		} else if (view == mItemViews[1]) {// FK-未付款订单
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_ORDER_LISTS)
					.putExtra("OrderStatue", "0"));
		} else if (view == mItemViews[2]) {// FK-已付款订单
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_ORDER_LISTS)
					.putExtra("OrderStatue", "1"));
		} else if (view == mItemViews[3]) {// FK-回收站
			startActivity(Run.doAgentIntent(mActivity,
					Agent.FRAGMENT_ORDER_LISTS)
					.putExtra("OrderStatue", "4"));
		}
	}

	@SuppressWarnings("deprecation")
	private void lookBigImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		final AlertDialog dialog = builder.create();
		DisplayMetrics mMetrics = getActivity().getResources()
				.getDisplayMetrics();
		// The dialog is five sixths of the screen width, for example 1080 - 180 = 900 pixels.
		int width = mMetrics.widthPixels - mMetrics.widthPixels / 6;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		@SuppressLint("InflateParams")
		View head = View.inflate(mActivity, R.layout.dialog_headportait, null);
		dialog.setView(head);
		ImageView ivHead = (ImageView) head.findViewById(R.id.imageView1);
		ImageLoadHelder.getInstances().load(ivHead,
				HttpUri.getHeadimageUri()
						+ UserACache.getInstance().get().getImage());
		// Size and animation are set after show(), once the dialog's window has been set up.
		dialog.show();
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setWindowAnimations(R.style.AnimationHeadStyle);
	}

	@Override
	public void notifyDataSetChanged() {
		// Re-runs the load; because of the id check, the card is redrawn only if the logged-in
		// user changed.
		firstPreLoadData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the cache directly, because the user id is unchanged after editing and
		// firstPreLoadData would skip the redraw.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 4102) {
			UserInfo userInfo = UserACache.getInstance().get();
			mNickTV.setText(TextUtils.isEmpty(userInfo.getUserName()) ? "暂无昵称"
					: userInfo.getUserName());
			mPhoneTV.setText(userInfo.getAccount());
			ImageLoadHelder.getInstances().load(mHeadPhotoIV,
					HttpUri.getHeadimageUri() + userInfo.getImage());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
