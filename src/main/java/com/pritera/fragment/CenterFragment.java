/*
 * Builds the personal-center screen: it inflates the layout, finds the profile header, five menu
 * buttons and four order rows, makes the fragment the click listener for all of them, and fills
 * the header from the logged-in user. BaseFragment is expected to call initContentView, initViews,
 * initLists and initDatas in that order, because both the listeners and the header fill use views
 * found in initViews. onClick sends each click either to another activity with an int extra or to
 * a dialog that shows the avatar at a larger size. The header is filled again in every onStart, so
 * profile edits made elsewhere appear when the user returns.
 */
package com.pritera.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.control.HttpUri;
import com.pritera.custom.CircleImageView;
import com.pritera.info.UserInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.view.CenterSecondActivity;
import com.pritera.view.MyOrderActivity;
import com.pritera.view.PersonDataActivity;

public class CenterFragment extends BaseFragment {
	/**
	 * Indexes 0 to 4 are sent as the "position" extra to CenterSecondActivity, so reordering this
	 * array changes which screen each button opens.
	 */
	private Button mButtons[];
	/**
	 * Order rows, in the order they are filled in initViews; this index is not the value sent to
	 * MyOrderActivity.
	 */
	private RelativeLayout relativeLayouts[];
	private RelativeLayout relPersonData;

	private CircleImageView CircleImageView;
	private TextView tvUserName;
	private TextView tvPhone;
	private TextView tvStudyTime;

