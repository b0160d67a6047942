package com.pritera.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.OrganizationMyListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.TeacherBiz;
import com.pritera.control.Controls;
import com.pritera.custom.MyListView;
import com.pritera.custom.XScrollView;
import com.pritera.custom.XViewPager;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.info.UserInfo;
import com.pritera.info_new.OrganizationInfo;
import com.pritera.info_new.TeacherInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.net.jsonUtil;
import com.pritera.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构详情页面
 */
public class OrganizationDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private ImageView ivBack,ivShowDecs,ivShowAdd;
	private MyListView myListView;
	private ImageView ivNoData;
	private XScrollView xScrollView;// 整个屏幕的布局scrollView
	private TextView tvPhotoNum;// 相册数目
	private TextView tvDesc;// 机构简介
	private TextView tvBiaoQian;// 标签
	private TextView tvCenterName;// 机构名称
	private TextView tvCenterAdd;// 机构地址
	private TextView tvCenterTel;// 机构电话（显示第一个电话）
	private Button btnMore;// 更多师资
	private ImageView ivCenter;// 机构相册
	private LinearLayout linearViewGroup;// 图片轮播容器
	private LinearLayout linearComment;// 评论容器 
	private TextView tvCommentTotal;// 评论总分
	private TextView tvCommentNum;// 评论总数
	private TextView tvMiaoShu;// 描述性品论
	private TextView tvCommentName;// 评论人
	private TextView tvCommentTime;// 评论时间
	private TextView tvCommentContents;// 评论内容
	private RelativeLayout relCall;// 点击打电话
	private XViewPager xViewPager;// 相册轮播pager
	private OrganizationMyListViewAdapter listViewAdapter;
	private XViewPagerAdapter mAdapter;
	private OrganizationInfo organizationInfo;
	private TextView tvOrgName;
	
	private ImageView imageView;
	// 小圆点的存放集合
	private ImageView[] imageViews;
	private int mCurrentIndex = 0; // 当前图片索引
	private boolean isStartCarousel = true;// 是否开启线程切换图片
	private boolean isShowDesc=true,isShowAdd=true;
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_organization_details);
	}

	@Override
	public void initViews() {
		ivBack=(ImageView)findViewById(R.id.iv_back);
		ivShowDecs=(ImageView)findViewById(R.id.imageView2);
		ivShowAdd=(ImageView)findViewById(R.id.iv_d);
		myListView=(MyListView)findViewById(R.id.organizationDetail_MyListView1);
		ivNoData=(ImageView)findViewById(R.id.iv_org_noLoding);
		ivCenter=(ImageView)findViewById(R.id.iv_org_center);
		xScrollView=(XScrollView)findViewById(R.id.org_xScrollView1);
		tvPhotoNum=(TextView)findViewById(R.id.tv_org_photoNum);
		tvDesc=(TextView)findViewById(R.id.tv_org_desc);
		tvBiaoQian=(TextView)findViewById(R.id.tv_biaoQian);
		tvCenterName=(TextView)findViewById(R.id.tv_orgName);
		tvCenterAdd=(TextView)findViewById(R.id.tv_org_address);
		tvCenterTel=(TextView)findViewById(R.id.tv_org_tel);
		btnMore=(Button)findViewById(R.id.btn_checkMore);
		relCall=(RelativeLayout)findViewById(R.id.rel_org_call);
		linearViewGroup=(LinearLayout)findViewById(R.id.viewGroup_orgDetails);
		linearComment=(LinearLayout)findViewById(R.id.linear_org_comment);
		xViewPager=(XViewPager)findViewById(R.id.org_xViewPager1);
		tvCommentTotal=(TextView)findViewById(R.id.tv_orgcomment_total);
		tvCommentNum=(TextView)findViewById(R.id.tv_orga_commentNum);
		tvMiaoShu=(TextView)findViewById(R.id.tv_org_miaoshu);
		tvCommentName=(TextView)findViewById(R.id.tv_commentName);
		tvCommentTime=(TextView)findViewById(R.id.tv_commentTime);
		tvCommentContents=(TextView)findViewById(R.id.tv_comment_contents);
		tvOrgName=(TextView)findViewById(R.id.tv_org_Name);
	}

	@Override
	public void initDatas() {
		// Deferred with post so the scroll to top runs after the first layout pass, when the
		// scroll view has measured content to scroll.
		xScrollView.post(new Runnable() {  
			            @Override  
			            public void run() {  
			            	xScrollView.fullScroll(View.FOCUS_UP);  
			            }  
			        });
		// The launching intent must carry a "tid" extra. The response arrives later in
		// onNetworkResoult under control 645.
		Bundle bundle=getIntent().getExtras();
		String tid=bundle.getString("tid");
		// 获取数据
		TeacherBiz.getInstance(mContext).getOrgInfot(tid);
		// listView适配器
		listViewAdapter=new OrganizationMyListViewAdapter(mContext);
		myListView.setAdapter(listViewAdapter);
		// viewPager适配器
		mAdapter=new XViewPagerAdapter();
		xViewPager.setAdapter(mAdapter);
		
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		ivShowDecs.setOnClickListener(this);
		ivShowAdd.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		relCall.setOnClickListener(this);
		linearComment.setOnClickListener(this);
		ivCenter.setOnClickListener(this);
		xViewPager.setOnPageChangeListener(this);
		// While a finger is on the carousel, the outer MainActivity.mViewPager is told not to
		// intercept, so horizontal swipes move the photos. ACTION_UP hands control back. Returning
		// false lets the carousel still handle the event.
		xViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(false);//在父容器里面
				}else{
					MainActivity.mViewPager.requestDisallowInterceptTouchEvent(true);//在子控件里面
				}
				return false;
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without a logged-in user, the login screen opens instead of teacher details.
				UserInfo userInfo=mApplication.getUserInfo();
				if(userInfo!=null){
					Bundle bundle=new Bundle();
					String s_id=userInfo.getId();
					// The position maps straight onto teacher_info because the adapter was filled
					// from this same list.
					String t_id=organizationInfo.getTeacher_info().get(position).getTid();
					bundle.putString("t_id", t_id);
					bundle.putString("s_id", s_id);
					// Any open TeacherDetailsActivity is finished first, so only one instance
					// stays on the stack.
					if(mApplication.getActivity("TeacherDetailsActivity")!=null){
						mApplication.getActivity("TeacherDetailsActivity").finish();
					}
					startActivityNotFinish(TeacherDetailsActivity.class, bundle);
				}else{
					startActivityNotFinish(LoginActivity.class);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v ==ivBack) {
			onBackPressed();
		} else if (v==ivShowDecs) {
			// isShowDesc true means the text is collapsed. Each click flips between one line with
			// the down icon and full text with the up icon.
			if(isShowDesc){
				tvDesc.setSingleLine(false);
				ivShowDecs.setImageResource(R.drawable.icon_up);
				isShowDesc=false;
			}else{
				tvDesc.setSingleLine(true);
				ivShowDecs.setImageResource(R.drawable.icon_down);
				isShowDesc=true;
			}
			
		} else if(v==ivShowAdd){
			if(isShowAdd){
				tvCenterAdd.setSingleLine(false);
				ivShowAdd.setImageResource(R.drawable.icon_up);
				isShowAdd=false;
			}else{
				tvCenterAdd.setSingleLine(true);
				ivShowAdd.setImageResource(R.drawable.icon_down);
				isShowAdd=true;
			}
			
		}else if (v == relCall) {//拨打电话
			Uri uri = Uri.parse("tel:" + tvCenterTel.getText());
			// ACTION_DIAL only opens the dialer with the number filled in. No call is placed.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if (v ==ivCenter) {//机构相册
			Bundle bundle=new Bundle();
			bundle.putInt("phototype", 1);
			// imgurls stays null until a successful response has been parsed.
			bundle.putStringArrayList("photos", imgurls);
			startActivityNotFinish(PhotoActivity.class, bundle);
		}else if(v==btnMore){//更多师资
			Bundle bundle=new Bundle();
			bundle.putSerializable("OrganizationInfo", organizationInfo);
			startActivityNotFinish(OrganizationTeacherPreviewActivity.class,bundle);
		}else if (v==linearComment) {
			// The comment screen reuses TeacherDetailsInfo to carry the organization's score sums.
			// TeacherId comes from the first teacher, so teacher_info must not be empty.
			TeacherDetailsInfo teacherDetailsInfo=new TeacherDetailsInfo();
			teacherDetailsInfo.setSum_one(organizationInfo.getComment_info().getSum_one());
			teacherDetailsInfo.setSum_two(organizationInfo.getComment_info().getSum_two());
			teacherDetailsInfo.setSum_three(organizationInfo.getComment_info().getSum_three());
			teacherDetailsInfo.setSum_point(organizationInfo.getComment_info().getSum_point());
			Bundle bundle=new Bundle();
			bundle.putSerializable("TeacherDetailsInfo", teacherDetailsInfo);
			bundle.putString("TeacherId", organizationInfo.getTeacher_info().get(0).getTid());
			startActivityNotFinish(CommentActivity.class, bundle);
		}
	}

	
	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult) {
		// The progress dialog is closed first, on every outcome.
		TeacherBiz.getInstance(this).closeProgressDialog();
		if (state == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
			hideView();
		} else {
			// Only the organization details response is handled here. Other control codes are
			// ignored.
			if (control == 645) {//机构详情	
				System.out.println("机构详情=》" + resoult);
				try {
					JSONObject json = new JSONObject(resoult);
					boolean success = json.getBoolean("success");
					if (success) {
						xViewPager.setVisibility(View.VISIBLE);
						ivNoData.setVisibility(View.GONE);
						String obj=json.getString("obj");
						organizationInfo=jsonUtil.parseObject(obj, OrganizationInfo.class);
						// If the parse yields null, the page is left instead of showing empty
						// fields.
						if(organizationInfo==null){
							toToast("数据异常，请稍候再试");
							onBackPressed();
							return;
						}
						setData(organizationInfo);
						// This cast holds only if the parser built an ArrayList. Any other List
						// type throws ClassCastException.
						imgurls=(ArrayList<String>) organizationInfo.getImgurl();
						// With no images, no carousel pages, dots or rotation thread are created.
						if(imgurls!=null&&imgurls.size()>0){
							setPhoto(imgurls);
						}
						ArrayList<TeacherInfo> teacherInfos=(ArrayList<TeacherInfo>) organizationInfo.getTeacher_info();
						listViewAdapter.addData(teacherInfos);
						
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		 
		} 
	 
	
	}

	// 机构详情
	private void setData(OrganizationInfo organizationInfo) {
		ImageLoadHelder.getInctance(mContext).load(ivCenter, organizationInfo.getPhotourl());
		tvCenterName.setText(organizationInfo.getOrg_name());
		tvCenterAdd.setText("地址:\t"+organizationInfo.getAddress());
		
		// A long address is cut to one ellipsized line and the toggle is shown. This matches
		// isShowAdd starting as true (collapsed).
		if(tvCenterAdd.getLineCount()>1){
			ivShowAdd.setVisibility(View.VISIBLE);
			tvCenterAdd.setSingleLine(true);
			tvCenterAdd.setEllipsize(TextUtils.TruncateAt.END);
		}else{
			tvCenterAdd.setSingleLine(false);
			tvCenterAdd.setEllipsize(null);
			ivShowAdd.setVisibility(View.GONE);
		}
		
		tvDesc.setText(organizationInfo.getDesc());
		if(tvDesc.getLineCount()>1){
			ivShowDecs.setVisibility(View.VISIBLE);
			tvDesc.setSingleLine(true);
			tvDesc.setEllipsize(TextUtils.TruncateAt.END);
		}else{
			tvDesc.setSingleLine(false);
			tvDesc.setEllipsize(null);
			ivShowDecs.setVisibility(View.GONE);
		}
		// Only the first phone number is shown, and the list needs at least one entry.
		tvCenterTel.setText("电话:\t"+organizationInfo.getTel().get(0));
		tvBiaoQian.setText(organizationInfo.getSign().get(0)+"\t"+organizationInfo.getSign().get(1));
		tvCommentTotal.setText(organizationInfo.getComment_info().getSum_point()+"分");
		tvCommentNum.setText(organizationInfo.getComment_info().getComment_num()+"条评论");
		tvMiaoShu.setText("描述相符"+organizationInfo.getComment_info().getSum_one()+",教学态度"+organizationInfo.getComment_info().getSum_two()+",响应速度"+organizationInfo.getComment_info().getSum_three());
		// The latest comment preview is filled in only when the count is positive, because
		// show_comment is read at index 0.
		if(organizationInfo.getComment_info().getComment_num()>0){
			tvCommentName.setText(organizationInfo.getComment_info().getShow_comment().get(0).getStudent_name());
			tvCommentTime.setText(DateUtil.getTime(organizationInfo.getComment_info().getShow_comment().get(0).getMtime()));
			tvCommentContents.setText(organizationInfo.getComment_info().getShow_comment().get(0).getContents());
		}
		tvOrgName.setText(organizationInfo.getOrg_name()+"机构");
	}

	private ArrayList<String> imgurls;

	// 相册轮播
	private void setPhoto(ArrayList<String> photourl) {
		// For example, 3 URLs give "相册(3)张".
		tvPhotoNum.setText("相册(" + photourl.size() + ")张");
		// One dot per photo, so imageViews.length equals the adapter count that onPageSelected
		// indexes with.
		initCirclePoint(photourl);
		for (int i = 0; i < photourl.size(); i++) {
			ImageView mImageView= new ImageView(mContext);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoadHelder.getInctance(mContext).load(mImageView, photourl.get(i));
			mAdapter.addPhotourl(mImageView);
		}
		// Notified once, after every page view has been added.
		mAdapter.notifyDataSetChanged();
		if(mAdapter.getCount()>0){
			// The background thread advances the index every 2 s and wraps to 0. With 3 photos it
			// shows 0→1→2→0. It only posts the index; the page change happens on the main thread
			// in mHandler. The loop ends when onDestroy clears isStartCarousel.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						while(isStartCarousel){
							Thread.sleep(2000);//休眠2s
							mCurrentIndex++;
							if(mCurrentIndex>mAdapter.getCount()-1){
								mCurrentIndex=0;
							}
							Message.obtain(mHandler, mCurrentIndex).sendToTarget();
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}).start();
		}
		
	}
	
	/**
	 * 添加圆点
	 */
	private void initCirclePoint(List<String> carousels) {
		// imageViews长度
		imageViews = new ImageView[carousels.size()];
		for (int index = 0; index < carousels.size(); index++) {// 根据轮播图的个数来初始化
			// imageView初始化并设置样式
			imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// setMargins takes pixels, so these are 10 px gaps on each side of a dot.
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			imageViews[index] = imageView;
			// 第一个点使用radio背景，其余点使用radio_sel背景
			if (index == 0) {
				imageViews[index].setBackgroundResource(R.drawable.radio);
			} else {
				imageViews[index].setBackgroundResource(R.drawable.radio_sel);
			}
			linearViewGroup.addView(imageViews[index]);

		}
	}

	public void hideView() {
		xViewPager.setVisibility(View.GONE);
		ivNoData.setVisibility(View.VISIBLE);
	}

	/**
	 * Bound to the main looper so the page change runs on the UI thread. msg.what is the target
	 * page index, and false skips the scroll animation.
	 */
	private Handler mHandler= new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			xViewPager.setCurrentItem(msg.what,false);
		}
		
	};
	
	// 实现轮播图的Adapter
	private class XViewPagerAdapter extends PagerAdapter {
		public ArrayList<View> mViews = new ArrayList<View>();

		public void addPhotourl(ImageView imageView) {
			mViews.add(imageView);
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			// Tapping a page opens the full-size photo viewer with the whole URL list.
			mViews.get(position).setOnClickListener(new View.OnClickListener() {//点击查看大图
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putInt("phototype", 1);
					bundle.putStringArrayList("photos", imgurls);
					startActivityNotFinish(PhotoActivity.class, bundle);
				}
			});
			return mViews.get(position);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing this ends the carousel loop after its current sleep.
		isStartCarousel=false;
		TeacherBiz.getInstance(mContext).closeBiz();
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// Keeping mCurrentIndex in sync lets the auto-rotation continue from the page the user
		// swiped to.
		mCurrentIndex=position;
		for(int i=0;i<imageViews.length;i++){
			imageViews[position].setBackgroundResource(R.drawable.radio);
			
			if(position!=i){
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
		}
		
	}

}
