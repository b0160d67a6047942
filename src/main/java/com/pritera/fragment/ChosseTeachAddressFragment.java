/*
 * Lets the user tick teaching areas in a checklist and returns the choice to the calling activity.
 * initDatas reads the asset gd.txt, parses it as JSON into CityRootInfo and takes the area list of
 * the first city. mList holds one check flag per area, in the same order, so an index means the
 * same area in both lists. Row checkboxes and the "all" checkbox keep each other in step through
 * mList, and the ensure button packs the ticked names and ids into a result Intent.
 */
package com.pritera.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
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
import com.pritera.city.AreaInfo;
import com.pritera.city.CityInfo;
import com.pritera.city.CityRootInfo;
import com.pritera.net.jsonUtil;
import com.pritera.utils.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @类介绍:选择上课地址
 */
public class ChosseTeachAddressFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{

	
	private Button btnEnsure;
	private CheckBox allCheck;
	private ListView mListView;
	private ListAdapter mAdapter;
	/**
	 * Parallel to mSortNames: entry i holds the checked state of area i, and both lists always
	 * have the same length.
	 */
	private List<Entity> mList;
	private List<AreaInfo> mSortNames;
	private String address;
	private List<String> addList;

	
	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_chosse_teachaddress, null);
	}

	@Override
	public void initViews(View view) {
		btnEnsure = (Button) view.findViewById(R.id.btn_address_ensure);
		allCheck = (CheckBox) view.findViewById(R.id.all_check);
		mListView = (ListView) view.findViewById(R.id.listview_address);
	}

	@Override
	public void initLists() {
		btnEnsure.setOnClickListener(this);
		allCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void initDatas() {
		// initDate must run first, because the adapter and getCount read mSortNames and mList,
		// which it fills.
		initDate();
		mAdapter = new ListAdapter(mSortNames);
		mListView.setAdapter(mAdapter);
		mListView.setAdapter(mAdapter);
	}
	
	private void initDate() {
		InputStream is = null;
		AssetManager assets = getActivity().getAssets();
		try {
			is = assets.open("gd.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		String convertStreamToString = CommonUtil.convertStreamToString(is);
		CityRootInfo parseObject =  jsonUtil.parseObject(convertStreamToString, CityRootInfo.class);
		mSortNames = ((CityInfo) parseObject.getCitys().getCity().get(0)).getAreas().getArea();
		mList = new ArrayList<ChosseTeachAddressFragment.Entity>();
		for (int i = 0; i < mSortNames.size(); i++) {
			mList.add(new Entity(false));
		}
	}
	
	@Override
	public void onClick(View v) {
		// addList is rebuilt on every click, so a confirm returns only the rows ticked at that
		// moment.
		addList = new ArrayList<String>();
		if (v == btnEnsure) {
			StringBuffer buffer = new StringBuffer();
			for (int i=0;i<mList.size();i++) {
				Entity entity = mList.get(i);
				boolean ischeck = entity.isCheck;
				if(ischeck){
					String s = mSortNames.get(i).getName();
					String id = mSortNames.get(i).getId();
					addList.add(id);
					// Names are appended with no separator: ticked areas "A" and "B" give address
					// "AB", while their ids stay separate entries in addList.
					buffer.append(s);
				}
			}
			address = String.valueOf(buffer);
			Intent mIntent = new Intent();
			mIntent.putExtra("address", address);
			mIntent.putStringArrayListExtra("addList", (ArrayList<String>) addList);
			// 0-1 is -1, the value of Activity.RESULT_OK.
			getActivity().setResult(0-1,mIntent);
			mApplication.removeActivity(getActivity());
		}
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

		private ViewHolder mHolder;
		private List<AreaInfo> list;

		
		public ListAdapter(List<AreaInfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// The count comes from mList while labels come from list; initDate gives both one
			// entry per area, so the sizes match.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = View
						.inflate(mContext, R.layout.listview_choose_item, null);
				mHolder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				mHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// The new listener is attached before setChecked. On a recycled row, setChecked can
			// fire the listener, and this order makes it write this row's own state instead of the
			// state of the row the view showed before.
			mHolder.cb.setOnCheckedChangeListener(new ItemCheckListener(position));
			mHolder.tv.setText(list.get(position).getName());
			Entity mEntity = mList.get(position);
			mHolder.cb.setChecked(mEntity.isCheck());
			return convertView;
		}

		
		private class ViewHolder {
			public TextView tv;
			public CheckBox cb;
		}
		private class ItemCheckListener implements
				CompoundButton.OnCheckedChangeListener {
			private int position;

			public ItemCheckListener(int position) {
				this.position = position;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Removing and re-adding at the same index keeps the list order. The flag is
				// updated before the "all" box is synced, so isAllCheck sees the new state.
				Entity mEntity = mList.remove(position);
				mEntity.setCheck(isChecked);
				mList.add(position, mEntity);
				if (isAllCheck()) {
					allCheck.setChecked(true);
				}else{
					allCheck.setChecked(false);
				}
			}
		}

	}
	/**
	 * Adds one for each checked entry and subtracts one for each unchecked entry, so the total
	 * equals the size only when none are unchecked. Example: 3 entries with 2 checked give 2-1=1,
	 * not 3, so the result is false. An empty list gives 0==0, so the result is true.
	 */
	public boolean isAllCheck() {
		int checkNum = 0;
		for (Entity entity : mList) {
			if (entity.isCheck) {
				checkNum++;
			} else {
				checkNum--;
			}
		}
		return checkNum == mList.size() ? true : false;
	}

	public void setAllCheck(boolean isAllCheck) {
		for (int i = 0; i < mList.size(); i++) {
			Entity mEntity = mList.remove(i);
			mEntity.setCheck(isAllCheck);
			mList.add(i, mEntity);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the "all" box clears the rows only if all of them were checked. When one row
		// is unchecked, the row listener unchecks this box after that row has already changed, so
		// isAllCheck is false and the other rows keep their state.
		if (isChecked) {
			setAllCheck(true);
		} else {
			if(isAllCheck()){
				setAllCheck(false);
			}
		}
		// Redraws the rows so their checkboxes show the new flags.
		mAdapter.notifyDataSetChanged();
	}
	

}
