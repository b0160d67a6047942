/*
 * Shows one teacher's course. The teacher and course IDs come from the hosting activity's intent
 * extras, and the device location is read from the application. Both go into a detail request
 * whose JSON "obj" is parsed into a CourseDetailInfo and written into the views. The parsed info,
 * its study time and its place are kept in fields so the click handlers can decide what to open.
 * Clicks lead to the photo browser, the time list, buying (or login) and a chat with the teacher
 * (or login); the place row only shows a toast.
 */
package com.vellabex.app.activity.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.easemob.chat.activity.ChatActivity;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.CourseDetailInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.Random;

/**  
 * ClassName:CourseDetailsFragment 课程详情
 */
public class CourseDetailsFragment extends BaseFragment implements View.OnClickListener{
	
	private RelativeLayout relMoreAdd,
					relMoreTime;
	private TextView tvPhotoNum,
					  tvCourseName,
					  tvCoursePrice,
					  tvSign,
					  tvDesc,
					  tvStudyWay,
					  tvStudyTime,
					  tvStudyAdd,
					  tvMoreTime,
					  tvMoreAdd,
					  tvCourseDeadline,
					  tvDistance;
	private ImageView ivPhoto;
	private Button btnAskTeacher,
					btnBuyCourse;
	
	/**
	 * Kept from the loaded details so that onClick can refuse to open the time list while no study
	 * time is known; both stay null until the details arrive.
	 */
	private String studyTime,
			studyAdd;
	private String mTeacherId,mCourseId;
	/**
	 * Set only by doInitCourseDetailInfo after a successful load. While it is null, checkPhoto
	 * does nothing and askTeacher does not open the chat.
	 */
	private CourseDetailInfo mCourseDetailInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置Title
		getActionBar().setTitle("课程详情");
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//设置Layout
		setContentView(R.layout.fragment_course_details);
		return true;
	}

	@Override
	public void firstPreLoadData() {
		// Without a location no request is sent, and neither notifyPreLoadComplete nor
		// notifyPreLoadFailure is called. The request also carries mTeacherId and mCourseId, which
		// only initDatas sets.
		BDLocation mBdLocation=BaseApplocation.getInstances().getBDLocation();
		if(mBdLocation!=null){
			String lng=String.valueOf(mBdLocation.getLongitude());
			String lat=String.valueOf(mBdLocation.getLatitude());
			//请求数据初始化详细信息
			HttpBizHelder.getInstance(mActivity).doObtainTeacherCourseDetail(mTeacherId, mCourseId,lng, lat, new JsonCallBack() {
				
				@Override
				public void onSuccess(String jsonResult) {
					//根据返回的结果解析是否成功
					JSONObject mJsonObject=JSON.parseObject(jsonResult);
					// Completion is reported after parsing whether or not success was true, so a
					// false success leaves the views unfilled but still ends the preload.
					if(mJsonObject.getBoolean("success")){
						// This local shadows the field; doInitCourseDetailInfo copies it into the
						// field.
						CourseDetailInfo mCourseDetailInfo=JSON.parseObject(mJsonObject.getString("obj"), CourseDetailInfo.class);
						if(mCourseDetailInfo!=null){
							//初始化课程详细信息
							doInitCourseDetailInfo(mCourseDetailInfo);
						}
					}
					//通知完成初始化数据
					notifyPreLoadComplete();
				}

				/**  
				 *  @Description 请求失败。加载失败
				 * @see com.vellabex.app.interfaces.JsonCallBack#onFailure(com.lidroid.xutils.exception.HttpException, java.lang.String)  
				 */ 
				@Override
				public void onFailure(HttpException httpException, String msg) {
					// A failed request is reported as a failed preload, after the base callback's
					// own handling.
					super.onFailure(httpException, msg);
					//通知加载失败
					notifyPreLoadFailure();
				};
			});
		}
	}

	@Override
	public void initViews() {
		ivPhoto=(ImageView) findViewById(R.id.iv_photo);
		tvPhotoNum= (TextView) findViewById(R.id.tv_photoNum);
		tvCourseName=(TextView) findViewById(R.id.tv_course_name);
		tvCoursePrice=(TextView) findViewById(R.id.tv_coursePrice);
		tvSign=(TextView) findViewById(R.id.tv_sign);
		tvDesc=(TextView) findViewById(R.id.tv_desc);
		tvStudyWay=(TextView) findViewById(R.id.tv_course_type);
		tvStudyTime=(TextView) findViewById(R.id.tv_study_time);
		tvMoreTime=(TextView) findViewById(R.id.tv_more_time);
		tvStudyAdd=(TextView) findViewById(R.id.tv_study_add);
		tvMoreAdd=(TextView) findViewById(R.id.tv_more_add);
		tvCourseDeadline=(TextView) findViewById(R.id.tv_course_deadline);
		tvDistance=(TextView) findViewById(R.id.tv_distance);
		btnAskTeacher=(Button) findViewById(R.id.btn_askTeacher);
		btnBuyCourse=(Button) findViewById(R.id.btn_buy_course);
		relMoreTime=(RelativeLayout) findViewById(R.id.rel_more_time);
		relMoreAdd=(RelativeLayout) findViewById(R.id.rel_more_add);
	}

	@Override
	public void initLists() {
		ivPhoto.setOnClickListener(this);
		btnAskTeacher.setOnClickListener(this);
		btnBuyCourse.setOnClickListener(this);
		relMoreTime.setOnClickListener(this);
		relMoreAdd.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		// Missing extras leave both IDs null. The keys here are strings, unlike the int keys the
		// time list page reads.
		Bundle mBundle=mActivity.getIntent().getExtras();
		if(mBundle!=null){
			// 获得老师ID
			mTeacherId=mBundle.getString("TeacherID");
			//获得课程ID
			mCourseId=mBundle.getString("CourseID");
		}
	}
	
	/**  
	 * 初始化课程详细信息
	 * @param info  课程详情信息
	 * void  
	 */
	private void doInitCourseDetailInfo(CourseDetailInfo info){
		mCourseDetailInfo=info;
		//获得上课时间和上课地点
		studyTime=info.getTimeinfo();
		studyAdd=info.getTeah_area();
		tvCourseName.setText(info.getCourse_name());// 设置课程名称
		tvCoursePrice.setText(mActivity.getResources().getString(R.string.money, info.getPrice()));// 设置课程价格
		tvSign.setText(info.getGrade_name()+" "+info.getLesson_name()+" "+info.getLesson_type());//设置班级
		// Only the exact string "1" shows this label; any other value, including null, hides it.
		tvStudyWay.setVisibility("1".equals(info.getIs_kwm())?View.VISIBLE:View.GONE);// 设置支持课外面
		tvDesc.setText(info.getContents());// 设置课程详细
		// time_flag and area_flag are compared through String.valueOf, so any value whose text is
		// not "1" hides the more-time and more-place labels.
		tvMoreTime.setVisibility("1".equals(String.valueOf(info.getTime_flag()))?View.VISIBLE:View.GONE);//更多时间
		tvCourseDeadline.setText(info.getDuration());//设置课程期限
		// An empty or null time gets a grey 12sp placeholder instead of the text; the same rule is
		// applied to the place below.
		if(TextUtils.isEmpty(studyTime)){
			tvStudyTime.setText("暂无可上课时间");
			tvStudyTime.setTextColor(getResources().getColor(R.color.d3d1d1));
			tvStudyTime.setTextSize(12f);
		}else{
			tvStudyTime.setText(studyTime);
		}
		if(TextUtils.isEmpty(studyAdd)){
			tvStudyAdd.setText("暂无可上课地点");
			tvStudyAdd.setTextColor(getResources().getColor(R.color.d3d1d1));
			tvStudyAdd.setTextSize(12f);
		}else{
			tvStudyAdd.setText(studyAdd);
		}
		tvMoreAdd.setVisibility("1".equals(String.valueOf(info.getArea_flag()))?View.VISIBLE:View.GONE);// 是否显示更多地点
		// The distance is shown as delivered, e.g. a dest of 2.5 gives "最近地点离我 2.5 Km"; no unit
		// conversion is done here.
		tvDistance.setText("最近地点离我 " +info.getDest()+" Km");
		// When there are photos, one is picked at random for the header: nextInt(size) gives an
		// index from 0 to size-1, e.g. 0, 1 or 2 for three photos. With no photos, the image and
		// the count keep their layout defaults.
		if(info.getPhotourl().size()>0){
			// 设置显示图片
			ImageLoadHelder.getInstances().load(ivPhoto, HttpUri.getPhotoUri()+info.getPhotourl().get(new Random().nextInt(info.getPhotourl().size())));
			tvPhotoNum.setText("共"+info.getPhotourl().size()+"张");
		}
		
	}
	

	@Override 
	public void onClick(View v) {
		if(v==ivPhoto){// 点击ImageView查看老师的图片
			checkPhoto();
		}else if(v==btnBuyCourse){// 点击购买课程
			buyCourse();
		}else if(v==btnAskTeacher){// 点击咨询老师
			askTeacher();
		}else if(v==relMoreTime){// 更多上课时间
			// With no known study time the list page is not opened, and a toast is shown instead.
			if(TextUtils.isEmpty(studyTime)||studyTime==null){
				Run.doToast(mActivity, "暂无可上课时间");
				return;
			}
			checkMoreTime();
		}else if(v==relMoreAdd){// 更多上课地点
			Run.doToast(mActivity, "功能未开放");
		}
	}
	
	/**
	 * 查看更多上课时间
	 * void  
	 */
	private void checkMoreTime() {
		Bundle mBundle=new Bundle();
		// The time list page reads these as ints, so the string IDs are parsed here; a null or
		// non-numeric ID makes parseInt throw NumberFormatException.
		mBundle.putInt("TeacherId",Integer.parseInt(mTeacherId));
		mBundle.putInt("CourseId",Integer.parseInt(mCourseId));
		// 可约课时间列表页
		startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_COURSE_DETAILS_CHECK_KY, mBundle));
	}

	/**
	 * 查看老师的照片
	 * void  
	 */
	private void checkPhoto() {
		// Does nothing until the details have loaded and include at least one photo.
		if(mCourseDetailInfo!=null&&mCourseDetailInfo.getPhotourl().size()>0){
			Bundle mBundle=new Bundle();
			// The browser is handed the whole list with position 0, not the index of the randomly
			// chosen header photo.
			mBundle.putInt("position", 0);
			mBundle.putInt("type", 0);
			mBundle.putStringArrayList("photoList", mCourseDetailInfo.getPhotourl());
			// 照片浏览页
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CHECK_PHOTO, mBundle));
		}
	}
	
	/**
	 * 购买课程
	 * void  
	 */
	private void buyCourse() {
		// A user who is not logged in goes to the login page instead. The IDs are passed on under
		// the same string keys this page received.
		if(UserACache.getInstance().isLogin()){
			Bundle mBundle=new Bundle();
			mBundle.putString("TeacherID", mTeacherId);
			mBundle.putString("CourseType", "1");
			mBundle.putString("CourseID", mCourseId);
			// 购买课程页
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_BUY_CLASS_HOUR, mBundle));
		}else{
			// 登录页
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
		}
	}
	
	/**
	 * 咨询老师
	 * void  
	 */
	private void askTeacher() {
		// This also needs loaded details. A logged-in user whose details failed to load stays on
		// this page.
		if(UserACache.getInstance().isLogin()&&mCourseDetailInfo!=null){
			//添加老师为好友(不需要回调)
			HttpBizHelder.getInstance(mActivity).doAddFriend(UserACache.getInstance().getId(), mTeacherId, "1", null);
			Bundle mBundle=new Bundle();
			mBundle.putString("HX_account", mCourseDetailInfo.getTp_HXaccount());
			mBundle.putString("headUri", mCourseDetailInfo.getTp_imgurl());
			mBundle.putString("friendId", mTeacherId);
			mBundle.putString("friendName", mCourseDetailInfo.getTp_name());
			// The chat is opened through its own activity class rather than through
			// Run.doAgentIntent. It receives the teacher's chat account, avatar and name from the
			// loaded details.
			Intent mIntent=new Intent(mActivity, ChatActivity.class);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}else if(!UserACache.getInstance().isLogin()){
			// 登录页
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
		}
	}
	
}
