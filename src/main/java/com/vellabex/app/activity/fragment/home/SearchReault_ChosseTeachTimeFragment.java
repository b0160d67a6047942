/*
 * Lets the user pick teaching weekdays from a seven-row checkbox list and hands the choice back to
 * the hosting activity. The day labels in list and the check flags in mList are parallel by index.
 * Both the adapter rows and the select-all box read and write mList. A row change updates its flag
 * and then syncs the select-all box, while a select-all change rewrites every flag and refreshes
 * the list. The ensure button builds the result Intent from mList and finishes the activity.
 */
package com.vellabex.app.activity.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜会老师:上课时间选择
 * 
 */
public class SearchReault_ChosseTeachTimeFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private Button btnEnsure; // 确定
	private ArrayList<String> list; // 数据
	private CheckBox allCheck;// 全选
	private ListAdapter mAdapter;
	/**
	 * Holds one Entity per label in list at the same index; getCount uses this size, so both lists
	 * must stay the same length.
	 */
	private List<Entity> mList;
	private ListView mListView;
	private String Strweek;//上课时间(周)

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_chosse_teachtime);
		getActionBar().setTitle("上课时间");
		return false;
	}

	@Override
	public void initViews() {
		btnEnsure = (Button) findViewById(R.id.btn_ensure);
		allCheck = (CheckBox) findViewById(R.id.cb_textMsg);
		mListView = (ListView) findViewById(R.id.listview_screen);
	}

	@Override
	public void initLists() {
		btnEnsure.setOnClickListener(this);
		allCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void initDatas() {
		list = new ArrayList<String>();
		initDate();
		mAdapter = new ListAdapter(list);
		mListView.setAdapter(mAdapter);
		mListView.setAdapter(mAdapter);
	}

	private void initDate() {
		list.add("周一");
		list.add("周二");
		list.add("周三");
		list.add("周四");
		list.add("周五");
		list.add("周六");
		list.add("周日");
		// Every day starts unchecked, and mList gets exactly as many entries as list.
		mList = new ArrayList<Entity>();
		for (int i = 0; i < list.size(); i++) {
			mList.add(new Entity(false));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnEnsure) {
			ArrayList<String> weeks = new ArrayList<String>();
			StringBuffer buffer = null;
			// When all seven days are checked, the display text is "不限" and weeks stays empty
			// instead of listing every day.
			if (isAllCheck()) {
				buffer = new StringBuffer("不限");
			} else {
				buffer = new StringBuffer();
				String l = "";
				for (int i = 0; i < mList.size(); i++) {
					Entity entity = mList.get(i);
					boolean ischeck = entity.isCheck;
					if (ischeck) {
						String s = list.get(i);
						buffer.append(s);
						// Maps each label to a day code, Monday "1" through Saturday "6" and
						// Sunday "0"; every label in list matches one branch.
						if ("周一".equals(s)) {l="1";}
						if ("周二".equals(s)) {l="2";}
						if ("周三".equals(s)) {l="3";}
						if ("周四".equals(s)) {l="4";}
						if ("周五".equals(s)) {l="5";}
						if ("周六".equals(s)) {l="6";}
						if ("周日".equals(s)) {l="0";}
						weeks.add(l);
					}
				}
			}
			// With no day checked, week is empty and weeks has no entries; for example, Tuesday
			// and Friday checked gives "周二周五" and ["2","5"].
			Strweek = String.valueOf(buffer);
			Intent mIntent = new Intent();
			mIntent.putExtra("week", Strweek);
			mIntent.putStringArrayListExtra("weeks", weeks);
			mActivity.setResult(Activity.RESULT_OK, mIntent);
			mActivity.finish();
		}
	}

	/**
	 * 判断是否全选
	 */
	public boolean isAllCheck() {
		// Adds one per checked entry and subtracts one per unchecked entry, so the total equals
		// the size only when none is unchecked; for example, six of seven checked gives 6 - 1 = 5,
		// not 7.
		int checkNum = 0;
		for (Entity entity : mList) {
			if (entity.isCheck) {
				checkNum++;
			} else {
				checkNum--;
			}
		}
		if (checkNum == mList.size()) { // 选中全部
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置全选
	 */
	public void setAllCheck(boolean isAllCheck) {
		for (int i = 0; i < mList.size(); i++) {
			// Removing and re-adding at the same index keeps the order and size; only the flag
			// changes.
			Entity mEntity = mList.remove(i);
			mEntity.setCheck(isAllCheck);
			mList.add(i, mEntity);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			setAllCheck(true);
		} else {
			// Unchecking select-all clears the rows only if every row is still checked. When a
			// row's own uncheck turned select-all off, isAllCheck is already false, so the other
			// rows keep their state.
			if (isAllCheck()) { // 如果已经全选,再次点击,取消全选
				setAllCheck(false);
			}
		}
		// Row checkboxes show the new flags only after getView runs again.
		mAdapter.notifyDataSetChanged();
	}

	private class Entity {
		private boolean isCheck;

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public Entity(boolean isCheck) {
			this.isCheck = isCheck;
		}
	}

	private class ListAdapter extends BaseAdapter {

		private ArrayList<String> list;
		private ViewHolder mHolder;

		public ListAdapter(ArrayList<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// The count comes from mList while the labels come from the adapter's own list, which
			// is the same seven-label list passed in initDatas.
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = View.inflate(mActivity,
						R.layout.listview_choose_item, null);
				mHolder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				mHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// The listener is replaced before setChecked, so a change event on a recycled row
			// writes this position's stored value back to this position, not to the row's previous
			// one.
			mHolder.cb.setOnCheckedChangeListener(new ItemCheckListener(
					position));
			mHolder.tv.setText(list.get(position));
			Entity mEntity = mList.get(position);
			mHolder.cb.setChecked(mEntity.isCheck());
			return convertView;
		}

		private class ViewHolder {
			public TextView tv;
			public CheckBox cb;
		}

		private class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

			private int position;

			public ItemCheckListener(int position) {
				this.position = position;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores the new flag, then sets the select-all box to match; that fires the
				// fragment's onCheckedChanged, which refreshes the list.
				Entity mEntity = mList.remove(position);
				mEntity.setCheck(isChecked);
				mList.add(position, mEntity);
				if (isAllCheck()) {
					allCheck.setChecked(true);
				} else {
					allCheck.setChecked(false);
				}
			}
		}
	}
}
