/*
 * Feeds a list of plain text tips. addTipsData replaces the strings and redraws, and getView
 * writes one string into each recycled row's single TextView, found through a ViewHolder tag.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;

import java.util.ArrayList;

public class SchoolXListViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<String> tips;
	private ViewHolder viewHolder;
	public SchoolXListViewAdapter(Context context) {
		this.mContext = context;
		tips = new ArrayList<String>();
	}
	
	
	
	/**
	 * An empty list is ignored, so the last tips shown stay in place; a non-empty list fully
	 * replaces them.
	 */
	public void addTipsData(ArrayList<String> newtips) {
		if(newtips.size()>0){
			tips.clear();
			tips.addAll(newtips);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String tipinfo = tips.get(position);
		if(convertView==null){
			convertView = View.inflate(mContext,R.layout.item_school_xlistview, null);
		viewHolder = new ViewHolder();
		viewHolder.tip_name = (TextView) convertView.findViewById(R.id.tip_name);
		convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The text is written on every call, for new and recycled rows alike, so a reused row
		// never keeps its previous tip.
		viewHolder.tip_name.setText(tipinfo);
		return convertView;
	}


	class ViewHolder{
		private TextView tip_name;
	}
}
