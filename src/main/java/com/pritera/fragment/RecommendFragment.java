/*
 * Invitation screen that draws a 600 by 600 QR code encoding a download link carrying the current
 * user's id. It offers three ways to share: two calls to the share helper that differ only in
 * their second argument, and an SMS composer prefilled with a promotional message. Clicks are told
 * apart by comparing the clicked view by reference.
 */
package com.pritera.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.QRCodeUtil;

public class RecommendFragment extends BaseFragment {

	private ImageView ivBack, ivCode;

	private RelativeLayout relShareFriend, relFriend, relSMS;

	@Override
	public View initContentView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.fragment_recommend, null);
	}

	@Override
	public void initViews(View view) {
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ivCode = (ImageView) view.findViewById(R.id.iv_RBcODE);
		relShareFriend = (RelativeLayout) view.findViewById(R.id.rel_friend);
		relFriend = (RelativeLayout) view
				.findViewById(R.id.rel_CircleFriends);
		relSMS = (RelativeLayout) view.findViewById(R.id.rel_message);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		relShareFriend.setOnClickListener(this);
		relFriend.setOnClickListener(this);
		relSMS.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		// The user id is appended as a query parameter, so each logged-in user gets a distinct
		// code; mApplication must already hold user info when this runs.
		Bitmap rBitmap = QRCodeUtil.createQRImage(
				"http://www.app.example/download.php?id="
						+ mApplication.getmUserInfo().getId(), null, 600, 600);
		ivCode.setImageBitmap(rBitmap);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			mApplication.removeActivity(getActivity());
		} else if (v == relShareFriend) {
			String rUrl = "http://app.example";
			CommonUtil.wechatShare(mContext, 0, rUrl, 3, "", "");
		} else if (v == relFriend) {
			String rUrl = "http://app.example";
			CommonUtil.wechatShare(mContext, 1, rUrl, 3, "", "");
		} else if (v == relSMS) {
			/**
			 * 发短信，隐式Intent
			 */
			Uri smsToUri = Uri.parse("smsto:");
			// ACTION_SENDTO with a bare smsto: URI and no number lets the user pick the recipient
			// in their messaging app, while the sms_body extra prefills the text.
			Intent intent = new Intent( Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body",
					"【课外喵】专注K12线下课外教育，千万名师加盟，无数学子使用。提供线下优质教育环境，补习托管兴趣班，留学游学夏令营。最好的课外教育，就找课外喵！详情请看~ http://app.example");
			startActivity(intent);

		}
	}

}
