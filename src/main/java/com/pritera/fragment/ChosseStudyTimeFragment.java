/*
 * Lets the user pick weekdays from a seven-row checklist with a select-all box and returns the
 * choice to the calling activity. The day labels in list and the Entity flags in mList are
 * parallel lists that share indexes: the adapter takes labels from one and checked state from the
 * other. Row checkboxes and the select-all box update each other through their change listeners,
 * with mList as the shared state. On confirm, the checked days become a joined label string and a
 * list of day codes.
 */
package com.pritera.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.pritera.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程周期类型选择
 */
public class ChosseStudyTimeFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {
	private Button btnEnsure;
	private CheckBox allCheck;

	private ListView mListView;

	private ListAdapter mAdapter;
	/**
	 * Day labels in display order; the label at index i belongs to the flag at mList.get(i).
	 */
	private ArrayList<String> list;
	private List<Entity> mList;
	private String Strweek;

	@Override
	public View initContentView(LayoutInflater inflater) {

		return inflater.inflate(R.layout.fragment_chosse_studytime, null);
	}

	@Override
	public void initViews(View view) {
		btnEnsure = (Button) view.findViewById(R.id.btn_ensure);
		allCheck = (CheckBox) view.findViewById(R.id.cb_textMsg);
		mListView = (ListView) view.findViewById(R.id.listview_screen);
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

	/**
	 * One unchecked Entity is created per label, so both lists hold seven entries.
	 */
	private void initDate() {
		list.add("周一");
		list.add("周二");
		list.add("周三");
		list.add("周四");
		list.add("周五");
		list.add("周六");
		list.add("周日");
		mList = new ArrayList<Entity>();
		for (int i = 0; i < list.size(); i++) {
			mList.add(new Entity(false));
		}

	}




	@Override
	public void onClick(View view) {
		if (view == btnEnsure) {
			ArrayList<String> weeks = new ArrayList<String>();
			String l = "" ;
			StringBuffer buffer = new StringBuffer();
			// Days are visited in list order, so the output starts with Monday whatever order the
			// boxes were ticked in.
			for(int i=0; i<mList.size(); i++){
				Entity entity = mList.get(i);
				boolean ischeck = entity.isCheck();
				if(ischeck){
					String s = list.get(i);
					buffer.append(s);
					// Codes run from 1 for Monday to 6 for Saturday, with 0 for Sunday; for
					// example, ticking Monday and Sunday gives week "周一周日" and weeks ["1", "0"].
					if("周一".equals(s)){
						l = "1";
					}
					if("周二".equals(s)){
						l = "2";
					}
					if("周三".equals(s)){
						l = "3";
					}
					if("周四".equals(s)){
						l = "4";
					}
					if("周五".equals(s)){
						l = "5";
					}
					if("周六".equals(s)){
						l = "6";
					}
					if("周日".equals(s)){
						l = "0";
					}
					weeks.add(l);
					
				}
			}
			// With nothing ticked, week is an empty string and weeks is an empty list.
			Strweek = String.valueOf(buffer);

			Intent mIntent = new Intent();
			mIntent.putExtra("week", Strweek);
			mIntent.putStringArrayListExtra("weeks", weeks);
			getActivity().setResult(Activity.RESULT_OK, mIntent);
			mApplication.removeActivity(getActivity());
			return;

		}
	}
	/**
	 * 是否全选
	 */
    public boolean isAllCheck(){   
        // The count rises for each checked entry and falls for each unchecked one, so it reaches
        // mList.size() only when every entry is checked; an empty list also returns true.
        int i=0;   
        for (Entity e : mList) {   
            if(e.isCheck()){   
                i++;   
            }else{   
                i--;   
            }   
        }   
        if(i==mList.size()){   
            return true;   
        }else{   
            return false;   
        }   
    } 
    /**
     * 设置ischeck
     * @param flag  全选状态
     */
    public void setAllCheck(boolean flag){   
        Entity mEntity2;   
        // Each entry is taken out, updated and put back at the same index, so the order of mList
        // is kept.
        for (int i=0;i<mList.size();i++) {   
            mEntity2=mList.remove(i);   
            mEntity2.setCheck(flag);   
            mList.add(i, mEntity2);   
        }   
    } 

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			setAllCheck(true);
		} else {
			// Unchecking the box clears every day only when all days were checked, which is the
			// case when the user unticked it directly. When a row is unticked and the row listener
			// clears this box, the other days stay ticked.
			if (isAllCheck()) {
				setAllCheck(false);
			}
		}
		// Redraws the list so the row checkboxes show the new flags.
		mAdapter.notifyDataSetChanged();
		
	}

	private class ListAdapter extends BaseAdapter {

		private ArrayList<String> list;
		private ViewHolder mHolder;

		public ListAdapter(ArrayList<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// The row count comes from mList, which has the same length as the label list passed
			// in.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.listview_choose_item, null);
				mHolder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				mHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// The listener is replaced before setChecked, so a recycled checkbox writes to the
			// entry for its new position; setting it to the entry's own value leaves that entry
			// unchanged.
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
				// Stores the row's state, then syncs the select-all box. Ticking the last
				// unchecked row checks that box, which calls setAllCheck(true) on entries that are
				// already set.
				Entity mEntity2 = mList.remove(position);
				mEntity2.setCheck(isChecked);
				mList.add(position, mEntity2);
				if(isAllCheck()){
					allCheck.setChecked(true);
				}else{
					allCheck.setChecked(false);
				}

			}

		}
	}

	private class Entity {
		/** CheckBox的状态 */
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

}