	/**
	 * Hold the value most recently put into the "position" or "index" extra.
	 */
	private int position;
	private int index;

	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_center, null);
	}

	@Override
	public void initViews(View view) {
		mButtons = new Button[5];
		relativeLayouts = new RelativeLayout[4];
		relPersonData = (RelativeLayout) view
				.findViewById(R.id.relativeLayout1);

		CircleImageView = (CircleImageView) view
				.findViewById(R.id.circleImageView1);
		tvUserName = (TextView) view.findViewById(R.id.tv_userName);
		tvPhone = (TextView) view.findViewById(R.id.tv_phone);
		tvStudyTime = (TextView) view.findViewById(R.id.tv_myStadyTime);
		mButtons[0] = (Button) view.findViewById(R.id.btn_myCollection);
		mButtons[1] = (Button) view.findViewById(R.id.btn_myMoneyPag);
		mButtons[2] = (Button) view.findViewById(R.id.btn_set);
		mButtons[3] = (Button) view.findViewById(R.id.btn_aboutUs);
		mButtons[4] = (Button) view.findViewById(R.id.btn_reCommend);

		relativeLayouts[0] = (RelativeLayout) view
				.findViewById(R.id.rel_order_all);
		relativeLayouts[1] = (RelativeLayout) view
				.findViewById(R.id.rel_order_payed);
		relativeLayouts[2] = (RelativeLayout) view
				.findViewById(R.id.rel_order_nopay);
		relativeLayouts[3] = (RelativeLayout) view
				.findViewById(R.id.rel_order_comment);
	}

	@Override
	public void initLists() {
		relPersonData.setOnClickListener(this);
		CircleImageView.setOnClickListener(this);
		mButtons[0].setOnClickListener(this);
		mButtons[1].setOnClickListener(this);
		mButtons[2].setOnClickListener(this);
		mButtons[3].setOnClickListener(this);
		mButtons[4].setOnClickListener(this);

		relativeLayouts[0].setOnClickListener(this);
		relativeLayouts[1].setOnClickListener(this);
		relativeLayouts[2].setOnClickListener(this);
		relativeLayouts[3].setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		upDateUI(mApplication.isLogin);
	}
   
	@Override
	public void onClick(View view) {
		
		// Views are compared by identity, so each branch depends on the fields assigned in
		// initViews.
		if(view ==relPersonData){
			startActivityNotFinish(PersonDataActivity.class);
		}else if(view ==CircleImageView){
			lookBigImage();
		}else if(view ==mButtons[0]){
			
			// The button's array index is also its "position" extra; for example, the settings
			// button at mButtons[2] sends 2.
			position = 0 ;
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			startActivityNotFinish(CenterSecondActivity.class, bundle);
		}else if(view ==mButtons[1]){
			
			position = 1 ;
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			startActivityNotFinish(CenterSecondActivity.class, bundle);
		}else if(view ==mButtons[2]){
			
			position = 2 ;
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			startActivityNotFinish(CenterSecondActivity.class, bundle);
		}else if(view ==mButtons[3]){
			
			position = 3 ;
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			startActivityNotFinish(CenterSecondActivity.class, bundle);
		}else if(view ==mButtons[4]){
			
			position = 4 ;
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			startActivityNotFinish(CenterSecondActivity.class, bundle);
		}else if(view ==relativeLayouts[0]){
			
			// The "index" extra does not follow array order: all orders send 3, paid sends 1,
			// unpaid sends 0 and comment sends 4. These values have to match what the receiving
			// activity reads.
			index = 3 ;
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			startActivityNotFinish(MyOrderActivity.class, bundle);
		}else if(view ==relativeLayouts[1]){
			
			index = 1 ;
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			startActivityNotFinish(MyOrderActivity.class, bundle);
		}else if(view ==relativeLayouts[2]){
			
			index = 0 ;
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			startActivityNotFinish(MyOrderActivity.class, bundle);
		}else if(view ==relativeLayouts[3]){
			
			index = 4 ;
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			startActivityNotFinish(MyOrderActivity.class, bundle);
		}
		
	}
	@Override
	public void onStart() {
		// Refreshes the header before the superclass start, so a returning user sees current
		// profile data.
		upDateUI(mApplication.isLogin);
		super.onStart();
	}

	/**
	 * 点击头像查看大图
	 */
	private void lookBigImage() {
		
		final UserInfo userInfo = mApplication.getmUserInfo();
		// Without a stored user there is no image path, so no dialog is shown.
		if (userInfo == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		AlertDialog dialog = builder.create();                               //创建AlertDialog
		//获取屏幕宽度， 然后动态设置对话框的宽度
		DisplayMetrics mMetrics = getActivity().getResources().getDisplayMetrics();            //获取屏幕宽的像素
		// The width is the screen width minus one sixth; for example, 1080 px gives 1080 - 180 =
		// 900 px, and integer division drops any remainder.
		int width = mMetrics.widthPixels - mMetrics.widthPixels/6;         //设置对话框的宽是屏幕宽的5/6
		// -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the
		// content.
		int height = -2 ;                                                                                
		
		View head = View.inflate(mContext, R.layout.dialog_headportait, null);  //获取布局
		dialog.setView(head);                                                //设置对话框的布局
		ImageView ivHead = (ImageView) head.findViewById(R.id.imageView1);      //获取头像
		
		// The URL is the head-image base plus the user's image name, the same path upDateUI uses
		// for the small avatar.
		ImageLoadHelder.getInctance(mContext).load(
				ivHead, 
				HttpUri.getHeadimageUri()
						+ userInfo.getImage());//设置学生头像

		dialog.show();                                                      //显示对话框
		// The size and animation are set after show(), once the dialog window exists, so the
		// dialog's default layout does not replace them.
		dialog.getWindow().setLayout(width, height);                         //设置对话框大小
		dialog.getWindow().setWindowAnimations(R.style.AnimationHeadStyle);  //设置动画
		
	}

	public void upDateUI(boolean isLogin) {
		// When the user is not logged in, or no user is stored, the views keep whatever text they
		// already show.
		if (isLogin) {
			UserInfo userInfo = mApplication.getmUserInfo();
			if (userInfo != null) {
				String userName = userInfo.getUserName();
				// An empty nickname shows a placeholder text instead of a blank line.
				if ("".equals(userName)) {
					tvUserName.setText("暂无昵称");
				} else {
					tvUserName.setText(userInfo.getUserName());
				}
				tvPhone.setText(userInfo.getAccount());
				// Study time goes through String.valueOf because passing an int straight to
				// setText would be read as a resource id.
				tvStudyTime.setText(String.valueOf(userInfo.getStutime()));
				ImageLoadHelder.getInctance(mContext).load(
						CircleImageView,
						HttpUri.getHeadimageUri() + userInfo.getImage());
			}
		}
	}
}
