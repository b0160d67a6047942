/*
 * Shows the detail page for one center, whose id comes from the "centerId" intent extra. It
 * requests the center's header data with the cached device location, fills the header views, and
 * hosts three child fragments (home, courses, site) that are switched by tabs. The tab bar exists
 * twice: once inside the scrolling content and once as a floating copy. onScrollChanged fades the
 * title bar against the name and swaps which copy is visible, while onClick keeps both copies in
 * step through changeTabStyle before createFragment runs. The fields lat_pos, lng_pos, connentId
 * and centerName are shared state: setData overwrites them, and the map tap and the child
 * fragments' arguments read them later.
 */
package com.vellabex.app.activity.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.easemob.chat.activity.ChatActivity;
import com.easemob.chatcustomview.PhotoView;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.activity.view.NotifyChangedScrollView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.CenterDetailseConnetInfo;
import com.vellabex.app.info.CenterTitleInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own scroll, global-layout and click listener, so every tap and scroll lands in the
 * three callbacks below and is told apart by comparing the view with the stored fields.
 */
public class CenterDetailFragment extends BaseFragment implements NotifyChangedScrollView.onScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener{
	
	// 中心详情标题栏部分
	private NotifyChangedScrollView mNotifyChangedScrollView;
	/**
	 * Title bar whose alpha follows the scroll position; its height is also the offset used to pin
	 * the floating tab bar.
	 */
	private View mTitleView;
	private Button mBackBT;
	private TextView mTitleTV;


	
	// 中心详情Title后显示的部分
	private FrameLayout mFrameLayout_BigImage;//放大头像父容器
	private PhotoView mGestureImageView;//放大头像
	private CircleImageView mDetailHeadIV;//教务头像
	private TextView mDetailNameTV;//教务名称
	private TextView mDetailSignTV;//教务签名
	private TextView mDetailTeacherNumTV;//老师数量
	private TextView mDetailStudentNumTV;//学生数量
	private TextView mDetailScoreTV;//教务评分
	private TextView mDetailCourseNumTV;//课程数量
	
	private Button mAskTeacherBT;//问老师
	private LinearLayout mShareLL;//分享
	private LinearLayout mCollectionLL;//收藏
	private ImageView ivUp;
	
	// 中心详情分类导航部分
	
	private TextView mDetailDistanceTV;//距离
	private TextView mDetailAdderss;//地址
	
	/**
	 * Floating copy of the tab bar, shown only once the in-content copy (mTopTabView) has scrolled
	 * up to or under the title bar.
	 */
	private View mUpTopTabView;
	private View mTopTabView;
	
	// 下导航
	private ViewGroup mDetailHomeView;
	private ViewGroup mDetailCouseView;
	private ViewGroup mDetailSiteView;
	private TextView mTabHomeTV;
	private TextView mTabCouseTV;
	private TextView mTabSiteTV;
	
	// 导航浮上去，或者上拉移动头部信息时,显示在Top的导航
	private View mLineIV;
	/**
	 * Shadow line of the floating bar; initDatas makes it visible only when it finds the floating
	 * bar visible.
	 */
	private View mLineView;
	private ViewGroup mDetailTopHomeView;
	private ViewGroup mDetailTopCouseView;
	private ViewGroup mDetailTopSiteView;
	private TextView mTabTopHomeTV;
	private TextView mTabTopCouseTV;
	private TextView mTabTopSiteTV;
	
	// 中心详情Fragment部分

	private List<BaseFragment> mFragments;//保存fragment的集合
	/**
	 * Fragment currently attached in the content container; changeFragment detaches it before
	 * attaching the next one.
	 */
	private BaseFragment mLastFragment;
	private CenterDetailHomeFragment mCenterDetailHomeFragment;//首页
	private CenterDetailCouseFragment mCenterDetailCouseFragment;//课程
	private CenterDetailSiteFragment mCenterDetailSiteFragment;//场地
	
	
	// 数据部分
	
