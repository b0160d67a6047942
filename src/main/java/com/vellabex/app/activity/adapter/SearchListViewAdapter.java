/*
 * Shows search history or keyword suggestions as one text per row. addData replaces the rows and
 * notifies, and rows are inflated once and reused through a ViewHolder tag.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;

import java.util.ArrayList;

/**
 * 搜索---历史记录和关键字提示, one text per row.
 */
public class SearchListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> texts;
	private ViewHolder viewHolder;

	public SearchListViewAdapter(Context context) {
		this.mContext = context;
		texts = new ArrayList<String>();
	}

	/**
	 * Replaces the rows.
	 */
	public void addData(ArrayList<String> newTexts) {
		// Copies the given texts into the adapter's own list; an empty list clears the rows.
		texts.clear();
		texts.addAll(newTexts);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return texts.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_searchText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvText.setText(texts.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tvText;
	}
}
