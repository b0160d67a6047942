/*
 * Shows a QR code built from a download link that carries the cached user id, with a logo decoded
 * from resources, and offers three share rows. initViews must run before initLists and initDatas,
 * since both use the views it looks up. Clicks reach onClick, which picks the action by comparing
 * the clicked view with the stored rows.
 */
package com.vellabex.app.activity.fragment.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.utils.QRCodeUtil;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

/**
 * 推荐给朋友
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener{
	private RelativeLayout relShareFriend,relFriend,relSMS;
	private ImageView ivCode;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_recommend);
		getActionBar().setTitle("推荐给朋友");
		return false;
	}

	@Override
	public void initDatas() {
		String url = "http://www.tutorcat.example/download.php?id="+UserACache.getInstance().getId();
		// Builds a 600 by 600 bitmap on the calling thread; the id from UserACache is appended to
		// the link, so the encoded link carries the current user's id.
		Bitmap mBitmap = QRCodeUtil.createQRImage(url, BitmapFactory.decodeResource(getResources(), R.drawable.logo2), 600, 600);		
		this.ivCode.setImageBitmap(mBitmap);
	}

	@Override
	public void initViews() {
		ivCode = (ImageView) findViewById(R.id.iv_RBcODE);
		relShareFriend = (RelativeLayout) findViewById(R.id.rel_friend);
		relFriend = (RelativeLayout) findViewById(R.id.rel_CircleFriends);
		relSMS = (RelativeLayout) findViewById(R.id.rel_message);
	
	}

	@Override
	public void initLists() {
		relShareFriend.setOnClickListener(this);
		relFriend.setOnClickListener(this);
		relSMS.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == relShareFriend) {
			String url = "http://tutorcat.example";
			// The two share rows differ only in the second argument, 0 here and 1 for relFriend;
			// both pass empty strings for the last two arguments.
			Run.wechatShare(mActivity, 0, url, 3, "", "");
			
		}else if (v == relFriend) {
			String url = "http://tutorcat.example";
			Run.wechatShare(mActivity, 1, url, 3, "", "");
		}else if (v == relSMS) {
			 // An smsto: URI with no number opens an SMS composer with the recipient left blank,
			 // and the sms_body extra prefills the message text.
			 Uri smsToUri = Uri.parse("smsto:");
			 Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			 intent.putExtra("sms_body","【学堂猫】专注K12线下课外教育，千万名师加盟，无数学子使用。提供线下优质教育环境，补习托管兴趣班，留学游学夏令营。最好的课外教育，就找学堂猫！详情请看~ http://tutorcat.example");
			 startActivity(intent);
		}
		
	}

}
