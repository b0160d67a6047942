/*
 * Renders selectable time slots for a horizontal list, each cell showing a start and an end time
 * passed through DateUtil. A slot's isCheck flag chooses between a filled orange background with
 * white text and a selector background with grey text. The list given to the constructor is held
 * by reference, and the adapter has no method that changes it or calls notifyDataSetChanged.
 * Changes to entries or checked flags therefore redraw only when the caller refreshes the adapter.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.CenterTimeListInfo;
import com.vellabex.app.utils.DateUtil;

import java.util.List;

public class YkSetTime_HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<CenterTimeListInfo> listInfos;
	private ViewHolder viewHolder;
	public YkSetTime_HorizontalListViewAdapter(Context yueKeActivity, List<CenterTimeListInfo> timeInfos2) {
		this.mContext = yueKeActivity;
		this.listInfos = timeInfos2;
	}

	@Override
	public int getCount() {

		return listInfos.size();
	}

	@Override
	public Object getItem(int position) {

		return listInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = View.inflate(mContext, R.layout.item_yk_choose_time_gridview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvSTime=(TextView) convertView.findViewById(R.id.tv_STime);
			viewHolder.tvETime=(TextView) convertView.findViewById(R.id.tv_ETime);
			viewHolder.linearCheckTime=(LinearLayout) convertView.findViewById(R.id.linear_check_time);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		CenterTimeListInfo timeListInfo = listInfos.get(position);
		// Both branches set the background and both text colors, so a recycled cell that was
		// selected does not keep its highlight.
		if (timeListInfo.isCheck()) {
			viewHolder.linearCheckTime.setBackgroundColor(mContext.getResources().getColor(R.color.oranger_2));
			viewHolder.tvSTime.setTextColor(Color.parseColor("#FFFFFF"));
			viewHolder.tvETime.setTextColor(Color.parseColor("#FFFFFF"));
		}else {
			viewHolder.linearCheckTime.setBackground(mContext.getResources().getDrawable(R.drawable.selector_chat_center_press));	
			viewHolder.tvSTime.setTextColor(Color.parseColor("#999999"));
			viewHolder.tvETime.setTextColor(Color.parseColor("#999999"));
		}
		// Start and end values are read as strings and shown only after DateUtil.getMinToChain
		// converts them; the raw strings never reach the views.
		String tas = timeListInfo.getTas();//开始时间
		String minToChain = DateUtil.getMinToChain(tas);
		viewHolder.tvSTime.setText(minToChain);
		String tae = timeListInfo.getTae();//结束时间
		String minToChain2 = DateUtil.getMinToChain(tae);
		viewHolder.tvETime.setText(minToChain2);
		return convertView;
	}

	class ViewHolder {
		TextView tvSTime;
		TextView tvETime;
		LinearLayout linearCheckTime;
	}

}
