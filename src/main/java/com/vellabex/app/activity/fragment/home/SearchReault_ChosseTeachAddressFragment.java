/*
 * Lists the areas of the currently chosen city, each with a checkbox, plus a select-all box, and
 * returns the selection to the caller. initDatas reads provinceId and cityId from CityACache,
 * falling back to locationProvinceId and locationCityId. It then finds the province file by Pcode
 * in pro_map.txt and the city by id, and takes that city's areas. mList keeps one check flag per
 * area, and both the select-all listener and each row listener update it and keep the select-all
 * box in step. Confirming returns a joined name string, or 不限 when all are checked, plus the
 * checked area ids.
 */
package com.vellabex.app.activity.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.AreaInfo;
import com.vellabex.app.info.CityInfo;
import com.vellabex.app.info.ProvinceInfo;
import com.vellabex.app.info.RootCityInfo;
import com.vellabex.app.info.RootProvincesInfo;
import com.vellabex.app.utils.CityACache;
import com.vellabex.app.utils.Run;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择授课地区
 * 
 */
public class SearchReault_ChosseTeachAddressFragment extends BaseFragment
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ListView mListView;
	private Button btnEnsure;
	private CheckBox allCheck;
	/**
	 * mSortNames and mList are parallel lists: index i of one describes the same area as index i
	 * of the other.
	 */
	private List<AreaInfo> mSortNames;
	private List<Entity> mList;
	private ListAdapter mAdapter;

	private List<String> addList;

	private String address, provinceId, cityId;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_chosse_teachaddress);
		getActionBar().setTitle("授课地区");
		return false;
	}

	@Override
	public void initViews() {
		btnEnsure = (Button) findViewById(R.id.btn_address_ensure);
		allCheck = (CheckBox) findViewById(R.id.all_check);
		mListView = (ListView) findViewById(R.id.listview_address);
	}

	@Override
	public void initDatas() {

		CityACache mCityACache = CityACache.getInstance();
		provinceId = mCityACache.get("provinceId");
		cityId = mCityACache.get("cityId");
		// An empty chosen id falls back to the location id, so one of each pair of keys must be
		// set before this screen opens.
		if (TextUtils.isEmpty(provinceId)) {
			provinceId = mCityACache.get("locationProvinceId");
		}
		if (TextUtils.isEmpty(cityId)) {
			cityId = mCityACache.get("locationCityId");
		}

		InputStream is = null;
		AssetManager manager = getActivity().getAssets();
		try {
			is = manager.open("pro_map.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		String convertStreamToString = Run.convertStreamToString(is);
		RootProvincesInfo parseObject = JSON.parseObject(
				convertStreamToString, RootProvincesInfo.class);
		List<ProvinceInfo> provinces = parseObject.getProvinces();
		for (int i = 0; i < provinces.size(); i++) {
			String Pcode = provinces.get(i).getPcode();
			// Provinces are matched here by exact code, not by name substring.
			if (provinceId.equals(Pcode)) {
				String Pfile = provinces.get(i).getPfile();
				try {
					is = manager.open(Pfile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
		}

		String convertStreamToString2 = Run.convertStreamToString(is);
		RootCityInfo parseObject2 = JSON.parseObject(convertStreamToString2,
				RootCityInfo.class);
		List<CityInfo> citys = parseObject2.getCitys();
		for (int i = 0; i < citys.size(); i++) {
			String id = citys.get(i).getId();
			// When no city id matches, initDate never runs and mSortNames and mList stay null.
			if (cityId.equals(id)) {
				List<AreaInfo> areas = citys.get(i).getAreas();
				initDate(areas);
				break;
			}
		}

		mAdapter = new ListAdapter(mSortNames);
		mListView.setAdapter(mAdapter);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Every area starts unchecked, and the size of mList sets the row count the adapter reports.
	 */
	private void initDate(List<AreaInfo> areas) {
		mSortNames = areas;

		mList = new ArrayList<Entity>();
		for (int i = 0; i < areas.size(); i++) {
			mList.add(new Entity(false));
		}
	}

	@Override
	public void initLists() {
		btnEnsure.setOnClickListener(this);
		allCheck.setOnCheckedChangeListener(this);
	}

	/**
	 * 全选监听器
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking select-all clears the rows only when all are still checked; when it was
		// unchecked because one row was cleared, the other rows keep their state.
		if (isChecked) {
			setAllCheck(true);
		} else {
			if (isAllCheck()) {

				setAllCheck(false);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		addList = new ArrayList<String>();
		if (v == btnEnsure) {

			StringBuffer buffer;
			// With every area checked the name becomes 不限 and addList stays empty; otherwise names
			// are appended with no separator, so areas A and B give AB, and their ids go into
			// addList in list order.
			if (isAllCheck()) {
				buffer = new StringBuffer("不限");
			} else {
				buffer = new StringBuffer();

				for (int i = 0; i < mList.size(); i++) {
					Entity entity = mList.get(i);
					boolean ischeck = entity.isCheck;
					if (ischeck) {
						String s = mSortNames.get(i).getName();
						String id = mSortNames.get(i).getId();

						addList.add(id);
						buffer.append(s);
					}
				}
			}
			address = String.valueOf(buffer);

			Intent mIntent = new Intent();
			mIntent.putExtra("address", address);
			mIntent.putStringArrayListExtra("addList",
					(ArrayList<String>) addList);
			mActivity.setResult(Activity.RESULT_OK, mIntent);
			mActivity.finish();

		}
	}

	/**
	 * 判断是否全选
	 * 
	 * @return boolean
	 */
	public boolean isAllCheck() {
		// Each checked entry adds one and each unchecked one subtracts one, so the total equals
		// the size only when none is unchecked: three entries with one unchecked give 1, not 3,
		// and an empty list counts as all checked.
		int checkNum = 0;

		for (Entity entity : mList) {
			if (entity.isCheck) {
				checkNum++;
			} else {
				checkNum--;
			}
		}
		return checkNum == mList.size();
	}

	/**
	 * 设置全选按钮
	 * 
	 * @param isAllCheck
	 *            要设置的状态
	 */
	public void setAllCheck(boolean isAllCheck) {
		// Each entry is put back at its own index after the update, leaving order and size
		// unchanged.
		for (int i = 0; i < mList.size(); i++) {
			Entity mEntity = mList.remove(i);
			mEntity.setCheck(isAllCheck);
			mList.add(i, mEntity);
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
			// The row count comes from mList while names come from list, which is the mSortNames
			// object passed in initDatas.
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				mHolder = new ViewHolder();
				arg1 = View.inflate(mActivity,
						R.layout.listview_choose_item, null);
				mHolder.tv = (TextView) arg1.findViewById(R.id.item_tv);
				mHolder.cb = (CheckBox) arg1.findViewById(R.id.item_cb);
				arg1.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) arg1.getTag();
			}

			// A fresh listener bound to this position is set before setChecked, so if setChecked
			// changes a recycled box it writes the stored value back to this row rather than to
			// the row the view last showed.
			mHolder.cb.setOnCheckedChangeListener(new ItemCheckListener(arg0));
			mHolder.tv.setText(list.get(arg0).getName());

			Entity mEntity = mList.get(arg0);
			mHolder.cb.setChecked(mEntity.isCheck());

			return arg1;
		}

		private class ItemCheckListener implements
				CompoundButton.OnCheckedChangeListener {

			private int position;

			public ItemCheckListener(int arg0) {
				this.position = arg0;
			}

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Updates this row's flag, then mirrors the result on the select-all box;
				// unchecking select-all from here fires its listener, which leaves the other rows
				// alone because not all are checked.
				Entity mEntity = mList.remove(position);
				mEntity.setCheck(arg1);
				mList.add(position, mEntity);

				if (isAllCheck()) {
					allCheck.setChecked(true);
				} else {
					allCheck.setChecked(false);
				}
			}
		}

		private class ViewHolder {
			public CheckBox cb;
			public TextView tv;
		}

	}
}
