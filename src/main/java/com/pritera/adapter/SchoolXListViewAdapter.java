/*
 * Supplies school-name suggestions to a list view, one text row per string. Clicking a row copies
 * its text into the school-name field of the PersonDataActivity set through setActivity, then
 * hides that activity's suggestion list. addTipsData replaces the whole list, and setActivity must
 * be called before any row is clicked.
 */
package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.view.PersonDataActivity;

import java.util.ArrayList;

public class SchoolXListViewAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<String> tips;
	private ViewHolder viewHolder;
	private PersonDataActivity myactivity;
	
	public SchoolXListViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		tips=new ArrayList<String>();
	}
	
	/**
	 * An empty list is ignored, so the previous suggestions stay shown; otherwise the contents are
	 * replaced, not appended to.
	 */
	public void addTipsData(ArrayList<String> newtips){
		if (newtips.size()>0) {
			tips.clear();
			tips.addAll(newtips);
			notifyDataSetChanged();
		}
	}

	public PersonDataActivity getActivity() {
		return myactivity;
	}
	public void setActivity(PersonDataActivity activity) {
		this.myactivity = activity;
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
		final String tipinfo=tips.get(position);
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.school_xlistview_item, null);
			viewHolder=new ViewHolder();
			viewHolder.tip_name=(TextView)convertView.findViewById(R.id.tip_name);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// A new listener is attached on every bind, so a recycled row fills in its current text
		// rather than the text it had when it was first inflated.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditText tv=(EditText)getActivity().findViewById(R.id.et_schoolName);
				tv.setText(tipinfo);
				
				getActivity().listview1.setVisibility(View.GONE);
			}
		});
		viewHolder.tip_name.setText(tipinfo);
		return convertView;
	}


	class ViewHolder{
		private TextView tip_name;
	}

}
