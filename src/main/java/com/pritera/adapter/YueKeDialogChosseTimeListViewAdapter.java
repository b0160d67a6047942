/*
 * Lists bookable time slots in a dialog, each row showing a start–end range and a checkbox.
 * Checking a slot writes its id and time range into static fields of YueKeActivity, which is how
 * the selection leaves the dialog. getCountCheckNum counts the items whose check flag is set.
 * addData also toggles two dialog views passed to the constructor, showing tvYes when there are no
 * slots and the checkbox when there are.
 */
package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.info.CenterTimeListInfo;
import com.pritera.utils.DateUtil;
import com.pritera.view.YueKeActivity;

import java.util.ArrayList;

public class YueKeDialogChosseTimeListViewAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<CenterTimeListInfo> datas;
	private ViewHolder viewHolder;
	private TextView tvYes;
	private CheckBox checkBox;
	private boolean isCheck;
	
	public YueKeDialogChosseTimeListViewAdapter(Context mContext,TextView tvyes,CheckBox cb) {
		super();
		this.mContext = mContext;
		this.tvYes=tvyes;
		this.checkBox=cb;
		datas=new ArrayList<CenterTimeListInfo>();
	}
	
	/**
	 * With an empty list the old rows are kept, tvYes is shown and the checkbox is hidden; a
	 * non-empty list replaces the rows.
	 */
	public void addData(ArrayList<CenterTimeListInfo> mdatas,boolean checkAll){
		this.isCheck=checkAll;
		if (mdatas.size()>0) {
			tvYes.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			datas.clear();
			datas.addAll(mdatas);
		}else {
			tvYes.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CenterTimeListInfo centerTimeListInfo=datas.get(position);
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.dialog_chossetime_listview_item, null);
			viewHolder=new ViewHolder();
			viewHolder.tvName=(TextView)convertView.findViewById(R.id.textView1);
			viewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox1);
			viewHolder.checkBox.setTag(Integer.valueOf(position));
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Slot times are converted with DateUtil.getMinToChain and joined with a hyphen.
		viewHolder.tvName.setText(DateUtil.getMinToChain(centerTimeListInfo.getTas())+"-"+DateUtil.getMinToChain(centerTimeListInfo.getTae()));
		// The old listener is removed before setChecked, so restoring a recycled row's state does
		// not fire the previous item's listener and overwrite its flag or the static selection.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(centerTimeListInfo.isCheck());
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				centerTimeListInfo.setCheck(isChecked);
				if (isChecked) {
					YueKeActivity.rid=centerTimeListInfo.getRid();
					// The range is stored as "start,end". Unchecking any row clears both static
					// fields, whichever row set them.
					YueKeActivity.timestr=DateUtil.getMinToChain(centerTimeListInfo.getTas())+","+DateUtil.getMinToChain(centerTimeListInfo.getTae());
				} else {
					YueKeActivity.rid="";
					YueKeActivity.timestr="";
				}
			}
		});
		return convertView;
	}

	/**
	 * 返回值为选中的条目数量
	 */
	public int getCountCheckNum() {
		int num=0;
		for (CenterTimeListInfo mShoppInfo:datas) {
			if (mShoppInfo.isCheck()) {
				num++;
			}
		}
		return num;
	}
		

	class ViewHolder{
		CheckBox checkBox;
		TextView tvName;
	}

}