	private UserACache mUserACache;
	private CenterTitleInfo mCenterTitleInfo;//中心标题数据
	/**
	 * Default coordinates are sent until a cached location replaces them; after setData they hold
	 * the center's own coordinates instead.
	 */
	private String lat_pos="23.139621";//纬度
	private String lng_pos="113.327506";//经度
	
	/**
	 * Stays empty until initDatas reads the intent extra, so firstPreLoadData depends on initDatas
	 * having run first.
	 */
	private String centerId="";//教务中心id
	private String centerName;//教务中心名称
	/**
	 * Filled by setData, or set to "" when the response has no contact info; it is copied into the
	 * home and course fragments' arguments when they are created.
	 */
	private String connentId="";//联系人id
	/**
	 * Distance text as the server returns it; setData displays it with "km" appended.
	 */
	private String distance;
	
	private String img_url;//头像地址
	private String address;//地址
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
		// Any exception from getActionBar or setShowTitleBar is swallowed, so creation continues
		// with whatever title bar is present.
		getActionBar().setShowTitleBar(false);
		} catch (Exception e) {

		}
	}
	

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_center_detail);//设置视图布局
		return true;
	}

	@Override
	public void initViews() {
		// 初始化标题部分
		mTitleView = (View) findViewById(R.id.center_detail_title_rl);
		// mUpTopTabView and mTopTabView inflate the same tab layout, so the same child ids are
		// looked up inside each one below.
		mUpTopTabView = (View) findViewById(R.id.layout_center_top_tab);
		mTopTabView = (View) findViewById(R.id.layout_center_tab);
		mNotifyChangedScrollView=(NotifyChangedScrollView)findViewById(R.id.center_detail_notifyChangedScrollView1);
		

		mBackBT = (Button)findViewById(R.id.center_detail_title_back);
		mTitleTV = (TextView)findViewById(R.id.center_detail_title_text_tv);

		// 初始化标题2布局
		
		mFrameLayout_BigImage=(FrameLayout)findViewById(R.id.fl_show_big_image);
		mDetailHeadIV = (CircleImageView)findViewById(R.id.center_detail_head_iv);
		mDetailNameTV = (TextView)findViewById(R.id.center_detail_name_tv); 
		mDetailSignTV = (TextView)findViewById(R.id.center_detail_sign_tv);
		mDetailTeacherNumTV = (TextView)findViewById(R.id.tv_center_teacher_number);
		mDetailStudentNumTV = (TextView)findViewById(R.id.tv_center_student_number);
		mDetailScoreTV = (TextView)findViewById(R.id.center_detail_score_tv);
		mDetailCourseNumTV = (TextView) findViewById(R.id.center_detail_course_num_tv);
		mDetailDistanceTV = (TextView) findViewById(R.id.tv_center_distance);
		mDetailAdderss = (TextView) findViewById(R.id.tv_center_add);
	    mAskTeacherBT=(Button) findViewById(R.id.btn_center_detail_ask_teacher);
		mShareLL = (LinearLayout)findViewById(R.id.center_detail_title_share_iv);
		mCollectionLL = (LinearLayout)findViewById(R.id.center_detail_colle_layout);
		ivUp = (ImageView) findViewById(R.id.ImageView_cen_up);
		// 初始化上滑动后显示的导航
		mLineIV = (View) mUpTopTabView.findViewById(R.id.iv_line_shadow);
		mLineView= (View) mUpTopTabView.findViewById(R.id.view_line_shadow);
		// 初始化下导航
		mDetailHomeView = (ViewGroup) mTopTabView.findViewById(R.id.center_detail_home_rl);
		mDetailCouseView = (ViewGroup) mTopTabView.findViewById(R.id.center_detail_couse_rl);
		mDetailSiteView = (ViewGroup) mTopTabView.findViewById(R.id.center_detail_site_rl);
		mTabHomeTV = (TextView) mDetailHomeView.findViewById(R.id.tv_Center_Detail_home);
		mTabCouseTV =  (TextView) mDetailCouseView.findViewById(R.id.tv_center_detail_course);
		mTabSiteTV =  (TextView) mDetailSiteView.findViewById(R.id.tv_center_detail_site);
		// 初始化上导航
		mDetailTopHomeView = (ViewGroup) mUpTopTabView.findViewById(R.id.center_detail_home_rl);
		mDetailTopCouseView = (ViewGroup) mUpTopTabView.findViewById(R.id.center_detail_couse_rl);
		mDetailTopSiteView = (ViewGroup) mUpTopTabView.findViewById(R.id.center_detail_site_rl);
		mTabTopHomeTV =  (TextView) mDetailTopHomeView.findViewById(R.id.tv_Center_Detail_home);
		mTabTopCouseTV =  (TextView) mDetailTopCouseView.findViewById(R.id.tv_center_detail_course);
		mTabTopSiteTV =  (TextView) mDetailTopSiteView.findViewById(R.id.tv_center_detail_site);
		
		// Assigned here even though the field is declared further down; initLists needs it for the
		// address click listener.
		LLCenterAddress = (LinearLayout) findViewById(R.id.linear_center_add);
	}

	@Override
	public void firstPreLoadData() {
		// Starts the asynchronous header request; the pre-load completes only when its callback
		// reports success or failure.
		RequerstCenterDetails(centerId);//请求教务中心详情数据
	}

	@Override
	public void initLists() {
		mNotifyChangedScrollView.setOnScrollChangedListener(this);
		// The global-layout listener re-runs the scroll logic after every layout pass; that pass
		// resets the manual layout() placement of the floating bar.
		getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this);
		
		mBackBT.setOnClickListener(this);
		mShareLL.setOnClickListener(this);
		mCollectionLL.setOnClickListener(this);
		mDetailHeadIV.setOnClickListener(this);
		mAskTeacherBT.setOnClickListener(this);
		ivUp.setOnClickListener(this);
		
		mDetailHomeView.setOnClickListener(this);
		mDetailCouseView.setOnClickListener(this);
		mDetailSiteView.setOnClickListener(this);
		mDetailTopHomeView.setOnClickListener(this);
		mDetailTopCouseView.setOnClickListener(this);
		mDetailTopSiteView.setOnClickListener(this);
		// All tab views, both copies, go to the same onClick, which maps a floating-bar tap onto
		// its in-content twin.
		LLCenterAddress.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		mFragments=new ArrayList<BaseFragment>();//初始化fragmnet集合
		mUserACache=UserACache.getInstance();
		/*得到传递过来的参数，并赋值给全局参数*/
		centerId =mActivity.getIntent().getExtras().getString("centerId");//id
		
		// Puts the view into its "not scrolled" state: floating bar hidden but still taking space,
		// in-content bar visible.
		if (mUpTopTabView.getVisibility() == View.VISIBLE) {
			mUpTopTabView.setVisibility(View.INVISIBLE);
			mLineView.setVisibility(View.VISIBLE);
			mLineIV.setVisibility(View.INVISIBLE);
			mTopTabView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 *  请求教务中心详情数据
	 * @param centerId   教务id
	 */
	private void RequerstCenterDetails(String centerId){
		// Reads the location cached by the application object, which can be null if no fix has
		// been stored yet.
		BDLocation mBdLocation =BaseApplocation.getInstances().getBDLocation();//得到当前APP缓存方位信息
		
		// A cached location, when present, replaces the default coordinates. The request is sent
		// either way.
		if(mBdLocation!=null){//判断方位信息是否为空，如果不为空则赋值给局部变量
			lat_pos =String.valueOf(mBdLocation.getLatitude());
			lng_pos =String.valueOf(mBdLocation.getLongitude());
		}
		HttpBizHelder.getInstance(mActivity).doObtainCenterDetailTitle(centerId, lat_pos, lng_pos, new JsonCallBack() {
			@Override
			public void onSuccess(String jsonResult) {
				JSONObject mJsonObject=JSON.parseObject(jsonResult);//转换jsonobject
				// A parsed response with a true "success" flag leads to setData; any other parsed
				// response only toasts its "msg". Both paths still report pre-load complete.
				if(mJsonObject!=null&&mJsonObject.getBoolean("success")){//判断请求是否成功
					String obj=mJsonObject.getString("obj");//获取并解析数据集
					// "obj" arrives as a JSON string and is parsed a second time into
					// CenterTitleInfo.
					mCenterTitleInfo=JSON.parseObject(obj, CenterTitleInfo.class);
					if(mCenterTitleInfo!=null){//判断数据箱中是否有数据，如果有就在数据箱中将数据全部读取。
						setData(mCenterTitleInfo);//显示中心数据
						
					}
				}else if(mJsonObject!=null){//提示错误反馈给用户
					Run.doToast(mActivity, mJsonObject.getString("msg"));
				}
				/*数据加载异步完成*/
				notifyPreLoadComplete();
			}
			@Override
			public void onFailure(HttpException httpException, String msg) {
				super.onFailure(httpException, msg);
				// Only transport-level failures from the HTTP helper reach this branch.
				notifyPreLoadFailure();//数据加载失败，
			}
		});
	}

	/**
	 * Address row; tapping it opens the map page with the coordinates that setData stored.
	 */
	private LinearLayout LLCenterAddress;
	
	/**
	 *  将中心标题数据显示到界面
	 * @param mCenterTitleInfo
	 */
	private void setData(CenterTitleInfo mCenterTitleInfo) {
		// A missing connect_info becomes "" rather than null, so the child fragments' bundles
		// always get a string here.
		connentId =mCenterTitleInfo.getConnect_info()!=null?mCenterTitleInfo.getConnect_info().getFriend_id():"";//保存联系人id信息
		// Replaces the device coordinates with the center's own, so a later address tap maps the
		// center and not the user.
		lat_pos = mCenterTitleInfo.getCenter_lat();//保存中心的纬度
		lng_pos = mCenterTitleInfo.getCenter_lng();//保存中心的经度
		
		distance =mCenterTitleInfo.getDest();//中心距离，该距离是计算好的距离
		address = mCenterTitleInfo.getC_add();//中心地址
 		
		centerName =mCenterTitleInfo.getC_name();//中心名称
		mTitleTV.setText(TextUtils.isEmpty(centerName)?"暂无中心名称":centerName);
		mDetailNameTV.setText(TextUtils.isEmpty(centerName)?"暂无中心名称":centerName);
		
		List<String> mSignature=mCenterTitleInfo.getSignature();//获取中心签名详情中心的标签及签名
		// The label and signature appear only when the list has at least two entries, joined by a
		// tab; with fewer entries the view keeps its layout text.
		if(mSignature.size()>1){//如果标签和签名都存在，则显示这两个数据
			mDetailSignTV.setText(mSignature.get(0)+"\t"+mSignature.get(1)); 
		}
		img_url = mCenterTitleInfo.getImg_url();//获取头像信息
		if(!TextUtils.isEmpty(img_url)){//头像地址不为空时加载头像
		   // The relative image path is appended to the head-image base URI; the same prefix is
		   // used again for the enlarged view.
		   ImageLoadHelder.getInstances().load(mDetailHeadIV, HttpUri.getHeadimageUri()+img_url);
		}
		
		mDetailTeacherNumTV.setText(mCenterTitleInfo.getTeacher_num());//获取老师信息
		mDetailStudentNumTV.setText(mCenterTitleInfo.getStudent_num());//获取学生信息
		mDetailScoreTV.setText(String.valueOf(mCenterTitleInfo.getSum_point()));//获取评分信息
		mDetailCourseNumTV.setText(String.valueOf(mCenterTitleInfo.getCourse_num()));//获取课程数量信息
		
		mDetailDistanceTV.setText(distance+"km");//获取距离
		mDetailAdderss.setText(TextUtils.isEmpty(address)?"暂无地址":address);//获取地址
		// Simulates a home-tab tap, which selects the tab styles and creates the home fragment
		// only now, after connentId has been filled.
		onClick(mDetailHomeView);//触发点击事件
		
	}
	
/*点击触发事件*/
	@Override
	public void onClick(View view) {
		
		// Runs for every click first; it changes styles only for the six tab views and does
		// nothing for any other view.
		changeTabStyle(view);//选项卡回调
		if(view==mBackBT){
			finish();
		}else if(view==ivUp){
			mNotifyChangedScrollView.scrollTo(0,0);
		}else if(view==LLCenterAddress){
			Bundle bundle=new Bundle();
			// The map page opens only when both coordinate strings are non-empty; otherwise the
			// tap is ignored.
			if(!lng_pos.equals("")&&!lat_pos.equals("")){
			bundle.putString("distance", distance);
			bundle.putString("address", address);
			bundle.putString("lng", lng_pos);
			bundle.putString("lat", lat_pos);
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_TEACHER_DETAIL_ADDRESS_MAP,bundle));
			}
		}
		
		// Only the three in-content tabs create fragments. A floating-bar tab recurses with its
		// twin, so both style and fragment follow the same path.
		if(view==mDetailHomeView){
			
			createFragment(0);
			
		}else if(view ==mDetailCouseView){
			createFragment(1);
			
		}else if(view ==mDetailSiteView){
			createFragment(2);
			
		}else if(view ==mDetailTopHomeView){
			onClick(mDetailHomeView);
			
		}else if(view ==mDetailTopCouseView){
			onClick(mDetailCouseView);
			
		}else if(view ==mDetailTopSiteView){
			onClick(mDetailSiteView);
			
		}
		
		if(view==mAskTeacherBT){
			AskTeacher();
		}else if(view==mShareLL){
			showSharePOP();
		}else if(view==mCollectionLL){
			
			doCollect();
			
		}else if(view==mDetailHeadIV){
			showGestureImageView(img_url);
			
		}else if(view==mGestureImageView){
			hideGestureImageView();
		}
		
		
	}
	/**
	 * 收藏：已登录时提示功能未开放，未登录时跳转登录页面
	 */
	private void doCollect() {
		// Both branches only react: a logged-in user gets a "not open" toast, and anyone else is
		// sent to the login page.
		if(mUserACache.isLogin()){
			Run.doToast(mActivity, "功能未开放");
			
		}else{
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
		}
		
	}
	/**
	 * 问老师 会话界面
	 */
	private   void AskTeacher() {
		// Does nothing until the header data has arrived; after that, a logged-in user with a
		// contact present is sent into chat.
		if(mCenterTitleInfo!=null){
			if(mUserACache.isLogin()){
				String tid = mUserACache.getId();
				CenterDetailseConnetInfo centerLinkManInfo=mCenterTitleInfo.getConnect_info();
				if(centerLinkManInfo!=null){
					// Sends the add-friend request with a null callback and, without waiting for
					// it, opens the chat screen.
					HttpBizHelder.getInstance(mActivity).doAddFriend(tid, centerLinkManInfo.getFriend_id(), "1", null);
					
					Bundle bundle=new Bundle();
					// These four extras are what ChatActivity receives about the chat partner, all
					// taken from the center's contact info.
					bundle.putString("HX_account", centerLinkManInfo.getHX_account());//环信号
					bundle.putString("headUri",centerLinkManInfo.getUserImg());//聊天对象头像
					bundle.putString("friendId",centerLinkManInfo.getFriend_id());//好友用户id
					bundle.putString("friendName", centerLinkManInfo.getReceiverName());//好友昵称
					
					Intent mIntent=new Intent(mActivity, ChatActivity.class);
					mIntent.putExtras(bundle);
					
					startActivity(mIntent);
				}
			}else{
				startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
			}
			
		}
		
	}
	
	// 创建Fragment
	
	private void createFragment(int i) {
		// Each fragment is built once and cached, so its arguments are fixed at first creation: a
		// course tab tapped before data arrives keeps a null centerName and an empty connentId.
		switch (i) {
		case 0:
			if(mCenterDetailHomeFragment==null){
				Bundle mBundle=new Bundle();
				mBundle.putString("centerId", centerId);//参数一
				mBundle.putString("connentId", connentId);//参数二
				mCenterDetailHomeFragment=new CenterDetailHomeFragment();
				mCenterDetailHomeFragment.setArguments(mBundle);
			}
				changeFragment(mCenterDetailHomeFragment);
			break;
		case 1:
			if(mCenterDetailCouseFragment==null){
				Bundle mBundle=new Bundle();
				mBundle.putString("centerId", centerId);//参数一
				mBundle.putString("centerName",centerName);//参数二
				mBundle.putString("connentId", connentId);//参数三
				
				mCenterDetailCouseFragment=new CenterDetailCouseFragment();
				mCenterDetailCouseFragment.setArguments(mBundle);
			}
				changeFragment(mCenterDetailCouseFragment);
			break;
		case 2:
			if(mCenterDetailSiteFragment == null){
				Bundle mBundle=new Bundle();
				mBundle.putString("centerId", centerId);//参数一
				mCenterDetailSiteFragment=new CenterDetailSiteFragment();
				mCenterDetailSiteFragment.setArguments(mBundle);
			}
				changeFragment(mCenterDetailSiteFragment);
			break;

		default:
			break;
		}
	}
	
	//Fragment的添加、分离与显示
	private void changeFragment(BaseFragment mFragment){
		FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
		// The list records which fragments were already added to the child manager, so each one is
		// added exactly once and later only attached or detached.
		if(!mFragments.contains(mFragment)){
			mFragments.add(mFragment);//当到点击导航时将fragment保存在集合中
			mFragmentTransaction.add(R.id.center_content_fragment,mFragment);
		}
		if(mLastFragment!=null){
			// Detaching, rather than removing, keeps the fragment instance in the manager, so
			// switching back only needs attach.
			mFragmentTransaction.detach(mLastFragment);//分离上一个fragment
		}
			mFragmentTransaction.attach(mFragment);//重新加载fragment
			mLastFragment=mFragment;
			
			// Commits with state loss allowed and then flushes the activity manager's pending
			// transactions immediately.
			mFragmentTransaction.commitAllowingStateLoss();
			mActivity.getSupportFragmentManager().executePendingTransactions();
		
	}
	
	/*导航部分*/
	/**
	 * 改变导航的选中状态
	 */
	private void changeTabStyle(View view) {
		// 点击homeview时改变导航的选中状态
		if (view == mDetailHomeView) {
			// In each branch the chosen tab is selected in both bars and set to 16sp text with a
			// main-colored underline (child 1); the other two tabs are set to 14sp with white
			// underlines.
			mDetailHomeView.setSelected(true);
			mDetailTopHomeView.setSelected(true);
			mDetailCouseView.setSelected(false);
			mDetailSiteView.setSelected(false);
			mDetailTopCouseView.setSelected(false);
			mDetailTopSiteView.setSelected(false);
			// 改变他们的字体样式
			mTabHomeTV.setTextSize(16);
			mTabTopHomeTV.setTextSize(16);
			mTabCouseTV.setTextSize(14);
			mTabTopCouseTV.setTextSize(14);
			mTabSiteTV.setTextSize(14);
			mTabTopSiteTV.setTextSize(14);
			// 改变HomeView下线的颜色
			mDetailHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			mDetailTopHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			mDetailCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			mDetailTopCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			mDetailSiteView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			mDetailTopSiteView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		} else if (view == mDetailCouseView) {
			mDetailHomeView.setSelected(false);
			mDetailTopHomeView.setSelected(false);
			mDetailCouseView.setSelected(true);
			mDetailTopCouseView.setSelected(true);
			mDetailSiteView.setSelected(false);
			mDetailTopSiteView.setSelected(false);
			// 改变他们的字体样式
			mTabHomeTV.setTextSize(14);
			mTabTopHomeTV.setTextSize(14);
			mTabCouseTV.setTextSize(16);
			mTabTopCouseTV.setTextSize(16);
			mTabSiteTV.setTextSize(14);
			mTabTopSiteTV.setTextSize(14);
			// 改变mDetailCouseView下线的颜色
			mDetailHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white ));
			mDetailTopHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white ));
			mDetailCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			mDetailTopCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			mDetailSiteView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			mDetailTopSiteView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		} else if (view == mDetailSiteView) {
			mDetailHomeView.setSelected(false);
			mDetailTopHomeView.setSelected(false);
			mDetailCouseView.setSelected(false);
			mDetailTopCouseView.setSelected(false);
			mDetailSiteView.setSelected(true);
			mDetailTopSiteView.setSelected(true);
			// 改变他们的字体样式
			mTabHomeTV.setTextSize(14);
			mTabTopHomeTV.setTextSize(14);
			mTabCouseTV.setTextSize(14);
			mTabTopCouseTV.setTextSize(14);
			mTabSiteTV.setTextSize(16);
			mTabTopSiteTV.setTextSize(16);
			mDetailHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white ));
			mDetailTopHomeView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white ));
			mDetailCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white ));
			mDetailTopCouseView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.white ));
			mDetailSiteView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
			mDetailTopSiteView.getChildAt(1).setBackgroundColor(mActivity.getResources().getColor(R.color.activity_main_color));
		} else if (view == mDetailTopHomeView) {
			// Floating-bar tabs reuse the branch of their in-content twin, so the style logic
			// exists only once.
			changeTabStyle(mDetailHomeView);

		} else if (view == mDetailTopCouseView) {
			changeTabStyle(mDetailCouseView);
		} else if (view == mDetailTopSiteView) {
			changeTabStyle(mDetailSiteView);
		}
	}
	

	@Override
	public void onGlobalLayout() {
		// Passes the current scroll offset as if it were a scroll event, so alpha and tab pinning
		// are recomputed after layout.
		onScrollChanged(0, mNotifyChangedScrollView.getScrollY(), 0, 0);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (t > 0) {
			// The back-to-top button shows at any positive offset and is removed from the layout
			// at the very top.
			ivUp.setVisibility(View.VISIBLE);
		} else {
			ivUp.setVisibility(View.GONE);
		}
		
		int scrollY = t;
		int nameTop = mDetailNameTV.getTop();
		float alpha = 1f;
		// Alpha grows linearly until the title's top plus the scroll reaches the name's top.
		// Example: title top 20, name top 300, scroll 140 gives 160 < 300, so alpha = 140/300 ≈
		// 0.47 and the name shows at about 0.53.
		if(mTitleTV.getTop()+scrollY < mDetailNameTV.getTop()){
			alpha = (float)scrollY /nameTop ; 
		}
		mTitleView.setAlpha(alpha);
		
		// Past the crossing point the name is hidden. At exactly 280 in the example neither test
		// holds, alpha stays 1 and the name alpha becomes 1 − 1 = 0.
		if(mTitleTV.getTop()+scrollY > mDetailNameTV.getTop()){
			mDetailNameTV.setAlpha(0);
		}else{
			mDetailNameTV.setAlpha(1-alpha);
			}
		
		Rect rect = new Rect();
		mTopTabView.getWindowVisibleDisplayFrame(rect);
		// tabTop is the scroll offset, but never less than the top of the window's visible frame.
		int tabTop = Math.max(t, rect.top);
		// While the in-content bar's top is still below title height plus scroll, it stays
		// visible. Otherwise the floating bar takes over, and INVISIBLE keeps both bars' space so
		// the layout does not jump.
		if (mTopTabView.getTop() > mTitleView.getHeight() + t) {
			if (mUpTopTabView.getVisibility() == View.VISIBLE) {
				mUpTopTabView.setVisibility(View.INVISIBLE);
				mLineIV.setVisibility(View.INVISIBLE);
				mTopTabView.setVisibility(View.VISIBLE);
			}
		} else {
			// 上导航未显示时显示
			if (mUpTopTabView.getVisibility() == View.INVISIBLE) {
				mUpTopTabView.setVisibility(View.VISIBLE);
				mLineIV.setVisibility(View.VISIBLE);
				mTopTabView.setVisibility(View.INVISIBLE);
			}
		}
		// Places the floating bar just under the title. Example: title height 120, scroll 400,
		// frame top 50 gives tabTop 400 and a top edge at 520.
		mUpTopTabView.layout(0, mTitleView.getHeight() + tabTop, mUpTopTabView.getWidth(),
				mUpTopTabView.getHeight() + tabTop + mTitleView.getHeight());
	}


	// 分享
	private void showSharePOP() {
		View view = mActivity.getLayoutInflater().inflate(R.layout.pop_share, null);
		final Dialog dialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
		// The content view is full width and as tall as its content, and the window parameters
		// below keep that size.
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;

		// Offsets the window by the full display height while the width is set to match the
		// parent.
		wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);

		// A tap outside the sheet closes it; each share row also cancels the dialog after sharing.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		RelativeLayout rel_friend = (RelativeLayout) view.findViewById(R.id.rel_friend);
		RelativeLayout rel_Circlefriends = (RelativeLayout) view.findViewById(R.id.rel_CircleFriends);
		RelativeLayout rel_message = (RelativeLayout) view.findViewById(R.id.rel_message);

		rel_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://www.app.example";
				// The two share rows differ only in the second argument, 0 or 1; both use the
				// current title text as the shared title.
				Run.wechatShare(mActivity, 0, url, 2,
						mTitleTV.getText().toString().trim(), "");
				dialog.cancel();
			}
		});

		rel_Circlefriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://www.app.example";
				Run.wechatShare(mActivity, 1, url, 2,
						mTitleTV.getText().toString().trim(), "");
				dialog.cancel();
			}
		});

		rel_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name=mTitleTV.getText().toString().trim();
				// An empty "smsto:" target opens the SMS composer with no recipient; the body is
				// built from the title text at tap time.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", "我在乐学堂发现了一个优质学习场地（ "+name+"）#课外教育，就找乐学堂#详情请看~ http://www.app.example");
				startActivity(intent);
			}
		});
	}

	/*
	 * 显示放大的头像
	 */
	private void showGestureImageView(String img_url) {
		mFrameLayout_BigImage.setVisibility(View.VISIBLE);
		// Removes any earlier enlarged view first, so the container holds at most one PhotoView.
		if (mFrameLayout_BigImage.getChildCount() != 0)
			mFrameLayout_BigImage.removeViewAt(0);
		mGestureImageView = new PhotoView(mActivity);//初始化对象
		// Registering this fragment means a tap on the enlarged image reaches onClick, which
		// closes it again.
		mGestureImageView.setOnClickListener(this);//添加监听
		ImageLoadHelder.getInstances().load(mGestureImageView, 
				HttpUri.getHeadimageUri()+img_url);//加载网络图片
		mFrameLayout_BigImage.addView(mGestureImageView,0);//放大头像添加到父容器中
		mFrameLayout_BigImage.invalidate();
	}
	
	/*隐藏放大的头像，有头像被隐藏时返回true*/
	public boolean hideGestureImageView(){
		boolean isHideGestureImageView=false;
		// A non-empty container is the only signal that the enlarged image is showing; the return
		// value tells onKeyDown whether the back press was used.
		if (mFrameLayout_BigImage.getChildCount() != 0 ){
			mFrameLayout_BigImage.setVisibility(View.GONE);//隐藏
			mFrameLayout_BigImage.removeViewAt(0);//移除
			mGestureImageView = null;//置空对象
			isHideGestureImageView=true;
		}
		return isHideGestureImageView;
	}
	
	/*返回键：放大头像显示时关闭它，否则直接finish*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			// Back first closes an open enlarged avatar and consumes the key; only when nothing
			// was open does it finish and return false.
			if(hideGestureImageView()){
				return true;
			}else{
				finish();
			}
		}
		return false;
	}
}
