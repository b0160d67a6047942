/*
 * Runs the search screen. It shows three recommended teacher images, a free-text search box with
 * keyword hints, and fifteen subject buttons. Every search opens SearchResultActivity with a
 * "subjectName" and a "type": 0 for typed or hinted text, 1 for a subject button. initDatas asks
 * MainBiz for recommendations, and setData stores the teacher ids and relabels the last three
 * buttons from that response. Each text change with non-blank content asks SearchBiz for hints,
 * which setKeyHint shows in searchListView. A tap on mainview hides that list again.
 */
package com.pritera.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.biz.MainBiz;
import com.pritera.biz.SearchBiz;
import com.pritera.custom.MyListView;
import com.pritera.info.RecommendTeacherInfo;
import com.pritera.info.SubjectInfo;
import com.pritera.info.TeacherInfo;
import com.pritera.info.UserInfo;
import com.pritera.utils.ACache;
import com.pritera.view.SearchResultActivity;
import com.pritera.view.TeacherDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @类介绍:智能搜索
 */
public class CoachTrainFragment extends BaseFragment implements TextWatcher{

	// 推荐老师
	private ImageView ivTeacher,ivTeacher2,ivTeacher3;
	//搜索
	private EditText etContents;
	private Button   btnSearch;
	private RelativeLayout relSearch;
	//课程分类
	private Button [] mButtons;
	
