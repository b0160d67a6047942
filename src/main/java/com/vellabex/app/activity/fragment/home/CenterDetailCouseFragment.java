/*
 * Shows an education center's courses inside a detail fragment. initDatas reads the center id,
 * center name and allied-teacher id from the arguments and attaches the adapter. firstPreLoadData
 * then requests the course list and hands the parsed result to setData, which shows either the
 * empty layout or the list. The adapter renders at most 15 rows; the "all courses" bar is shown
 * only when more exist, and it opens another screen with the full list. A row tap opens course
 * details, and each row's buy button opens the purchase screen, or the login screen when no user
 * is logged in.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CenterCourseInfo;
import com.vellabex.app.info.CenterCourseListInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CenterDetailCouseFragment extends BaseFragment {
	
	
	/**
	 * setData always shows exactly one of these two layouts, depending on whether the loaded
	 * course list is empty.
	 */
	private View nullCourseLayout, haveCourseLayout;
	//所有的课程列表
	private List<CenterCourseInfo> course_list;
	//中心课程列表，显示最多15门列表用的LISTVIEW
	private XListView lvCourse;
	//查看所有课程按钮
	private LinearLayout tvAllCourse;
	
	/**
	 * Created in initDatas; the row click listener reads items through it, so it must exist before
	 * any row can be tapped.
	 */
	private CenterCourseListViewAdapter mAdapter;
	
    /**
     * 教育中心ID
     */
    private String centerId;
    /**
     * 中心名称
     */
    private String centerName;
    /**
     * 联盟教师的ID
     */
    private String connentId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// A failure from getActionBar is swallowed so that fragment creation still completes.
    	try {
			getActionBar().setShowTitleBar(false);
		} catch (Exception e) {
		}
    }
    
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setContentView(R.layout.fragment_center_details_course);
		
		return true;
	}

	@Override
	public void initViews() {

		nullCourseLayout = findViewById(R.id.layout_null_course);
		haveCourseLayout = findViewById(R.id.layout_have_course);
		
		lvCourse = (XListView) findViewById(R.id.lv_center_course);
		
		tvAllCourse = (LinearLayout) findViewById(R.id.tv_center_all_Course);
		
		lvCourse.setScreenType(1);
		
	}

	@Override
	public void initLists() {
		
		//查看所有课程的按钮
		tvAllCourse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// course_list stays null until a successful load, so clicks before then do
				// nothing.
				if (course_list != null && course_list.size() > 0) {
					
					Bundle bundle = new Bundle();
					//put 全部课程数据和中心ID数据进去，以便请求全部课程
					bundle.putString("CenterID", centerId);
					bundle.putString("centerName", centerName);
					bundle.putString("connentId", connentId);
					// The whole list is passed, not only the first 15 rows the adapter shows.
					bundle.putSerializable("CenterAllCourseList", (Serializable)course_list);
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CENTER_ALL_COURSE, bundle));
				}
			}
		});
		
		lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions map straight into the adapter's data because getCount never reports
				// more rows than the list holds.
				CenterCourseInfo mCourseInfo = mAdapter.getItem(position);
				if (mCourseInfo != null) {
					Bundle bundle = new Bundle();
					// The allied-teacher id, read from the "connentId" argument, is forwarded
					// under the key "TeacherID".
					bundle.putString("TeacherID", connentId);
					bundle.putString("CourseID", mCourseInfo.getC_id());
					startActivity(Run.doAgentIntent(mActivity,
							Agent.FRAGMENT_COURSE_DETAILS, bundle));
				}
			}
		});
		
	}

	@Override
	public void initDatas() {

		// Needs arguments to be set and initViews to have run first, because lvCourse is used
		// below.
		Bundle bundle = getArguments();
		//获取教育中心的ID
		centerId = bundle.getString("centerId");
		connentId = bundle.getString("connentId");
		centerName = bundle.getString("centerName");
		
		mAdapter = new CenterCourseListViewAdapter();
		lvCourse.setAdapter(mAdapter);
		
	}

	@Override
	public void firstPreLoadData() {

		// The request is asynchronous; both callbacks end the preload, one as complete and one as
		// failed.
		HttpBizHelder.getInstance(mActivity).doCenterDetailCourse(centerId, new JsonCallBack() {
			@Override
			public void onSuccess(final String jsonResult) {
				JSONObject mJsonObject = JSON.parseObject(jsonResult);
				// A parsed reply with "success" false only shows the server's "msg" toast and is
				// still reported as a completed preload; only HTTP errors take the failure path.
				if (null != mJsonObject && mJsonObject.getBoolean("success")) {
					// "obj" holds a nested JSON string that is parsed again into the list wrapper.
					String obj = mJsonObject.getString("obj");
					CenterCourseListInfo mCenterCourseListInfo = JSON.parseObject(
							obj, CenterCourseListInfo.class);
					if (mCenterCourseListInfo != null) {
						setData(mCenterCourseListInfo);
					}
				} else if (null != mJsonObject) {
					Run.doToast(mActivity, mJsonObject.getString("msg"));
				}
				notifyPreLoadComplete();
			}

			@Override
			public void onFailure(HttpException httpException, String msg) {
				super.onFailure(httpException, msg);
				notifyPreLoadFailure();
			}
		});	
		
	}

	/**
	 * 根据返回的课程列表刷新界面
	 * @param mCenterCourseListInfo
	 */
	private void setData(CenterCourseListInfo mCenterCourseListInfo) {
		
		// Kept in the field so the "all courses" click can forward the full list later.
		course_list = mCenterCourseListInfo.getCourse_list();
		if (course_list.size() > 0) {
			haveCourseLayout.setVisibility(View.VISIBLE);
			nullCourseLayout.setVisibility(View.GONE);
			// addData replaces the adapter's contents, so loading again does not duplicate rows.
			mAdapter.addData(course_list);
			
			// With 20 courses, 15 rows are shown and the bar is visible; with exactly 15, every
			// course is already on screen, so the bar is hidden.
			if (course_list.size() > 15) {
				tvAllCourse.setVisibility(View.VISIBLE);
			}else {
				tvAllCourse.setVisibility(View.GONE);
			}
			
		}else {
			haveCourseLayout.setVisibility(View.GONE);
			nullCourseLayout.setVisibility(View.VISIBLE);
		}
		
	}
	

	//课程列表适配器
	public class CenterCourseListViewAdapter extends BaseAdapter implements View.OnClickListener{

		/**
		 * Scratch holder that is valid only during one getView call; each row keeps its own holder
		 * in its view tag.
		 */
		private ViewHolder viewHolder;
		private List<CenterCourseInfo> datas = new ArrayList<CenterCourseInfo>();

		@Override
		public int getCount() {
			// Caps the row count at 15: 40 items give 15 rows, 7 items give 7.
			return datas.size() <= 15 ? datas.size() : 15;
		}

		@Override
		public CenterCourseInfo getItem(int position) {
			return datas.get(position);
		}
		
		public void addData(List<CenterCourseInfo> data){
			datas.clear();
			datas.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids stay meaningful only while the data is
			// unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates only when there is no recycled row; the holder is stored in the tag so
				// recycled rows skip the view lookups.
				convertView = View.inflate(mActivity, R.layout.item_center_detail_course_listview, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CenterCourseInfo centerCourseInfo = datas.get(position);
			
			String c_name = centerCourseInfo.getC_name();
			String price = centerCourseInfo.getPrice();
			
			//课程名称
			viewHolder.tvCourseName.setText(TextUtils.isEmpty(c_name) ? "暂无课程名" : c_name);
			//课程价格
			viewHolder.tvCoursePrice.setText(TextUtils.isEmpty(price) ? "暂无价格" : "￥" + price);

			//立即购买的按钮tag，传入对象
			viewHolder.btnBuyCourse.setTag(centerCourseInfo);
			
			return convertView;
		}

		class ViewHolder {
			TextView tvCourseName, tvCoursePrice;
			Button btnBuyCourse;

			public ViewHolder(View convertView) {
				tvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);
				tvCoursePrice = (TextView) convertView.findViewById(R.id.tv_course_price);
				btnBuyCourse = (Button) convertView.findViewById(R.id.btn_center_course_buy);
				// All buy buttons share the adapter as their listener and are told apart only by
				// their tags.
				btnBuyCourse.setOnClickListener(CenterCourseListViewAdapter.this);
			}
		}

		@Override
		public void onClick(View v) {
			//从tag中获取到该course的数据对象
			CenterCourseInfo mCourseInfo = (CenterCourseInfo) v.getTag();
			// The login check comes first: without a logged-in user the login screen opens,
			// whatever the tag holds.
			if (UserACache.getInstance().isLogin()) {
				//如果已经登录了，则进入支付的页面，否则跳转登录
				if (mCourseInfo != null) {
					Bundle bounld = new Bundle();
					bounld.putString("CenterID", centerId);
					bounld.putString("TeacherID", connentId);
					//购买的为课程，类型为0
					bounld.putString("CourseType", "0");
					bounld.putString("CourseID", mCourseInfo.getC_id());
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_BUY_CLASS_HOUR, bounld));
				}
			} else {
				startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
			}
		}
		
	}
	
}
