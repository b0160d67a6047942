/*
 * Books lessons from one lesson package chosen on an earlier screen. initDatas reads the package
 * list and index from the launching intent, lists pending lessons and shows remaining and total
 * lesson counts. Tapping the book button requests a schedule, picked by isKwm. The reply is routed
 * through onNetworkResoult into showYueKeDialog, a calendar of open and full days. A day tap goes
 * through setTime to showChosseCenter, where the user picks a place or method and confirms. The
 * booking request's result comes back through onNetworkResoult, which refreshes course data and
 * leaves the screen on success.
 */
package com.pritera.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.YueKeDialogChosseTimeListViewAdapter;
import com.pritera.adapter.YueKeMyListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.custom.CalendarView2;
import com.pritera.custom.MyListView;
import com.pritera.info.CenterInfo;
import com.pritera.info.CenterTimeListInfo;
import com.pritera.info.CenterYueKwInfo;
import com.pritera.info.ClassBaoInfo;
import com.pritera.info.CommonInfo;
import com.pritera.info.StayStudyInfo;
import com.pritera.info.StudedInfo;
import com.pritera.info.UserInfo;
import com.pritera.utils.DateUtil;
import com.pritera.utils.JSONUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class YueKeActivity extends BaseActivity {
	private ImageView ivBack;
	private MyListView myListView;
	private TextView tvNotData;
	private TextView tvTeacherName;
	/**
	 * Package list passed in by the launching intent; only the entry at the passed position is
	 * read.
	 */
	private ArrayList<ClassBaoInfo> classBaoInfos;
	/**
	 * sid stays empty unless a user is logged in, and is then sent as is with every request; cid
	 * starts as the package's course id but is overwritten when a center is picked in
	 * showCenterDialog.
	 */
	private String sid ="",stuid,tid,cid;
	/**
	 * Chooses which schedule request the book button sends: getCenterScheduleList when true,
	 * getComScheduleList otherwise.
	 */
	boolean isKwm;
	private TextView tvStime,tvTotaltime,tvYueKe;
	/**
	 * yyyyMMdd formatter; setTime compares its output with DateUtil.getDay8 strings, so both must
	 * give the same eight-digit form for a day to match.
	 */
	private SimpleDateFormat format;
	/**
	 * Both are filled when the confirm button is pressed in showChosseCenter, just before the
	 * booking request is built.
	 */
	private String cdate = "",id = "";
	/**
	 * Counts of pending and already studied lessons, kept at zero when the package has no such
	 * list.
	 */
	private int size1=0,size2=0;
	/**
	 * Static and public, so their values outlive this activity and are shared with any other code
	 * that sets them; the confirm handler refuses to send a request while they are empty.
	 */
	public static String rid = "";
	public static String timestr = "";
	/**
	 * Written only by the select-all checkbox listener; passed to the dialog adapter whenever its
	 * rows are replaced.
	 */
	public static boolean ischeckAll = false;
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_yue_ke);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		myListView = (MyListView) findViewById(R.id.myListView1);
		tvTeacherName = (TextView) findViewById(R.id.tv_Tname);
		tvNotData = (TextView) findViewById(R.id.tv_notData);
		tvStime = (TextView) findViewById(R.id.tv_stime);
		tvTotaltime = (TextView) findViewById(R.id.tv_totalTime);
		tvYueKe = (TextView) findViewById(R.id.tv_YueKe);
	}

	@Override
	public void initDatas() {
		format = new SimpleDateFormat("yyyyMMdd");
		// The extras must hold "position" and "classBaoInfos"; a missing bundle or an out-of-range
		// position throws here.
		Bundle bundle = getIntent().getExtras();
		int position = bundle.getInt("position");
		classBaoInfos = (ArrayList<ClassBaoInfo>) bundle.getSerializable("classBaoInfos");
		ArrayList<StayStudyInfo> stayStudyInfos = classBaoInfos.get(position).getStayStudyInfos();
		ArrayList<StudedInfo> studedInfos = classBaoInfos.get(position).getStudedInfos();
		 isKwm = classBaoInfos.get(position).isIs_kwm();
		 tid = classBaoInfos.get(position).getTid();
		 cid = classBaoInfos.get(position).getCourse_id();
		 stuid = classBaoInfos.get(position).getStudy_time_id();
		 UserInfo getmUserInfo = mApplication.getmUserInfo();
			if(getmUserInfo!=null){
				sid = getmUserInfo.getId();
			}
		// The adapter gets the user id and study time id so its rows can act on this package's
		// lessons.
		YueKeMyListViewAdapter adapter = new YueKeMyListViewAdapter(mContext,sid,stuid);
		myListView.setAdapter(adapter);
		// Only a null list shows the empty-data text; an empty but non-null list hides it and
		// shows no rows.
		if(stayStudyInfos!=null){
		adapter.addData(stayStudyInfos);
		tvNotData.setVisibility(View.GONE);
		}else{
		tvNotData.setVisibility(View.VISIBLE);
		}
		tvTeacherName.setText(classBaoInfos.get(position).getCourse_name()+"("+classBaoInfos.get(position).getTname()+")");
		// Remaining lessons are shown on their own; the total adds pending, remaining and studied,
		// e.g. 3 pending, 5 remaining and 2 studied give a total of 10.
		int left_course = classBaoInfos.get(position).getLeft_course();
		if(stayStudyInfos!=null){
			size1 = stayStudyInfos.size();
		}
		if(studedInfos!=null){
			size2 = studedInfos.size();
		}
		tvStime.setText(String.valueOf(left_course));
		tvTotaltime.setText(String.valueOf(size1+left_course+size2));
	}
	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		tvYueKe.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view== ivBack){
			onBackPressed();
		}else if(view == tvYueKe){
			// The remaining count is read back from the label, so onClick depends on initDatas
			// having filled it.
			String time = tvStime.getText().toString().trim();
			// Zero or blank remaining lessons stop the request with a toast instead of opening a
			// schedule.
			if("0".equals(time)||"".equals(time)){
				toToast("暂无剩余课时可选！");
			}else{
			if(isKwm){
				UserBiz.getInstance(mContext).getCenterScheduleList(sid, tid, cid,stuid);
			}else{
				UserBiz.getInstance(mContext).getComScheduleList(sid, tid, cid, stuid);
			}
			}
		}
	}
	@Override
	public void onNetworkResoult(Controls.ConnectState connectState, int control, String result) {
		// The progress dialog is closed first so it never stays up, whatever the outcome.
		UserBiz.getInstance(this).closeProgressDialog();
		if(connectState == Controls.ConnectState.Failure){
			toToast("请求失败，请检查网络！");
		}else if(control == 551){
			System.out.println("课外喵"+result);
			CommonInfo parserCenterYueKeJson = JSONUtil.parserCenterYueKeJson(result);
			boolean isSuccess = parserCenterYueKeJson.isSuccess();
			if(isSuccess){
				// Current total and remaining counts are passed as text so the booking dialog can
				// repeat them.
				showYueKeDialog(parserCenterYueKeJson.getCenterYueKwInfo(),1,tvTotaltime.getText().toString().trim(),tvStime.getText().toString().trim());
			}else{
				toToast(parserCenterYueKeJson.getMsg());
			}
		}else if(control == 552){
			CommonInfo parserCenterYueKeJson = JSONUtil.parserCustomYueKeJson(result);
			boolean isSuccess = parserCenterYueKeJson.isSuccess();
			if(isSuccess){
				showYueKeDialog(parserCenterYueKeJson.getCenterYueKwInfo(),2,tvTotaltime.getText().toString().trim(),tvStime.getText().toString().trim());
			}else{
				toToast(parserCenterYueKeJson.getMsg());
			}
		}else if(control == 555){
			System.out.println("自主协商"+result);
			CommonInfo parserCenterYueKeJson = JSONUtil.parserCustomYueKeJson(result);
			boolean isSuccess = parserCenterYueKeJson.isSuccess();
			if(isSuccess){
				showYueKeDialog(parserCenterYueKeJson.getCenterYueKwInfo(),3,tvTotaltime.getText().toString().trim(),tvStime.getText().toString().trim());
			}else{
				toToast(parserCenterYueKeJson.getMsg());
			}
		}else if(control == 553){
			try {
				JSONObject jsonObject = new JSONObject(result);
				boolean isSuceess = jsonObject.getBoolean("success");
				// On success the course list is reloaded with the current user id before leaving,
				// so the previous screen can show the new booking.
				if(isSuceess){
					toToast("约课成功！");
					UserInfo userInfo = mApplication.getUserInfo();
					if(userInfo!=null){
						sid = userInfo.getId();
						UserBiz.getInstance(mContext).getMyCourseInformation(sid);
					}
					onBackPressed();
				}else{
					toToast(jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				toToast("约课结果未知，请稍后查看！");
			}

		}else if(control == 556){
			try {
				JSONObject jsonObject = new JSONObject(result);
				boolean isSuceess = jsonObject.getBoolean("success");
				if(isSuceess){
					toToast("约课成功！");
					UserInfo userInfo = mApplication.getUserInfo();
					if(userInfo!=null){
						sid = userInfo.getId();
						UserBiz.getInstance(mContext).getMyCourseInformation(sid);
					}
					onBackPressed();
				}else{
					toToast(jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				toToast("约课结果未知，请稍后查看！");
			}
		}else if(control == 554){
			try {
				JSONObject jsonObject = new JSONObject(result);
				boolean isSuceess = jsonObject.getBoolean("success");
				if(isSuceess){
					toToast("删除成功！");
					 UserInfo userInfo = mApplication.getUserInfo();
						if(userInfo!=null){
							sid = userInfo.getId();
							UserBiz.getInstance(mContext).getMyCourseInformation(sid);
						}
					onBackPressed();
				}else{
					toToast("删除失败！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				toToast("删除结果未知，请稍后查看！");
			}
		}
	}
	
	/**
	 * Builds the full-width calendar dialog for one schedule reply. Ready days come from
	 * getReadyLists and open days from getCenterTimeListInfos, both as yyyyMMdd integers. type
	 * sets the title and the link that switches between center and negotiated booking; it, plus
	 * the two lesson counts, is carried into setTime and showChosseCenter.
	 */
	private void showYueKeDialog(final CenterYueKwInfo centerYueKwInfo, final int type, final String totalTime, final String selfTime) {
		LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_yueke,null);
        final AlertDialog dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
        dialog.setView(layout);
        // setLayout is called after show so the window exists and its width can be forced to the
        // screen width.
        dialog.show();
		DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
		int paddWidth =mDisplayMetrics.widthPixels;
		dialog.getWindow().setLayout(paddWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		final TextView tvTime = (TextView) layout.findViewById(R.id.tv_time);
		final TextView tvCustom = (TextView) layout.findViewById(R.id.tv_custom);
		final TextView tv_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		ImageButton ibnLeft = (ImageButton) layout.findViewById(R.id.dialog_calendarLeft);
		ImageButton ibnRight = (ImageButton) layout.findViewById(R.id.dialog_calendarRight);
		final CalendarView2 calendarView = (CalendarView2) layout.findViewById(R.id.dialog_calendarView);
		// Single-day mode makes the item listener route taps to setTime rather than the range
		// toast.
		calendarView.setSelectMore(false);
		
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
		Date date;
		try {
			// The calendar is seeded from a fixed parsed date; if parsing failed it would keep
			// whatever data it already had.
			date = format.parse("2015-01-01");
			calendarView.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		// getYearAndmonth is split on "-", so it must return at least year and month parts;
		// "2015-01" shows as 2015 then 01 with the year and month characters.
		String yearMonth = calendarView.getYearAndmonth();
		String[] ya = yearMonth.split("-");
		tvTime.setText(ya[0]+"年"+ya[1]+"月");
		// Type 1 offers a link to switch to negotiated booking, type 3 a link back to center
		// booking, and type 2 no link.
		if(type == 1){
			tv_title.setText("课外喵约课");
			tvCustom.setVisibility(View.VISIBLE);
			tvCustom.setText("没有课室了？和老师协商地点吧》");
			tvCustom.setTextColor(getResources().getColor(R.color.gray));
		}else if(type ==2){
			tv_title.setText("自主协商约课");
			tvCustom.setVisibility(View.GONE);
		}else if(type ==3){
			tv_title.setText("自主协商约课");
			tvCustom.setVisibility(View.VISIBLE);
			tvCustom.setText("到课外喵中心上课");
			tvCustom.setTextColor(getResources().getColor(R.color.mainColor));
		}
		// 就绪时间集合
		ArrayList<CenterTimeListInfo> readyLists = centerYueKwInfo.getReadyLists();
		ArrayList<Integer> readytime = new ArrayList<Integer>();
		 if (readyLists != null) {
			 for (int i = 0; i < readyLists.size(); i++) {
	                String stime = readyLists.get(i).getStt();
	                String day8 = DateUtil.getDay8(stime);
	                // parseInt throws if getDay8 returns anything other than digits, which would
	                // stop the dialog setup midway.
	                int stt = Integer.parseInt(day8);
	                readytime.add(stt);

	            	}
	            calendarView.setReadyData(readytime);
	        	}
		//展示日期集合
        ArrayList<CenterTimeListInfo> centerTimeListInfos = centerYueKwInfo.getCenterTimeListInfos();
		ArrayList<Integer> time = new ArrayList<Integer>();
        if (centerTimeListInfos != null) {
            for (int i = 0; i < centerTimeListInfos.size(); i++) {
                String stime = centerTimeListInfos.get(i).getStt();
                String day8 = DateUtil.getDay8(stime);

                int stt = Integer.parseInt(day8);
               
                time.add(stt);

            	}
            calendarView.setTimeData(time);
        	}
       // The month buttons move the calendar and refresh the header from the returned year-month
       // string.
       ibnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String yearMonth = calendarView.clickLeftMonth();
				String[] ya = yearMonth.split("-");
				tvTime.setText(ya[0]+"年"+ya[1]+"月");
			}
		});
       ibnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String yearMonth = calendarView.clickRightMonth();
				String[] ya = yearMonth.split("-");
				tvTime.setText(ya[0]+"年"+ya[1]+"月");
			}
		});

		// The link's current text decides the direction: the gray text asks for the negotiated
		// schedule, the other text asks for the center schedule again.
		tvCustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String text = tvCustom.getText().toString().trim();
				if("没有课室了？和老师协商地点吧》".equals(text)){
					tv_title.setText("自主协商约课");
					tvCustom.setText("到课外喵中心上课");
					tvCustom.setTextColor(getResources().getColor(R.color.mainColor));
					UserBiz.getInstance(mContext).getComScheduleList2(sid, tid, cid, stuid);
				}else if("到课外喵中心上课".equals(text)){
					tv_title.setText("课外喵约课");
					tvCustom.setText("没有课室了？和老师协商地点吧》");
					tvCustom.setTextColor(getResources().getColor(R.color.gray));
					UserBiz.getInstance(mContext).getCenterScheduleList(sid, tid, cid, stuid);
				}
				// The dialog is cancelled after either request; a new calendar appears only if a
				// matching schedule reply arrives.
				dialog.cancel();
			}
		});
		 
		 
		
		calendarView.setOnItemClickListener(new CalendarView2.OnItemClickListener() {
			@Override
			public void OnItemClick(Date selectedStartDate,Date selectedEndDate, Date downDate) {
					// Multi-select was turned off above, so in this dialog taps take the else
					// branch.
					if(calendarView.isSelectMore()){
						toToast(format.format(selectedStartDate)+"到"+format.format(selectedEndDate));
					}else{
						setTime(downDate,centerYueKwInfo,type,totalTime,selfTime);
						
					}
				}
			});
	}
	
