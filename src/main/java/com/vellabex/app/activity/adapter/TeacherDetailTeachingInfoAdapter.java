/*
 * Feeds a list of text labels into grid cells, giving each cell a text color and a rounded
 * background taken in turn from two parallel three-entry arrays. addItems replaces the whole list
 * and refreshes the view. When the list is empty the adapter still reports one cell, and getView
 * fills it with a grey placeholder on white.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailTeachingInfoAdapter extends BaseAdapter{
	
	private List<String> mStrings;
	private Context mContext;
	private ViewHolder mHolder;
	private int[] mColors;
	/**
	 * Indexed in step with mColors, so a position always gets the text color and background shape
	 * at the same index.
	 */
	private int[] mBgColors;
	public TeacherDetailTeachingInfoAdapter(Context context) {
		mContext = context;
		mStrings = new ArrayList<String>();
		mColors=new int[]{R.color.activity_main_color,R.color.oranger_2,R.color.tianlan};
		mBgColors=new int[]{R.drawable.shape_fillet_maincolor_transparent_color,R.drawable.shape_fillet_orgen_transparent_color,R.drawable.shape_fillet_bule_transparent_color};
	}

	public void addItems(List<String> strings) {
		mStrings.clear();
		mStrings.addAll(strings);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Reports one cell for an empty list so the placeholder has a row to appear in.
		return mStrings.size()<=0?1:mStrings.size();
	}
	@Override
	public Object getItem(int position) {
		return mStrings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = View.inflate(mContext, R.layout.item_teacherdetail_area_mygridview, null);
			mHolder=new ViewHolder(convertView);
			convertView.setTag(mHolder);
		}else {
			mHolder=(ViewHolder) convertView.getTag();
		}
		if (mStrings.size()<=0) {
			mHolder.mTextView.setText("暂无更多");
			mHolder.mTextView.setTextSize(13);
			mHolder.mTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
			mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.gray));
		}else {
			mHolder.mTextView.setText(mStrings.get(position));
			// Restores the layout's starting size in pixels, as getTextSize returned pixels,
			// because a recycled cell may still carry the placeholder's 13sp size.
			mHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHolder.mDefaultTextSize);
			// Cycles every three positions: position 4 gives 4 % 3 = 1, so the cell uses the
			// second background and the second color.
			mHolder.mTextView.setBackgroundResource(mBgColors[position%mBgColors.length]);
			mHolder.mTextView.setTextColor(mContext.getResources().getColor(mColors[position%mColors.length]));
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView mTextView;
		public float mDefaultTextSize;
		public ViewHolder(View convertView) {
			mTextView=(TextView) convertView.findViewById(R.id.tv_cityName);
			// Captured once per inflated view, before any placeholder styling, so it keeps the
			// layout's own size.
			mDefaultTextSize=mTextView.getTextSize();
		}
	}
}
