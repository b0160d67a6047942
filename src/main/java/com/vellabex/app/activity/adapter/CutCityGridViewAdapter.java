/*
 * Shows each CityInfo's name in one grid cell. The list the caller passes is kept as it is, not
 * copied, so changes to it appear only after the owner notifies the adapter. Cells are inflated
 * once and reused, with the name TextView kept in a ViewHolder tag.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.CityInfo;

import java.util.List;

/**
 * 切换城市---热门城市的gridview, one city name per cell.
 */
public class CutCityGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<CityInfo> citys;
	/**
	 * Scratch holder; it refers to the cell of the current getView call only.
	 */
	private ViewHolder viewHolder;

	public CutCityGridViewAdapter(Context context, List<CityInfo> citys) {
		this.mContext = context;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated and its holder stored as the tag; a recycled cell gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_cutcity_gridview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvCityName = (TextView) convertView.findViewById(R.id.tv_cityName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvCityName.setText(citys.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView tvCityName;
	}
}