/**
 * Checks the tapped day against full days first: a match shows a toast and stops. Otherwise the
 * first open slot on that day opens showChosseCenter; a day in neither list does nothing. Either
 * list being null throws here.
 */
private void setTime(Date downDate, CenterYueKwInfo centerYueKwInfo,int type, String totalTime, String selfTime) {
	ArrayList<CenterTimeListInfo> readyLists = centerYueKwInfo.getReadyLists();
	ArrayList<CenterTimeListInfo> centerTimeListInfos = centerYueKwInfo.getCenterTimeListInfos();
	  String time = format.format(downDate);
    	for (int i = 0; i < readyLists.size(); i++) {
            String stime = readyLists.get(i).getStt();
            String day8 = DateUtil.getDay8(stime);
            if(time.equals(day8)){
            	toToast("当天课程已选完");
            	return;
            }
    	}
    	for (int j = 0; j < centerTimeListInfos.size(); j++) {
            String stime = centerTimeListInfos.get(j).getStt();
            String day8 = DateUtil.getDay8(stime);
            if(time.equals(day8)){
            	showChosseCenter(centerTimeListInfos.get(j),centerYueKwInfo,type,totalTime,selfTime);
            	return;
            }
    	}
    }

	/**
	 * Builds the confirm dialog for one open slot. type 1 picks a center via showCenterDialog and
	 * books with rid and timestr; types 2 and 3 pick a teaching method via showStudyWay and need
	 * an address. The adapter is given tvYes and cbAll, so it can update them as rows change.
	 */
	private void showChosseCenter(final CenterTimeListInfo centerTimeListInfo, final CenterYueKwInfo centerYueKwInfo,final int type,String totalTime, String selfTime) {
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_chosse_course,null);
		final AlertDialog dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setView(v);
	    dialog.show();
		DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
		int paddWidth =mDisplayMetrics.widthPixels;
		dialog.getWindow().setLayout(paddWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
		final RelativeLayout relComAdd = (RelativeLayout) v.findViewById(R.id.rel_com_addstr);
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		TextView tvStudyWay = (TextView) v.findViewById(R.id.tv_studyWay);
		TextView tvTime = (TextView) v.findViewById(R.id.tv_time);
		final TextView tvYes = (TextView) v.findViewById(R.id.tv_not);
		final CheckBox cbAll = (CheckBox) v.findViewById(R.id.checkBox_all);
		TextView tvResidue = (TextView) v.findViewById(R.id.tv_Residue);
		TextView tvTotalTime = (TextView) v.findViewById(R.id.tv_totaltime);
		final TextView tvChosseAdd = (TextView) v.findViewById(R.id.tv_chooseAdd);
		final EditText etStudyWayAdd = (EditText) v.findViewById(R.id.et_studyWayAdd);
		final Button btnChangeStudyWay = (Button) v.findViewById(R.id.btn_changeStudyWay);
		Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
		Button btnYes = (Button) v.findViewById(R.id.btn_yes);
		
		// Select-all is hidden, but its listener still mirrors its state into ischeckAll.
		cbAll.setVisibility(View.GONE);
		// The package's saved address, prefilled when the student-travels method is chosen.
		final String adr_str = centerYueKwInfo.getAdr_str();
		if(type == 1){
			relComAdd.setVisibility(View.GONE);
			tvStudyWay.setText("上课地点");
		}else if(type == 2){
			tvStudyWay.setText("上课方式");
		}else if(type == 3){
			tvStudyWay.setText("上课方式");
		}
		//自定义适配器
		final YueKeDialogChosseTimeListViewAdapter adapter = new YueKeDialogChosseTimeListViewAdapter(mContext,tvYes,cbAll);
		lv.setAdapter(adapter);
		
		// The slot start time is turned into three forms: display text, the date sent as cdate,
		// and the eight-digit day used to find matching slots.
		String stt = centerTimeListInfo.getStt();
		final String timeToChain = DateUtil.getTimeToChain(stt);
  	    final String timeToy = DateUtil.getTimeToy(stt);
  	    final String timeDay8 = DateUtil.getDay8(stt);
  	    tvTime.setText(timeToChain);
  	    tvTotalTime.setText("共计"+totalTime+"个课时");
  	    tvResidue.setText("您还有"+selfTime+"个课时课使用");
  	    // Restores the last select-all state, which lives in a static field across dialogs.
  	    cbAll.setChecked(ischeckAll);
  	    cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
		    		  ischeckAll = true;
				}else{
					ischeckAll = false;
				}
			}
		});
  	   // The place or method label opens a chooser that fills the slot list for this day.
  	   tvChosseAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(type == 1){
					showCenterDialog(centerYueKwInfo,tvChosseAdd,adapter,timeDay8).show();
				}else if(type == 2){
					showStudyWay(centerYueKwInfo, tvChosseAdd, adapter, timeDay8,relComAdd,etStudyWayAdd,btnChangeStudyWay, adr_str);
				}else if(type == 3){
					showStudyWay(centerYueKwInfo, tvChosseAdd, adapter, timeDay8,relComAdd,etStudyWayAdd,btnChangeStudyWay, adr_str);
				}
			}
		});
  	    
  	    btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
  	  btnYes.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
  		  // id falls back to its last value when no user is logged in.
  		  UserInfo userInfo = mApplication.getUserInfo();
  		  if(userInfo!=null){
  			  id = userInfo.getId();
  		  }
  		cdate = timeToy;
		if(type == 1){
		// Center booking needs both a room id and a time string; either one empty blocks the
		// request.
		if(rid.equals("")||timestr.equals("")){
			toToast("请选择上课日期和时间");
		}else{
			UserBiz.getInstance(mContext).getObtainCenterCourse(id,stuid,cid, rid, cdate, timestr);
		}
		}else {
			String s = tvChosseAdd.getText().toString().trim();
			// Only the teacher-visits option gives 1; any other label, including an unchanged
			// default, gives 2.
			int course_type = 1;
			if("老师上门".equals(s)){
				course_type = 1;
			}else{
				course_type = 2;
			}
			String addres = etStudyWayAdd.getText().toString().trim();
			// An empty address marks the field and returns without closing the dialog, so the user
			// can correct it.
			if("".equals(addres)){
				etStudyWayAdd.setError("上课地址不能为空");
				return;
			}
			if(timestr.equals("")){
				toToast("请选择上课时间");
				return;
			}
			System.out.println("id="+id+"stuid="+stuid+"course_type="+course_type+"addres="+addres+"timestr="+timestr+"cdate="+cdate);
			UserBiz.getInstance(mContext).getObtainComtimeCourse(id, stuid, course_type, addres, timestr, cdate);
			}
		// Reached after a request or after the center-booking toast, so a type 1 attempt with
		// missing choices still closes the dialog.
		dialog.cancel();
		}
	});
  		
  	    
  	    
  	    
  	    //上课方式
  	  btnChangeStudyWay.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Gives the address field focus so the user can type the teacher-visit address.
			etStudyWayAdd.requestFocus();
			etStudyWayAdd.setFocusable(true);
		}
	});
  	    
	}
  
	/**
	 * Lists the two teaching methods. Either choice shows the address row. Teacher-visits clears
	 * the address and shows the change button; student-travels fills in the saved address and
	 * hides the button. Then the dialog adapter is reloaded with slots whose day equals timeDay8.
	 */
	private void showStudyWay(final CenterYueKwInfo centerYueKwInfo,final TextView tvChosseAdd, final YueKeDialogChosseTimeListViewAdapter adapter, final String timeDay8, final RelativeLayout relComAdd, final EditText etStudyWayAdd, final Button btnChangeStudyWay, final String adr_str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final String[] Subjects = { "老师上门", "学生上门" };
		builder.setItems(Subjects, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label is set from the chosen item and then read back, so the later checks
				// run on the chosen option's text.
				tvChosseAdd.setText(Subjects[which]);
				String string = tvChosseAdd.getText().toString().trim();
				if("老师上门".equals(string)||"学生上门".equals(string)){
					relComAdd.setVisibility(View.VISIBLE);
					if("老师上门".equals(string)){
						relComAdd.setFocusable(false);
						relComAdd.setFocusableInTouchMode(false);
						etStudyWayAdd.setText("");
						btnChangeStudyWay.setVisibility(View.VISIBLE);
					}else if("学生上门".equals(string)) {
							etStudyWayAdd.setText(adr_str);
							relComAdd.setFocusable(true);
							relComAdd.setFocusableInTouchMode(true);
							btnChangeStudyWay.setVisibility(View.GONE);
					}
					 // Collects slots for the selected day before replacing the adapter's rows.
					 ArrayList<CenterTimeListInfo> arrayList0 = new ArrayList<CenterTimeListInfo>();
	  			        for (int i = 0; i < centerYueKwInfo.getCenterTimeListInfos().size(); i++) {
	  			            String stime = centerYueKwInfo.getCenterTimeListInfos().get(i).getStt();
	  			            String day8 = DateUtil.getDay8(stime);
	  			            if (day8.equals(timeDay8)) {
	  			                CenterTimeListInfo centerTimeListInfo = centerYueKwInfo.getCenterTimeListInfos().get(i);
	  			              arrayList0.clear();
	  			                arrayList0.add(centerTimeListInfo);

	  			                
	  			            }
	  			        }
				// Passes the current select-all state with the new rows.
				adapter.addData(arrayList0, ischeckAll);
				}else{
					relComAdd.setVisibility(View.GONE);
				}
			}

		});
		builder.show();
		
	}

	/**
	 * Returns an unshown dialog listing centers that appear in the slot list; the caller shows it.
	 * Picking a center sets the label and cid, loads that center's slots on timeDay8 into the slot
	 * adapter, then closes this dialog.
	 */
	private Dialog showCenterDialog(final CenterYueKwInfo centerYueKwInfo, final TextView tvChosseAdd, final YueKeDialogChosseTimeListViewAdapter adapter2, final String timeDay8) {
		ArrayList<CenterInfo> centerInfos = centerYueKwInfo.getCenterInfos();
		final ArrayList<CenterTimeListInfo> centerTimeListInfos = centerYueKwInfo.getCenterTimeListInfos();
		LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_subject_listview,null);
		final AlertDialog Dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();
		Dialog.setView(layout);
		ListView listview = (ListView) layout.findViewById(R.id.listView1);
		final ArrayList<CenterInfo> infos = new ArrayList<CenterInfo>();
		// For each center, the inner loop stops at its first slot with a matching center id.
		for (int i = 0; i < centerInfos.size(); i++) {
			CenterInfo centerInfo = centerInfos.get(i);
			String id = centerInfo.getId();
			for (int j = 0; j < centerTimeListInfos.size(); j++) {
				CenterTimeListInfo centerTimeListInfo = centerTimeListInfos.get(j);
				String cid = centerTimeListInfo.getCid();
				if (id.equals(cid)) {
					infos.clear();
					infos.add(centerInfo);
					listviewAdapter adapter = new listviewAdapter(infos);
					listview.setAdapter(adapter);
					break;
				}
			}
		}
		// position indexes infos, the same list the adapter shows.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvChosseAdd.setText(infos.get(position).getCname());
				String cid = infos.get(position).getId();
				ArrayList<CenterTimeListInfo> arrayList = new ArrayList<CenterTimeListInfo>();
				for (int i = 0; i < centerTimeListInfos.size(); i++) {
					String ccid = centerTimeListInfos.get(i).getCid();
					String stime = centerTimeListInfos.get(i).getStt();
					String day8 = DateUtil.getDay8(stime);
					// A slot must match both the chosen center and the selected day.
					if (cid.equals(ccid)&&day8.equals(timeDay8)) {
						// Writes into the activity's cid, replacing the course id taken from the
						// package in initDatas.
						YueKeActivity.this.cid=ccid;
						CenterTimeListInfo centerTimeListInfo = centerTimeListInfos.get(i);
						arrayList.clear();
						arrayList.add(centerTimeListInfo);
						
					}
				}
						// Runs even when no slot matched, which leaves the slot list empty.
						adapter2.addData(arrayList, ischeckAll);
						Dialog.cancel();
				}
		});

		Dialog.setCanceledOnTouchOutside(true);
		Dialog.setCancelable(true);
	    return Dialog;
	}

	/**
	 * Plain adapter showing each center's name in one text row.
	 */
	private class listviewAdapter extends BaseAdapter {
		private ArrayList<CenterInfo> infos;
		private ViewHolder holder;
		public listviewAdapter(ArrayList<CenterInfo> infos) {
			this.infos = infos;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and reused; the holder saved as the view's tag avoids
			// repeated findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.dialog_subject_listview_item, null);
				holder = new ViewHolder();
				holder.tvSubjectName = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				}
			holder.tvSubjectName.setText(infos.get(position).getCname());
			return convertView;
		}

		class ViewHolder {
			TextView tvSubjectName;
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the shared UserBiz instance after the base class has finished its own teardown.
		super.onDestroy();
		UserBiz.getInstance(mContext).closeBiz();
	}	
}
