/*
 * Lists every entry of a teacher's resume. The entries come from the hosting activity's intent
 * extras under "RecordInfos", the same key the home fragment uses when opening this screen. The
 * data is copied once in initDatas and never reloaded, so pull-to-refresh and load-more are turned
 * off. ResumeAdapter reads the fragment's mRecordInfos directly, and each row shows one entry's
 * date and contents.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.info.TeacherDetailHomeRecordInfo;

import java.util.ArrayList;

public class TeacherDetailHomeRecordFragment extends BaseFragment
{
	private XPullDownListView							mListView;
	private ResumeAdapter								mAdapter;
	private ArrayList<TeacherDetailHomeRecordInfo>		mRecordInfos;
	private View										mNullView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("教师履历");
	}
	
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		setContentView(R.layout.fragment_resume);
		return false;
	}
	
	@Override
	public void initViews()
	{
		mListView = (XPullDownListView) findViewById(R.id.listview);
		mNullView = findViewById(R.id.layout_null_view);
		// The list also registers the null view as its empty view; initDatas sets that view's
		// visibility explicitly as well.
		mListView.setEmptyView(mNullView);
	}
	
	@Override
	public void initDatas()
	{
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mRecordInfos = new ArrayList<TeacherDetailHomeRecordInfo>();
		mAdapter = new ResumeAdapter();
		mListView.setAdapter(mAdapter);
		// Entries are copied into a list owned by this fragment, so the adapter does not hold the
		// extras' list itself.
		mRecordInfos.addAll((ArrayList<TeacherDetailHomeRecordInfo>) mActivity.getIntent()
				.getExtras().getSerializable("RecordInfos"));
		if (!mRecordInfos.isEmpty())
		{
			mNullView.setVisibility(View.GONE);
		} else
		{
			mNullView.setVisibility(View.VISIBLE);
		}
		// The adapter is attached before the data arrives, so it must be notified after the copy.
		mAdapter.notifyDataSetChanged();
	}
	
	private class ResumeAdapter extends BaseAdapter
	{
		/**
		 * Shared across getView calls; it only refers to the row currently being bound.
		 */
		private ViewHolder	mHolder;
		
		@Override
		public int getCount()
		{
			return mRecordInfos.size();
		}
		
		@Override
		public TeacherDetailHomeRecordInfo getItem(int position)
		{
			return mRecordInfos.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup)
		{
			if (convertView == null)
			{
				convertView = View.inflate(mActivity,
						R.layout.item_teacherdetails_mylistview, null);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else
			{
				mHolder = (ViewHolder) convertView.getTag();
			}
			TeacherDetailHomeRecordInfo mRecordInfo = getItem(position);
			// The row layout's no-more marker is hidden on every row, since this list shows only
			// entries.
			mHolder.mNotMoreView.setVisibility(View.GONE);
			mHolder.mRecordDateTV.setText(mRecordInfo.getRestime());
			mHolder.mRecordTitleTV.setText(mRecordInfo.getContents());
			
			return convertView;
		}
		
		private class ViewHolder
		{
			public TextView	mRecordDateTV;
			public TextView	mRecordTitleTV;
			public View		mNotMoreView;
			
			public ViewHolder(View convertView)
			{
				mNotMoreView = convertView
						.findViewById(R.id.teacher_detail_record_not_more);
				mRecordDateTV = (TextView) convertView
						.findViewById(R.id.teacher_detail_home_record_date);
				mRecordTitleTV = (TextView) convertView
						.findViewById(R.id.teacher_detail_home_record_title);
			}
		}
	}
}
