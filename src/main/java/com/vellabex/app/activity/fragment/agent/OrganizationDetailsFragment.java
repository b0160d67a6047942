/*
 * Shows one organization's detail screen. It reads the "tid" extra, requests the details through
 * HttpBizHelder, fills the text views, builds a photo carousel with one dot per photo, and passes
 * the same OrganizationInfo to a child OrgCourseFragment. The views found in initViews and the tid
 * and adapter set in initDatas are what the load callback in firstPreLoadData works on. A
 * background thread and the main thread share mCurrentIndex and isStartCarousel: the thread reads
 * both, onPageSelected writes the index, and onDestroy clears the flag. imgurls is set by a
 * successful load and then read by the header image click and by every pager page click.
 */
package com.vellabex.app.activity.fragment.agent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.OrganizationInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情页面. The teacher list and the latest comment are shown by the child OrgCourseFragment.
 */
public class OrganizationDetailsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ImageView ivBack,ivShowDecs,ivShowAdd;
	private ImageView ivNoData;
	private ScrollView xScrollView;// 整个屏幕的布局scrollView
	private TextView tvPhotoNum;// 相册数目
	private TextView tvDesc;// 机构简介
	private TextView tvBiaoQian;// 标签
	private TextView tvCenterName;// 机构名称
	private TextView tvCenterAdd;// 机构地址
	private TextView tvCenterTel;// 机构电话（显示第一个电话）
	private ImageView ivCenter;// 机构相册
	private LinearLayout linearViewGroup;// 图片轮播容器
	private TextView tvCommentTotal;// 评论总分
	private TextView tvCommentNum;// 评论总数
	private TextView tvMiaoShu;// 描述性品论
	private RelativeLayout relCall;// 点击打电话
	private ViewPager xViewPager;// 相册轮播pager
	private OrgCourseFragment mOrgCourseFragment;// 师资与评论
	private XViewPagerAdapter mAdapter;
	private OrganizationInfo organizationInfo;
	private TextView tvOrgName;
	
	private ImageView imageView;
	// 小圆点的存放集合
	private ImageView[] imageViews;
	/**
	 * Volatile because the carousel thread reads it while onPageSelected writes it on the main
	 * thread.
	 */
	private volatile int mCurrentIndex = 0; // 当前图片索引
	/**
	 * The thread tests this only after each 2 s sleep and post. After onDestroy clears it, one
	 * more page message can still be posted before the loop ends.
	 */
	private volatile boolean isStartCarousel = true;// 是否开启线程切换图片
	/**
	 * True means the text is collapsed to one line, so the next click expands it and shows the up
	 * icon.
	 */
	private boolean isShowDesc=true,isShowAdd=true;
	private String tid;
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.activity_organization_details);
		// The layout has its own title bar with back button and organization name.
		getActionBar().setShowTitleBar(false);
		return true;
	}

	@Override
	public void initViews() {
		ivBack=(ImageView)findViewById(R.id.iv_back);
		ivShowDecs=(ImageView)findViewById(R.id.imageView2);
		ivShowAdd=(ImageView)findViewById(R.id.iv_d);
		ivNoData=(ImageView)findViewById(R.id.iv_org_noLoding);
		ivCenter=(ImageView)findViewById(R.id.iv_org_center);
		xScrollView=(ScrollView)findViewById(R.id.org_xScrollView1);
		tvPhotoNum=(TextView)findViewById(R.id.tv_org_photoNum);
		tvDesc=(TextView)findViewById(R.id.tv_org_desc);
		tvBiaoQian=(TextView)findViewById(R.id.tv_biaoQian);
		tvCenterName=(TextView)findViewById(R.id.tv_orgName);
		tvCenterAdd=(TextView)findViewById(R.id.tv_org_address);
		tvCenterTel=(TextView)findViewById(R.id.tv_org_tel);
		relCall=(RelativeLayout)findViewById(R.id.rel_org_call);
		linearViewGroup=(LinearLayout)findViewById(R.id.viewGroup_orgDetails);
		xViewPager=(ViewPager)findViewById(R.id.org_xViewPager1);
		tvCommentTotal=(TextView)findViewById(R.id.tv_orgcomment_total);
		tvCommentNum=(TextView)findViewById(R.id.tv_orga_commentNum);
		tvMiaoShu=(TextView)findViewById(R.id.tv_org_miaoshu);
		tvOrgName=(TextView)findViewById(R.id.tv_org_Name);
	}

	@Override
	public void initDatas() {
		// Posted so fullScroll runs after the ScrollView has laid out its content, which makes the
		// screen open at the top.
		xScrollView.post(new Runnable() {  
			            @Override  
			            public void run() {  
			            	xScrollView.fullScroll(View.FOCUS_UP);  
			            }  
			        });
		// The launching intent must carry a "tid" extra (the teacher id). The data is loaded in
		// firstPreLoadData.
		Bundle bundle=mActivity.getIntent().getExtras();
		tid=bundle.getString("tid");
		// viewPager适配器
		mAdapter=new XViewPagerAdapter();
		xViewPager.setAdapter(mAdapter);
		
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		ivShowDecs.setOnClickListener(this);
		ivShowAdd.setOnClickListener(this);
		relCall.setOnClickListener(this);
		ivCenter.setOnClickListener(this);
		xViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// The click source is told apart by view identity, because every listened view shares this
		// one listener.
		if (v ==ivBack) {
			finish();
		} else if (v==ivShowDecs) {
			// Each click flips between one ellipsized line and the full text, and the arrow icon
			// and flag change with it.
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
			// Strips the "电话:\t" prefix that setData puts before the number, so "电话:\t12345" dials
			// "tel:12345".
			Uri uri = Uri.parse("tel:" + tvCenterTel.getText().toString().replace("电话:\t", ""));
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
			// from here.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if (v ==ivCenter) {//机构相册
			// imgurls stays null until a successful load, so a tap before that, or with no photos,
			// does nothing.
			if(imgurls!=null&&imgurls.size()>0){
				checkPhoto(0);
			}
		}
	}

	// 查看大图: the photo viewer (265) takes the full URLs as they are (type 1).
	private void checkPhoto(int position) {
		// position is the photo the viewer opens on. It indexes imgurls, which is in the same
		// order as the pager pages.
		Bundle bundle=new Bundle();
		bundle.putStringArrayList("photoList", imgurls);
		bundle.putInt("position", position);
		bundle.putInt("type", 1);
		startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CHECK_PHOTO, bundle));
	}

	@Override
	public void firstPreLoadData() {
		HttpBizHelder.getInstance(mActivity).doLoadOrganizationDateil(tid, new JsonCallBack() {

			@Override
			public void onSuccess(String resoult) {
				JSONObject json = JSON.parseObject(resoult);
				boolean success = json.getBoolean("success");
				if (success) {
					xViewPager.setVisibility(View.VISIBLE);
					ivNoData.setVisibility(View.GONE);
					String obj=json.getString("obj");
					organizationInfo=JSON.parseObject(obj, OrganizationInfo.class);
					// When "obj" is missing or empty, parsing gives null, so the screen closes
					// after a toast. This return also skips notifyPreLoadComplete.
					if(organizationInfo==null){
						Run.doToast(mActivity, "数据异常，请稍候再试");
						finish();
						return;
					}
					setData(organizationInfo);
					// fastjson builds an ArrayList for a List property.
					imgurls=(ArrayList<String>) organizationInfo.getImgurl();
					if(imgurls!=null&&imgurls.size()>0){
						setPhoto(imgurls);
					}
					showOrgCourse(organizationInfo);
				} else {
					hideView();
				}
				// Called both for loaded data and for an answer with "success": false. Only a
				// network failure reports notifyPreLoadFailure.
				notifyPreLoadComplete();
			}

			@Override
			public void onFailure(HttpException httpException, String msg) {
				super.onFailure(httpException, msg);
				Run.doToast(mActivity, "请求失败，请检查网络！");
				hideView();
				notifyPreLoadFailure();
			}
		});
	}

	// 师资与评论: the child is added once its data is there, because setData needs its views.
	private void showOrgCourse(OrganizationInfo organizationInfo) {
		// The child is created only once, so a later load reuses it and only its setData runs
		// again.
		if(mOrgCourseFragment==null){
			mOrgCourseFragment=new OrgCourseFragment();
			// commitAllowingStateLoss lets the add go through even if the answer arrives after the
			// activity saved its state.
			getChildFragmentManager().beginTransaction().add(R.id.org_course_content, mOrgCourseFragment).commitAllowingStateLoss();
			// A commit is otherwise applied later, so without this the child's views would not
			// exist yet when setData is called on the next line.
			getChildFragmentManager().executePendingTransactions();
		}
		mOrgCourseFragment.setData(organizationInfo);
	}

	// 机构详情
	private void setData(OrganizationInfo organizationInfo) {
		ImageLoadHelder.getInstances().load(ivCenter, organizationInfo.getPhotourl());
		tvCenterName.setText(organizationInfo.getOrg_name());
		tvCenterAdd.setText("地址:\t"+organizationInfo.getAddress());
		
		// The expand arrow shows only when the address wraps. The text then starts collapsed with
		// an ellipsis, which matches isShowAdd starting as true.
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
		tvCenterTel.setText("电话:\t"+organizationInfo.getTel().get(0));
		// Shows at most the first two tags, joined by a tab. ["a","b","c"] gives "a\tb", and ["a"]
		// gives "a".
		tvBiaoQian.setText(TextUtils.join("\t", organizationInfo.getSign().subList(0, Math.min(2, organizationInfo.getSign().size()))));
		tvCommentTotal.setText(organizationInfo.getComment_info().getSum_point()+"分");
		tvCommentNum.setText(organizationInfo.getComment_info().getComment_num()+"条评论");
		tvMiaoShu.setText("描述相符"+organizationInfo.getComment_info().getSum_one()+",教学态度"+organizationInfo.getComment_info().getSum_two()+",响应速度"+organizationInfo.getComment_info().getSum_three());
		tvOrgName.setText(organizationInfo.getOrg_name()+"机构");
	}

	private ArrayList<String> imgurls;

	// 相册轮播
	private void setPhoto(ArrayList<String> photourl) {
		// With 3 URLs the label reads "相册(3)张".
		tvPhotoNum.setText("相册(" + photourl.size() + ")张");
		initCirclePoint(photourl);
		// Pages are added in URL order, so page i shows imgurls.get(i), and a page click opens the
		// viewer at that same index.
		for (int i = 0; i < photourl.size(); i++) {
			ImageView mImageView= new ImageView(mActivity);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoadHelder.getInstances().load(mImageView, photourl.get(i));
			mAdapter.addPhotourl(mImageView);
		}
		mAdapter.notifyDataSetChanged();
		// The thread starts only when there is at least one page, so the wrap check never runs on
		// an empty adapter.
		if(mAdapter.getCount()>0){
			// The background thread posts the next index every 2 s and wraps to 0. With 3 photos it
			// shows 0→1→2→0. The page change happens on the main thread in mHandler, and only
			// onPageSelected sets mCurrentIndex. The loop ends when onDestroy clears isStartCarousel.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						while(isStartCarousel){
							Thread.sleep(2000);//休眠2s
							int nextIndex=mCurrentIndex+1;
							if(nextIndex>mAdapter.getCount()-1){
								nextIndex=0;
							}
							// msg.what carries the target page index to mHandler.
							Message.obtain(mHandler, nextIndex).sendToTarget();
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
		// One dot per URL, with the same count as pages. Dot 0 starts with the radio look,
		// matching page 0.
		for (int index = 0; index < carousels.size(); index++) {// 根据轮播图的个数来初始化
			// imageView初始化并设置样式
			imageView = new ImageView(mActivity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// These margins are raw pixels, not dp.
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
	 * Bound to the main looper, so pages posted from the carousel thread change on the UI thread.
	 */
	private Handler mHandler= new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			// Jumps without animation. The pager still calls onPageSelected, which moves
			// mCurrentIndex and the dots.
			xViewPager.setCurrentItem(msg.what,false);
		}
		
	};
	
	// 实现轮播图的Adapter
	private class XViewPagerAdapter extends PagerAdapter {
		/**
		 * Page views are made once in setPhoto and kept here. The pager adds and removes these
		 * same instances as pages come and go.
		 */
		public ArrayList<View> mViews = new ArrayList<View>();

		public void addPhotourl(ImageView imageView) {
			mViews.add(imageView);
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		/**
		 * Only detaches the view from the pager. It stays in mViews, so instantiateItem can add it
		 * again later.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			((ViewPager) container).addView(mViews.get(position));
			// The listener is set again each time the page is attached, and it captures this
			// page's position for the viewer.
			mViews.get(position).setOnClickListener(new View.OnClickListener() {//点击查看大图
				
				@Override
				public void onClick(View v) {
					checkPhoto(position);
				}
			});
			return mViews.get(position);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the carousel loop at its next check.
		isStartCarousel=false;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// Set only here, whether the page changed by a swipe or by the carousel, so the automatic
		// advance continues from wherever the user left it.
		mCurrentIndex=position;
		// After the loop the dot at position has radio and all other dots have radio_sel. With 3
		// dots and position 1, dot 1 is radio and dots 0 and 2 are radio_sel.
		for(int i=0;i<imageViews.length;i++){
			imageViews[position].setBackgroundResource(R.drawable.radio);
			
			if(position!=i){
				imageViews[i].setBackgroundResource(R.drawable.radio_sel);
			}
		}
		
	}

}
