/*
 * Shows a student's pending lessons, one row per StayStudyInfo with date, start–end time, address
 * and a delete icon. The delete icon opens a confirmation dialog; its positive button sends the
 * lesson's sid, stuid, time range and date to UserBiz.delAppoint. The adapter's own list is not
 * changed by that step. sid and stuid are fixed at construction and used for every deletion.
 */
package com.pritera.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.biz.UserBiz;
import com.pritera.info.StayStudyInfo;
import com.pritera.utils.DateUtil;

import java.util.ArrayList;

public class YueKeMyListViewAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<StayStudyInfo> stayStudyInfos;
	private ViewHolder viewHolder;
	private Listener listener;
	private String stuid;
	private String sid;
	
	/**
	 * Note the parameter order: sid comes before stuid.
	 */
	public YueKeMyListViewAdapter(Context mContext,String sid,String stuid) {
		super();
		this.mContext = mContext;
		this.stuid=stuid;
		this.sid=sid;
		stayStudyInfos=new ArrayList<StayStudyInfo>();
	}
	
	/**
	 * Replaces the rows only for a non-empty list and does not call notifyDataSetChanged itself.
	 */
	public void addData(ArrayList<StayStudyInfo> mdatas){
		if (mdatas.size()>0) {
			stayStudyInfos.clear();
			stayStudyInfos.addAll(mdatas);
		}
	}
	
	@Override
	public int getCount() {
		return stayStudyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return stayStudyInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.yueke_mylistview_item, null);
			viewHolder=new ViewHolder();
			viewHolder.tvRiqi=(TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.tvBETime=(TextView)convertView.findViewById(R.id.tv_b_eTime);
			viewHolder.tvAdd=(TextView)convertView.findViewById(R.id.tv_add);
			viewHolder.ivDelYueKe=(ImageView)convertView.findViewById(R.id.iv_delCourse);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		StayStudyInfo stayStudyInfo=stayStudyInfos.get(position);
		//预约日期
		String cur_time=stayStudyInfo.getCur_time();
		// An empty date string shows a blank date instead of being passed to DateUtil.getTimeToy.
		if("".equals(cur_time)){
			viewHolder.tvRiqi.setText("");
		}else {
			String timeToy=DateUtil.getTimeToy(cur_time);
			viewHolder.tvRiqi.setText(timeToy);
		}
		
		//预约时间
		String btime=stayStudyInfo.getBtime();
		String etime=stayStudyInfo.getEtime();
		// If either bound is empty, the whole time range is left blank.
		if ("".equals(btime)||"".equals(etime)) {
			viewHolder.tvBETime.setText("");
		}else {
			viewHolder.tvBETime.setText(DateUtil.getMinToChain(btime)+"~"+DateUtil.getMinToChain(etime));
		}
		//地址
		String addres=stayStudyInfo.getAddres();
		// Both an empty value and the literal string "null" count as no address and show the
		// placeholder message.
		if ("".equals(addres)||"null".equals(addres)) {
			viewHolder.tvAdd.setText("暂无地址！");
		}else {
			viewHolder.tvAdd.setText(addres);
		}
		//删除按钮操作
		listener=new Listener(viewHolder,position);
		viewHolder.ivDelYueKe.setOnClickListener(listener);
		return convertView;
	}


	private class Listener implements View.OnClickListener{
		private int position;
		private ViewHolder holder;
		public Listener(ViewHolder holder,int position){
			this.position=position;
			this.holder=holder;
		}
		@Override
		public void onClick(View v) {
			// Only clicks on the bound row's delete icon open the dialog.
			if (v==holder.ivDelYueKe) {
				AlertDialog isExit=new AlertDialog.Builder(mContext).setTitle("删除课时！").setIcon(
						android.R.drawable.ic_dialog_info).setMessage("您确定删除此课时？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 删除课时
								StayStudyInfo stayStudyInfo=stayStudyInfos.get(position);
								String btime=stayStudyInfo.getBtime();
								String etime=stayStudyInfo.getEtime();
								String cur_time=stayStudyInfo.getCur_time();
								// The time range is sent as "start|end" rather than the "~" form
								// shown in the row, and the date uses the same getTimeToy format
								// as the row.
								String timestr=DateUtil.getMinToChain(btime)+"|"+DateUtil.getMinToChain(etime);
								String cdate=DateUtil.getTimeToy(cur_time);
								UserBiz.getInstance(mContext).delAppoint(sid, stuid, timestr, cdate);
								dialog.cancel();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create();
				isExit.show();
			}
		}
		
	}

	class ViewHolder{
		TextView tvRiqi,tvBETime,tvAdd;
		ImageView ivDelYueKe;
	}
}