	/**
	 * The teacher ids stay null until setData runs. userId is refreshed at the start of each
	 * onClick.
	 */
	private String userId,tId1,tId2,tId3;//用户id、老师id
	private String subjectName;//科目
	
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_coach_train, null);

	}

	/**
	 * Must run before initLists, because initLists attaches listeners to the views found here.
	 */
	public void initViews(View view) {
		mButtons = new Button[15];
		ivTeacher = (ImageView) view.findViewById(R.id.iv_mingShi);
		ivTeacher2 = (ImageView) view.findViewById(R.id.iv_mingShi2);
		ivTeacher3 = (ImageView) view.findViewById(R.id.iv_mingShi3);
		
		etContents = (EditText) view.findViewById(R.id.et_search_contents);
		btnSearch = (Button) view.findViewById(R.id.btn_search);
		relSearch = (RelativeLayout) view.findViewById(R.id.rel_search);
		
        mButtons[0]=(Button) view.findViewById(R.id.btn_yuWen);
        mButtons[1]= (Button) view.findViewById(R.id.btn_shuXue);
        mButtons[2]=(Button) view.findViewById(R.id.btn_english);
        mButtons[3]=(Button) view.findViewById(R.id.btn_quanKe);
        mButtons[4]= (Button) view.findViewById(R.id.btn_WuLi);
        mButtons[5]=(Button) view.findViewById(R.id.btn_huaXue);
        mButtons[6]= (Button) view.findViewById(R.id.btn_shengWu);
        mButtons[7]= (Button) view.findViewById(R.id.btn_li_Ke);
        mButtons[8]= (Button) view.findViewById(R.id.btn_diLi);
        mButtons[9]=  (Button) view.findViewById(R.id.btn_liShi);
        mButtons[10]= (Button) view.findViewById(R.id.btn_zhengZhi);
        mButtons[11]=  (Button) view.findViewById(R.id.btn_wenKe);
        mButtons[12]= (Button) view.findViewById(R.id.btn_liuXueEnglish);
        mButtons[13]=  (Button) view.findViewById(R.id.btn_youXue);
        mButtons[14]=  (Button) view.findViewById(R.id.btn_other);
        searchListView = (MyListView) view.findViewById(R.id.searchListView);
		// Starts with an empty list; setKeyHint later swaps in the hint words.
		searchListViewAdapter = new KeyPOPListView(new ArrayList<String>());

		aCache = ACache.get(mContext);
		
		mainview = (LinearLayout) view.findViewById(R.id.mainview);
	}

	public void initDatas() {
		// Requests the recommendations. setData expects the response to hold at least three
		// teachers and three subjects.
		MainBiz.getInstance(mContext).ObtainRecommend1("1");
	}

	public void initLists() {
		ivTeacher.setOnClickListener(this);
		ivTeacher2.setOnClickListener(this);
		ivTeacher3.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	    etContents.addTextChangedListener(this);
		mButtons[0].setOnClickListener(this);	
		mButtons[1].setOnClickListener(this);	
		mButtons[2].setOnClickListener(this);	
		mButtons[3].setOnClickListener(this);	
		mButtons[4].setOnClickListener(this);	
		mButtons[5].setOnClickListener(this);	
		mButtons[6].setOnClickListener(this);	
		mButtons[7].setOnClickListener(this);	
		mButtons[8].setOnClickListener(this);	
		mButtons[9].setOnClickListener(this);	
		mButtons[10].setOnClickListener(this);	
		mButtons[11].setOnClickListener(this);	
		mButtons[12].setOnClickListener(this);	
		mButtons[13].setOnClickListener(this);	
		mButtons[14].setOnClickListener(this);	
		
		// Tapping the main area hides the hint list. The list itself is kept, and the next
		// setKeyHint shows it again.
		mainview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchListView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// If no user is logged in, userId keeps its earlier value, which is null until a user is
		// first seen.
		UserInfo userInfo = mApplication.getUserInfo();
		if (userInfo!=null) {
			userId = userInfo.getId();
		}
		// Each teacher image opens the detail screen with the matching id from setData and the
		// current user id. Before setData has run, the id is null.
		if (v==ivTeacher) {
			Bundle bundle = new Bundle();
			bundle.putString("t_id", tId1);
			bundle.putString("s_id", userId);
			startActivityNotFinish(TeacherDetailsActivity.class, bundle);
		}else if(v==ivTeacher2){
			Bundle bundle = new Bundle();
			bundle.putString("t_id", tId2);
			bundle.putString("s_id", userId);
			startActivityNotFinish(TeacherDetailsActivity.class, bundle);
		}else if(v==ivTeacher3){
			Bundle bundle = new Bundle();
			bundle.putString("t_id", tId3);
			bundle.putString("s_id", userId);
			startActivityNotFinish(TeacherDetailsActivity.class, bundle);
		}else if(v==btnSearch){
			// Typed search uses type 0. Text that is empty after trimming starts nothing and only
			// shows a toast asking for input.
			String subject = etContents.getText().toString().trim();
			if (!"".equals(subject)) {
				Bundle bundle = new Bundle();
				bundle.putCharSequence("subjectName", subject);
				bundle.putInt("type", 0);
				startActivityNotFinish(SearchResultActivity.class, bundle);
			}else {
				toToast("请输入搜索内容");
			}
		}
		else if(v==mButtons[0]){
			subjectName = mButtons[0].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[1]){
			subjectName =mButtons[1].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[2]){
			subjectName = mButtons[2].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[3]){
			subjectName =mButtons[3].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[4]){
			subjectName = mButtons[4].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[5]){
			subjectName =mButtons[5].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[6]){
			subjectName = mButtons[6].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[7]){
			subjectName =mButtons[7].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[8]){
			subjectName = mButtons[8].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[9]){
			subjectName =mButtons[9].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[10]){
			subjectName = mButtons[10].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[11]){
			subjectName = mButtons[11].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[12]){
			subjectName =mButtons[12].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[13]){
			subjectName = mButtons[13].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
		else if(v==mButtons[14]){
			subjectName =mButtons[14].getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
			
	}
	
	public void setData(RecommendTeacherInfo recommendTeacherInfo){
		// Fills the teacher ids and the labels of buttons 12 to 14 from one recommendation
		// response.
		List<TeacherInfo> teacherInfos = recommendTeacherInfo.getTeacherInfos();
		List<SubjectInfo> subjectInfos = recommendTeacherInfo.getSubjectInfos();
		//获取老师信息
		TeacherInfo teacherInfo1 = teacherInfos.get(0);
		TeacherInfo teacherInfo2 = teacherInfos.get(1);
		TeacherInfo teacherInfo3 = teacherInfos.get(2);
		//老师id
		tId1 = teacherInfo1.getT_id();
		tId2 = teacherInfo2.getT_id();
		tId3 = teacherInfo3.getT_id();
		
		// The label gets a leading tab, and onClick trims it off. For example, "\tX" shows
		// indented on the button but is sent as "X".
		mButtons[12].setText("\t"+subjectInfos.get(0).getS_name());
		mButtons[13].setText("\t"+subjectInfos.get(1).getS_name());
		mButtons[14].setText("\t"+subjectInfos.get(2).getS_name());
	}
	

	//listView展示 自定义适配器
	private class KeyPOPListView extends BaseAdapter {
		/**
		 * The words shown as rows. setTexts replaces this reference, and the rows are read from it
		 * at draw and click time.
		 */
		private List<String> keyWordss;

		public KeyPOPListView(List<String> keyWords) {
			this.keyWordss = keyWords;
		}

		@Override
		public int getCount() {
			return keyWordss.size();
		}

		@Override
		public Object getItem(int position) {
			return keyWordss.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Replaces the list without notifyDataSetChanged. setKeyHint sets the adapter on the list
		 * again, which makes it redraw.
		 */
		public void setTexts(ArrayList<String> texts) {
			keyWordss = texts;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = null;
			if (convertView == null) {
				view = View.inflate(getActivity(), R.layout.search_listview_item,null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) view.findViewById(R.id.textView1);
				view.setTag(holder);
				
			} else {
				// 复用旧view，节省内存提高效率  
				view = convertView;
				holder = (ViewHolder) view.getTag();            
			}
			// Reuses the holder of a recycled row, so only the text and the click listener change
			// per position.
			holder.tv_name.setText(keyWordss.get(position));
			// A new listener is attached on every bind, capturing this row's position. A click
			// stores the word in aCache under "searchText" and starts a type 0 search.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String text = keyWordss.get(position);
					System.out.println("press onClick "+text);
					aCache.put("searchText",text);
					Bundle bundle = new Bundle();
					bundle.putString("subjectName", text);
					bundle.putInt("type", 0);
					startActivityNotFinish(SearchResultActivity.class, bundle);
				}
			});
			return view;
		}

		class ViewHolder {
			TextView tv_name;
		}
	}
		
	
	
	//智能提示
	private PopupWindow mPppupWindow = null;
	private MyListView searchListView;
	private KeyPOPListView searchListViewAdapter ;
	private ACache aCache;
	private LinearLayout mainview;
	
	@Override
	public void afterTextChanged(Editable s){
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,  
            int after){

    }

    @Override  
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	// Trims the text so that input made only of spaces sends no request.
    	String key_str = s.toString().trim();
       
		// Blank text sends no request, so hints already shown stay visible until mainview is
		// tapped.
		if (!"".equals(key_str)) {
			// 通过关键字，获取提示信息 的请求
			SearchBiz.getInstance(mContext).HomeSecondKeywordHint(key_str);
		}
	}
    //服务器返回后
    public void setKeyHint(List<String> keyWords){
    	// Makes the list visible before filling it. The words are copied into a new ArrayList, so
    	// the adapter holds its own list rather than the caller's.
    	searchListView.setVisibility(View.VISIBLE);
		ArrayList<String> mylist = new ArrayList<String>();
		mylist.addAll(keyWords);
		searchListViewAdapter.setTexts(mylist);
		// Setting the adapter again makes the list re-read the new words, because setTexts does
		// not notify.
		searchListView.setAdapter(searchListViewAdapter);
	}
    
  //显示搜索结果展示的popu
	private void showPppupWindow(final List<String> keyWords) {
		//获得父容器宽度
		int mLayoutWidth = relSearch.getWidth();
		//设定框作为固定PopupWindow的宽度
		int popWidth = mLayoutWidth;
		// The window and its ListView are built only on the first call. Later calls reuse them and
		// only show the window again.
		if (mPppupWindow == null){
			mPppupWindow = new PopupWindow();
			ListView listView = new ListView(getActivity());
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setBackgroundColor(getResources().getColor(R.color.white));
			listView.setSelector(R.drawable.popkey_listview_item_selector);
			listView.setDivider(null);
			KeyPOPListView adapter = new KeyPOPListView(keyWords);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Picks the word from the list passed in when the popup was built. It fills
					// the search box, starts a type 0 search and closes the popup.
					String text = keyWords.get(position);
					etContents.setText(text);
					Bundle bundle = new Bundle();
					bundle.putString("subjectName", text);
					bundle.putInt("type", 0);
					startActivityNotFinish(SearchResultActivity.class, bundle);
					mPppupWindow.dismiss();
				}
			});
			
			// 设置popupWindow的宽高
			mPppupWindow = new PopupWindow(listView, popWidth,ViewGroup.LayoutParams.WRAP_CONTENT, true);

			// 添加一个透明的背景
			mPppupWindow.setBackgroundDrawable(new ColorDrawable(0));

		}
		// 展示popupWindow
		mPppupWindow.update();
		// Anchored below relSearch, with the x offset set to the bar's width.
		mPppupWindow.showAsDropDown(relSearch, mLayoutWidth, 0);
		// Returns focus to the search box so the user can keep typing after the popup opens.
		etContents.setFocusable(true);
		etContents.setFocusableInTouchMode(true);
		etContents.requestFocus();
	}
   
}
