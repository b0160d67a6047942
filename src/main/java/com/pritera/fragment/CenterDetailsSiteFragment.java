/*
 * Shows a center's site name, its room time list, and a link to the center's comments. initDatas
 * installs an empty info object and the list adapter. setData later replaces the info, labels the
 * name, and either hides the room section or fills the adapter. The comment click reads the
 * link-man friend id from whichever info object is current at that moment.
 */
package com.pritera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.CenterDetailsSiteMyListViewAdapter;
import com.pritera.base.BaseFragment;
import com.pritera.custom.MyListView;
import com.pritera.info.CenterDetailsInfo;
import com.pritera.info.RoomInfo;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.view.CommentActivity;

import java.util.ArrayList;

/**
 * Site screens
 */
public class CenterDetailsSiteFragment extends BaseFragment{
		
	private TextView tvName ,tvNullTime;//Location Name
	private MyListView myListView;//Time List
	private CenterDetailsInfo centerDetailsInfo ;
	private CenterDetailsSiteMyListViewAdapter mAdapter;//Time List Related Adapter
	private LinearLayout linearComment;//Evaluate
	private RelativeLayout relFuDao;//Hidden when there are no rooms

	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_centerdetail_site, null);
	}

	@Override
	public void initViews(View view) {
		myListView =(MyListView) view.findViewById(R.id.centerDetail_site_MyListView1);
		tvName = (TextView) view.findViewById(R.id.tv_site_name);
		tvNullTime = (TextView) view.findViewById(R.id.tv_fu_nullTime);
		linearComment = (LinearLayout)view.findViewById(R.id.linear_site_comment);
		relFuDao = (RelativeLayout)view.findViewById(R.id.rel_FuDao);
		
	}

	@Override
	public void initDatas() {
		centerDetailsInfo = new CenterDetailsInfo();
		mAdapter = new CenterDetailsSiteMyListViewAdapter(mContext);
		myListView.setAdapter(mAdapter);
		
		
	}
	
	@Override
	public void initLists() {
		
		linearComment.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		if(view==linearComment){//Center Comment Section
			//Jump to the center's comments
			TeacherDetailsInfo teacherDetailsInfo = null;
			Bundle bundle = new Bundle();
			// A null TeacherDetailsInfo is sent under its key, so the comment screen gets only the
			// center's friend id as TeacherId.
			bundle.putSerializable("TeacherDetailsInfo",teacherDetailsInfo);
			bundle.putString("TeacherId",centerDetailsInfo.getCenterLinkManInfo().getFriend_id());
			startActivityNotFinish(CommentActivity.class,bundle);
		}
	}
	public void setData(CenterDetailsInfo centerDetailsInfo_) {
		this.centerDetailsInfo =centerDetailsInfo_;
		// Appends 机构 (institution) to the center name. initViews and initDatas must have run
		// before this.
		tvName.setText(centerDetailsInfo_.getC_name()+"机构");
		
		ArrayList<RoomInfo> roomInfos = this.centerDetailsInfo.getRoomInfos();
		// Null and empty room lists are treated the same way: the room section is hidden and the
		// adapter is left untouched.
		if(roomInfos==null || roomInfos.isEmpty()){
			relFuDao.setVisibility(View.GONE);
		}else{
			relFuDao.setVisibility(View.VISIBLE);
			// This day comes from element 0, so the loop matches on its first pass. The first
			// room's day is shown, and the full room list is added once. For example, rooms for
			// Mon and Tue show the label Mon and two rows.
			String nullTime = roomInfos.get(0).getDay();
			
			for(int i=0;i<roomInfos.size();i++){
				RoomInfo roomInfo = roomInfos.get(i);
				String time = roomInfo.getDay();
				if(time.equals(nullTime)){
					tvNullTime.setText(time);
					mAdapter.addListData(this.centerDetailsInfo.getRoomInfos());
					break;
				}
			}
		}
	}

}
