/*
 * Loads the signed-in user's booked courses from the server, regroups them and shows them in a
 * pull-to-refresh list. A first load, a pull, a notifyDataSetChanged call and a successful
 * cancellation all go through firstPreLoadData. That call feeds changeCouseData, which rebuilds
 * mYueKeMessageInfos and redraws the list through ListViewAdapter. Tapping a row opens a detail
 * dialog built from the same list. From there the user can open the comment screen or, for
 * category 1 rows, confirm a cancellation that posts a delete request and reloads. The
 * cancellation fills study_time_id, cdate and timestr before it sends them.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.CourseBaoHorizontalListViewAdapter;
import com.vellabex.app.activity.adapter.Org_CenCourseBaoMyListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.HorizontalListView;
import com.vellabex.app.activity.view.XListView;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.ComingListInfo;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.info.TimeListInfo;
import com.vellabex.app.info.YueKeMessageInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.DateUtil;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CouseListFragment extends BaseFragment implements XPullDownListView.IXListViewListener, AdapterView.OnItemClickListener{
	private View mNullView;
	private XPullDownListView mListView;
	private ListViewAdapter mAdapter;
	/**
	 * Shared by the list adapter and the detail dialog. changeCouseData clears and refills it in
	 * place, so the adapter always reads the current contents.
	 */
	private List<YueKeMessageInfo> mYueKeMessageInfos = new ArrayList<YueKeMessageInfo>();
	/**
	 * Holds the open detail dialog, so the comment handler and the delete-request callback can
	 * close it after showDetailDialog returns.
	 */
	private AlertDialog myDialog;
	/**
	 * Written by the cancel dialog's confirm handler and then passed to RequestDeleteCourse. If a
	 * later confirm has no sessions to loop over, these keep the previous values.
	 */
	private String study_time_id;
	private String cdate;
	private String timestr;
	
	

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Hides the base title bar and sets the fragment layout; returning true reports that the
		// content view was set here.
		getActionBar().setShowTitleBar(false);
		setContentView(R.layout.fragment_course_lsit);
		return true;		
	}
	@Override
	public void firstPreLoadData() {
		// Asks the server for the current user's booked courses. The reply is JSON with a boolean
		// "success" and an "obj" array parsed into YueKeMessageInfo items.
		HttpBizHelder.getInstance(mActivity).doYueKeMessage(UserACache.getInstance().getId(), new JsonCallBack() {
			
			@Override
			public void onSuccess(String jsonResult) {
				JSONObject mJsonObject = JSON.parseObject(jsonResult);
				if(mJsonObject != null && mJsonObject.getBoolean("success")){
					changeCouseData(JSON.parseArray(mJsonObject.getString("obj"), YueKeMessageInfo.class));
				}else {
					Run.doToast(mActivity, "获取数据失败");
				}
				// Runs on both a success and a "success" false reply. An HTTP failure stops the
				// refresh and reports the preload failure.
				stopLoadData();
				notifyPreLoadComplete();
			}
			
			@Override
			public void onFailure(HttpException httpException, String msg) {
				super.onFailure(httpException, msg);
				stopLoadData();
				notifyPreLoadFailure();
			}
		});
	}

	@Override
	public void initViews() {
		mNullView = findViewById(R.id.layout_null_view);
		mListView = (XPullDownListView) findViewById(R.id.xPullDownListView1);
		// The list shows mNullView only when the adapter reports no rows.
		mListView.setEmptyView(mNullView);
	}

	@Override
	public void initLists() {
		mListView.setXPullDownListViewListener(this);
		mListView.setPullRefreshEnable(true);
		// Loading more is turned off, which is why onLoadMore is empty; pull-to-refresh is the
		// only reload gesture on the list.
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(this);
		// Uses the image helper's pause-on-scroll listener for the list while it scrolls.
		mListView.setOnScrollListener(ImageLoadHelder.getInstances().getPauseOnScrollListener());
	}

	@Override
	public void initDatas() {
		// changeCouseData calls mAdapter.notifyDataSetChanged, so the adapter must exist before
		// the first server reply arrives.
		mAdapter = new ListViewAdapter();
		mListView.setAdapter(mAdapter);
		// Starts with the empty view hidden; changeCouseData shows it again if the server returns
		// no courses.
		mNullView.setVisibility(View.GONE);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// Shifts the click position down by one before indexing the list, so a tap at position 1
		// opens mYueKeMessageInfos element 0.
		showDetailDialog(position-1, mYueKeMessageInfos); 
	}

	@Override
	public void onRefresh() {
		firstPreLoadData();
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * 结束请求数据
	 */
	public void stopLoadData() {
		// Called from both the success and failure callbacks. It ends either animation state and
		// resets the refresh time.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.resetRefreshTime();
	}
	
	/***
	 * 改变约课数据
	 * @param parseArray
	 */
	public void changeCouseData(List<YueKeMessageInfo> parseArray){
		// Cleared first, so an empty or null reply also removes the rows from the previous load.
		mYueKeMessageInfos.clear();
		if(parseArray != null && parseArray.size() > 0){
			mNullView.setVisibility(View.GONE);
			for (int i = 0; i < parseArray.size(); i++) {
				YueKeMessageInfo yueKeMessageInfo = parseArray.get(i);
				
				List<ComingListInfo> coming_list = yueKeMessageInfo.getComing_list();
				List<TimeListInfo> time_list = yueKeMessageInfo.getTime_list();
				// Holds the cur_time values already seen for this one server entry only. Each
				// outer item gets a fresh list, so days from different courses are never merged.
				ArrayList<String> temp = new ArrayList<String>();;
				int course_category = yueKeMessageInfo.getCourse_category();
				// A category 1 entry is split into one row per distinct cur_time. Example:
				// sessions with cur_time A, B, A give two rows, A holding two sessions and B
				// holding one. A category 1 entry with no sessions adds no row.
				if(course_category == 1){
				if(coming_list.size()>0){
					YueKeMessageInfo info =null;
					// Marks where this entry's rows begin, so the search for an existing day only
					// looks at rows created from the same server entry.
					int start = mYueKeMessageInfos.size();
					for (int j = 0; j < coming_list.size(); j++) {
						ComingListInfo comingListInfo = coming_list.get(j);
						String day8 = comingListInfo.getCur_time();
						if(temp.contains(day8)){
							// A repeated day is appended to the coming list of the row already
							// made for it. That row's first session carries the day, and info then
							// points at the existing row.
							for (int k = start; k < mYueKeMessageInfos.size(); k++) {
								YueKeMessageInfo yueKeMessageInfo2 = mYueKeMessageInfos.get(k);
								List<ComingListInfo> coming_list2 = yueKeMessageInfo2.getComing_list();
								ComingListInfo comingListInfo2 = coming_list2.get(0);
								String cur_time = comingListInfo2.getCur_time();
								if(cur_time.equals(day8)){
									coming_list2.add(comingListInfo);
									info = yueKeMessageInfo2;
									break;
								}
							}
						}else{
							temp.add(day8);
							// For a new day, a fresh row copies every course-level field from the
							// server entry but gets its own one-item coming list. The split rows
							// therefore don't share session lists.
							info = new YueKeMessageInfo();
							List<ComingListInfo> comingList = new ArrayList<ComingListInfo>();
							info.setAddres(yueKeMessageInfo.getAddres());
							info.setCenter_list(yueKeMessageInfo.getCenter_list());
							info.setCom_flag(yueKeMessageInfo.isCom_flag());
							info.setCourse_category(yueKeMessageInfo.getCourse_category());
							info.setCourse_id(yueKeMessageInfo.getCourse_id());
							info.setCourse_name(yueKeMessageInfo.getCourse_name());
							info.setDone_list(yueKeMessageInfo.getDone_list());
							info.setEnt_name(yueKeMessageInfo.getEnt_name());
							info.setIs_kwm(yueKeMessageInfo.getIs_kwm());
							info.setLeft_course(yueKeMessageInfo.getLeft_course());
							info.setOrder_id(yueKeMessageInfo.getOrder_id());
							info.setPrice(yueKeMessageInfo.getPrice());
							info.setStudy_time_id(yueKeMessageInfo.getStudy_time_id());
							info.setTid(yueKeMessageInfo.getTid());
							info.setTime_list(yueKeMessageInfo.getTime_list());
							info.setTimg(yueKeMessageInfo.getTimg());
							info.setTname(yueKeMessageInfo.getTname());
							info.setTotal_course(yueKeMessageInfo.getTotal_course());
							comingList.add(comingListInfo);
							info.setComing_list(comingList);
						}
						// Stops a reused row from being added a second time when a later session
						// is appended to it.
						if(!mYueKeMessageInfos.contains(info)){
							mYueKeMessageInfos.add(info);
						}
					}
				}
				}else{
					// Other categories are kept whole, but only if they have at least one time
					// slot. The adapter and dialog read time_list.get(0) for these rows.
					if(time_list.size()>0){
						mYueKeMessageInfos.add(yueKeMessageInfo);
					}
				}
			}
		}else {
			mNullView.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@SuppressLint("NewApi")
	private void showDetailDialog(int position,final List<YueKeMessageInfo> messageInfos) {
		// The dialog is shown before its window content is replaced. The views below are looked up
		// in the window after setContentView.
		myDialog = new AlertDialog.Builder(getActivity()).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.dialog_studying_details);
		
		ImageView ivCancel = (ImageView) myDialog.getWindow().findViewById(R.id.iv_cancel);
		final TextView tvCourseName = (TextView) myDialog.getWindow().findViewById(R.id.tv_courseName);
		final TextView tvTeacherName = (TextView) myDialog.getWindow().findViewById(R.id.tv_TeacherName);
		final TextView tvDate = (TextView) myDialog.getWindow().findViewById(R.id.tv_dialog_date);
		final TextView tvTime = (TextView) myDialog.getWindow().findViewById(R.id.tv_dialog_time);
		final TextView tvName = (TextView) myDialog.getWindow().findViewById(R.id.tv_org_cen_name);
		final TextView tvAdd = (TextView) myDialog.getWindow().findViewById(R.id.tv_dialog_add);
		final TextView tvGoComment = (TextView) myDialog.getWindow().findViewById(R.id.tv_go_comment);
		final TextView tvDeleteCourse = (TextView) myDialog.getWindow().findViewById(R.id.tv_delete_course);
		final HorizontalListView horizontalListView = (HorizontalListView) myDialog.getWindow().findViewById(R.id.horizontalListView1);
		XListView myListView = (XListView) myDialog.getWindow().findViewById(R.id.myListView1);
		// 设置Dialog类型
		myListView.setScreenType(1);

		CourseBaoHorizontalListViewAdapter courseBaoHorizontalListViewAdapter = new CourseBaoHorizontalListViewAdapter(mActivity);
		horizontalListView.setAdapter(courseBaoHorizontalListViewAdapter);
		Org_CenCourseBaoMyListViewAdapter  baoMyListViewAdapter = new Org_CenCourseBaoMyListViewAdapter(mActivity);
		myListView.setAdapter(baoMyListViewAdapter);
		
			final YueKeMessageInfo yueKeMessageInfo = messageInfos.get(position);
			final String course_name = yueKeMessageInfo.getCourse_name();
			final String tname = yueKeMessageInfo.getTname();
			tvCourseName.setText(course_name);
			tvTeacherName.setText(tname);
			
			boolean com_flag = yueKeMessageInfo.isCom_flag();
			// An already commented course shows greyed, unclickable text. The click handler also
			// checks this label text and does nothing on it.
			if(com_flag){
				tvGoComment.setText("已评价");
				tvGoComment.setTextColor(Color.parseColor("#999999"));
				tvGoComment.setBackground(null);
				tvGoComment.clearFocus();//重置为不可点击
				tvGoComment.setClickable(false);
			}else {
				tvGoComment.setText("评价");
				tvGoComment.setTextColor(Color.parseColor("#FFFFFF"));
				tvGoComment.setBackground(getResources().getDrawable(R.drawable.btn_dialog_login_shape));
				tvGoComment.requestFocus();//获取焦点变成可点击
				tvGoComment.setClickable(true);
			}
			int course_category = yueKeMessageInfo.getCourse_category();
			// Category 1 rows show their dated sessions in the horizontal list and offer
			// cancellation. Other categories show their time slots in the vertical list with a
			// long-term label and the remaining lesson count.
			if(course_category == 1){
				horizontalListView.setVisibility(View.VISIBLE);
				tvDeleteCourse.setVisibility(View.VISIBLE);
				myListView.setVisibility(View.GONE);
				List<ComingListInfo> coming_list = yueKeMessageInfo.getComing_list();
				courseBaoHorizontalListViewAdapter.addData(coming_list);
				if(coming_list.size()>0){
					String btime = coming_list.get(0).getBtime();
					// With an empty start time the date view keeps its layout text. Otherwise the
					// date is the first 11 characters of DateUtil.times.
					if(!"".equals(btime)){
						String dataOne = DateUtil.times(btime);
						String substring = dataOne.substring(0, 11);
						tvDate.setText(substring);
					}
					String add= coming_list.get(0).getAddres();
					if("".equals(add)){
						tvName.setText(""); 
					}else{
						tvAdd.setText(add);
					}
					// Adds up course_time over every session in this day's row. Example: sessions
					// of 2 and 3 give "共5课程".
					int comingTime = 0;
					for (int i = 0; i < coming_list.size(); i++) {
						int course_time = coming_list.get(i).getCourse_time();
						comingTime += course_time;
					}
					tvTime.setText("共"+String.valueOf(comingTime) + "课程");
				}
			}else{
				horizontalListView.setVisibility(View.GONE);
				tvDeleteCourse.setVisibility(View.GONE);
				myListView.setVisibility(View.VISIBLE);
				
				List<TimeListInfo> time_list = yueKeMessageInfo.getTime_list();
				baoMyListViewAdapter.addData(time_list);
				tvDate.setText("长期有效");
				tvAdd.setText(yueKeMessageInfo.getAddres());
				int left_course = yueKeMessageInfo.getLeft_course();
				tvTime.setText("共"+String.valueOf(left_course) +"课时");

			}
			// The organisation name is set from ent_name in both branches.
			String ent_name = yueKeMessageInfo.getEnt_name();
				if("".equals(ent_name)){
					tvName.setText(""); 
				}else{
					tvName.setText(ent_name);
				}
			final String order_id = yueKeMessageInfo.getOrder_id();

			tvGoComment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					String text = tvGoComment.getText().toString().trim();
					if("已评价".equals(text)){
	
					}else{
						String time = tvTime.getText().toString().trim();
						// Recovers the number from the count label by dropping the first character
						// and the last two. Example: "共12课程" becomes "12", and "共8课时" becomes "8".
						// That string is passed on as the study time.
						String substring = time.substring(1,time.length()-2);
						Bundle bundle = new Bundle();
						OrderListsInfo mOrderListsInfo = new OrderListsInfo();
						mOrderListsInfo.setOrder_id(order_id);
						mOrderListsInfo.setRealname(tname);
						mOrderListsInfo.setLesson_name(course_name);
						mOrderListsInfo.setStudy_time(substring);
						bundle.putSerializable("OrderListsInfo", mOrderListsInfo);
						// Opens the comment screen through the Agent intent, with the order
						// wrapped as a Serializable OrderListsInfo. The detail dialog is then
						// closed.
						startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_THE_COMMENT, bundle));
						myDialog.cancel();
					}
					
				}
			});
			tvDeleteCourse.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Only reachable for category 1 rows, since the delete view is hidden for
					// other categories.
					showCancelCourseDialog(yueKeMessageInfo);
				}
			});
		
		ivCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});
	}
	/**
	 * 取消课程
	 * @param yueKeMessageInfo 
	 */
	private void showCancelCourseDialog(final YueKeMessageInfo yueKeMessageInfo) {
		// 创建取消课程的对话框
		final AlertDialog deleteDialog = new AlertDialog.Builder(mActivity).create();
		// As with the detail dialog, the dialog is shown before its content view is set.
		deleteDialog.show();
		View v = View.inflate(mActivity, R.layout.dialog_yk_cancel_course, null);
		deleteDialog.setContentView(v);
		
		Button btnCancel = (Button) v.findViewById(R.id.button1);
		Button btnOK = (Button) v.findViewById(R.id.button2);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				List<ComingListInfo> coming_list = yueKeMessageInfo.getComing_list();
				StringBuffer buffer = new StringBuffer();
				// Builds one "start,end" pair per session from DateUtil.getMinToChain and joins
				// the pairs with "|". Example: two sessions give "b1,e1|b2,e2". timestr is re-cut
				// after each pass to drop the trailing "|". cdate comes from the last session's
				// cur_time. All sessions in a row share that day, because changeCouseData grouped
				// them by it.
				for (int i = 0; i < coming_list.size(); i++) {
					ComingListInfo comingListInfo = coming_list.get(i);
					study_time_id = yueKeMessageInfo.getStudy_time_id();
					String btime = comingListInfo.getBtime();
					String etime = comingListInfo.getEtime();
					String cur_time = comingListInfo.getCur_time();
					
					timestr = DateUtil.getMinToChain(btime)+","+DateUtil.getMinToChain(etime);
					buffer.append(timestr+"|");
					
					cdate = DateUtil.getTimeToy(cur_time);
					timestr = buffer.toString().substring(0, buffer.length()-1);
				}
				deleteDialog.dismiss();
				// If the row has no sessions, the loop doesn't run. The request then goes out with
				// whatever values the three fields already hold.
				RequestDeleteCourse(study_time_id, timestr, cdate);
			}
		});
	}
	
	/**
	 * 取消课程
	 * @param timestr
	 * @param cdate 
	 * @param study_time_id 
	 */
	private void RequestDeleteCourse(String study_time_id, String timestr, String cdate) {
		String userId = UserACache.getInstance().getId();
		// Only a success reply is handled here. The reply's "msg" is shown as a toast whatever
		// "success" says.
		HttpBizHelder.getInstance(mActivity).doDeleteCourseBao(userId, study_time_id, timestr, cdate, new JsonCallBack() {
			public void onSuccess(String jsonResult) {
				try {
					JSONObject object = JSON.parseObject(jsonResult);
					if(object.getBoolean("success")){
						// A successful cancellation reloads the whole list from the server,
						// rebuilding the grouped rows.
						firstPreLoadData();
					}
					Run.doToast(mActivity, object.getString("msg"));
					// Closes the detail dialog that the cancellation started from. Any exception
					// while parsing the reply is caught and ignored, leaving the dialog open.
					myDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}); 
	}
	@Override
	public void notifyDataSetChanged() {
		// Reloads the data from the server rather than only redrawing the list.
		firstPreLoadData(); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forwards the lifecycle to the shared HTTP helper, resuming it here and pausing it in
		// onPause.
		HttpBizHelder.getInstance(mActivity).onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		HttpBizHelder.getInstance(mActivity).onPaused();
	}
	
	
	
	private class ListViewAdapter extends BaseAdapter{
		/**
		 * A single holder field is reassigned on every getView call. It is created for a new row
		 * view or read back from the recycled view's tag.
		 */
		private ViewHolder mHolder;

		@Override
		public int getCount() {
			return mYueKeMessageInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mYueKeMessageInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup paret) {
			if(convertView == null){
				  mHolder = new ViewHolder();
				  convertView = View.inflate(mActivity, R.layout.item_coursebao_listview, null);
								
				  // 日期
				  mHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
				  // 开始时间
				  mHolder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
				  //课程名字
				  mHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_courseName);
				  //老师名字
				  mHolder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_TeacherName);
				   // 上课地点
				  mHolder.tvStudy_add = (TextView) convertView.findViewById(R.id.tv_study_add);
				   // 总课时
				  mHolder.tvStudyTotalTime = (TextView) convertView.findViewById(R.id.tv_total_time);
				  
				  convertView.setTag(mHolder);
			}else {
				  mHolder = (ViewHolder) convertView.getTag();
			}
			YueKeMessageInfo yueKeMessageInfo = mYueKeMessageInfos.get(position);
			List<ComingListInfo> coming_list = yueKeMessageInfo.getComing_list();
			
			int course_category = yueKeMessageInfo.getCourse_category();
			// Category 1 rows always have at least one session here, because changeCouseData
			// creates each of them with one.
			if(course_category == 1){
				if(coming_list.size()>0){
					String btime = coming_list.get(0).getBtime();
					if(!"".equals(btime)){
						String dataOne = DateUtil.times(btime);
						// Takes characters 5 to 10 of the formatted date for the row, while the
						// detail dialog uses characters 0 to 10.
						String substring = dataOne.substring(5,11);
						mHolder.tvDate.setText(substring);
						String time = DateUtil.getMinToChain(btime);
						 mHolder.tvStartTime.setText(time + "开始");
					}else{
						mHolder.tvDate.setText("");
						mHolder.tvStartTime.setText("");
					}
					
					String address = coming_list.get(0).getAddres();
					 mHolder.tvStudy_add.setText(address);
					 int comingTime = 0;
					for (int i = 0; i < coming_list.size(); i++) {
						int course_time = coming_list.get(i).getCourse_time();
						comingTime += course_time;
					}
					 mHolder.tvStudyTotalTime.setText("共"+String.valueOf(comingTime) + "课程");
				}
			}else{
				List<TimeListInfo> time_list = yueKeMessageInfo.getTime_list();
				// Weekday codes "0" to "6" map to Sunday through Saturday labels. Any other value
				// is appended as it is. The labels are joined with no separator, so ["1","3"]
				// shows "周一周三".
				if(time_list.size()>0){
					String stime = time_list.get(0).getBtime();
					mHolder.tvStartTime.setText(stime + "开始");
					List<String> dateLists = time_list.get(0).getDate_list();
					StringBuffer str = new StringBuffer();
					for (int i = 0; i < dateLists.size(); i++) {
						String s = dateLists.get(i);
						if("0".equals(s)){
							s = "周日";
						}else if("1".equals(s)){
							s = "周一";
						}else if("2".equals(s)){
							s = "周二";
						}else if("3".equals(s)){
							s = "周三";
						}else if("4".equals(s)){
							s = "周四";
						}else if("5".equals(s)){
							s = "周五";
						}else if("6".equals(s)){
							s = "周六";
						}
						str.append(s);
					}
					
					mHolder.tvDate.setText(str);
				}
				String addres = yueKeMessageInfo.getAddres();
				if(!"".equals(addres)){
					 mHolder.tvStudy_add.setText(addres);
				}else{
					 mHolder.tvStudy_add.setText("");
				}
				int left_course = yueKeMessageInfo.getLeft_course();
				 // Non-category-1 rows show the remaining lesson count, not a sum of session
				 // times.
				 mHolder.tvStudyTotalTime.setText("共"+String.valueOf(left_course) +"课时");
			}
			String course_name = yueKeMessageInfo.getCourse_name();
			 mHolder.tvCourseName.setText(course_name);
			String teacher_name = yueKeMessageInfo.getTname();
			 mHolder.tvTeacherName.setText(teacher_name);
			return convertView;
		}
		
		/**
		 * Caches the six text views of one row layout in the view's tag, so recycled rows skip
		 * findViewById.
		 */
		private class ViewHolder{
		    public TextView tvDate;
			public TextView tvCourseName;
			public TextView tvTeacherName;
			public TextView tvStudy_add;
			public TextView tvStudyTotalTime;
			public TextView tvStartTime;
		}
	}
	
	
	
}
