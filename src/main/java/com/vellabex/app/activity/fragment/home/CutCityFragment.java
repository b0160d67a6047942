/*
 * Lets the user pick a city and hands it back to the calling activity. initDatas reads the
 * province, currentCity and locationCity extras from the launching intent. It looks the province
 * up in the pro_map.txt asset, opens that province's city file, and shows the first matching city,
 * minus its last character, as the location city. It also fills a grid with three fixed entries
 * from guangdong.txt. Tapping the location text or a grid cell stores the chosen city's parent id
 * and id under provinceId and cityId in CityACache, then resultText returns a CutCityInfo with
 * RESULT_OK and finishes the activity.
 */
package com.vellabex.app.activity.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.CutCityGridViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.CityInfo;
import com.vellabex.app.info.CutCityInfo;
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
 * 切换城市
 * 
 */
public class CutCityFragment extends BaseFragment implements View.OnClickListener {

	private TextView tvLocationCity, tvCurrentCity;
	private GridView gridViewCity;
	/**
	 * citys backs the grid and is indexed by grid position; citys2 holds every city of the located
	 * province and is searched by onClick, staying empty when no province matched.
	 */
	private List<CityInfo> citys, citys2;
	private CutCityInfo cityInfo;
	private CutCityGridViewAdapter adapter;

	private AssetManager manager;

	private CityACache mCityACache;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_cut_city);
		getActionBar().setTitle("切换城市");
		return false;
	}

	@Override
	public void initViews() {
		tvLocationCity = (TextView) findViewById(R.id.tv_locationCity);
		tvCurrentCity = (TextView) findViewById(R.id.tv_currentCity);
		gridViewCity = (GridView) findViewById(R.id.gridView_city);
	}

	/**
	 * One stream field is reused for each asset opened in initDatas; after the province loop it
	 * points at the province's city file only if a match was found.
	 */
	InputStream is = null;

	@Override
	public void initDatas() {

		mCityACache = CityACache.getInstance();
		citys = new ArrayList<CityInfo>();
		citys2 = new ArrayList<CityInfo>();
		manager = mActivity.getAssets();
		cityInfo = new CutCityInfo();
		// The extras must carry province and locationCity, since both are dereferenced below
		// without a null check.
		Bundle bundle = mActivity.getIntent().getExtras();
		String province = bundle.getString("province");
		cityInfo.setCurrentCity(bundle.getString("currentCity"));

		String locationCity = bundle.getString("locationCity");

		tvCurrentCity.setText(cityInfo.getCurrentCity());

		try {
			// 从省份表中找到定位省份对应的城市文件，显示定位城市
			is = manager.open("pro_map.txt");
			String convertStreamToString = Run.convertStreamToString(is);
			RootProvincesInfo parseObject = JSON.parseObject(convertStreamToString, RootProvincesInfo.class);
			List<ProvinceInfo> provinces = parseObject.getProvinces();
			boolean matched = false;
			for (int i = 0; i < provinces.size(); i++) {
				String pname = provinces.get(i).getPname();
				// Matching is by substring: the extra only has to contain the table's pname, so a
				// longer province string still matches its shorter table name.
				if (province.contains(pname)) {
					String Pfile = provinces.get(i).getPfile();
					is = manager.open(Pfile);
					matched = true;
					break;
				}
			}

			if (matched) {
				String convertStreamToString2 = Run.convertStreamToString(is);
				RootCityInfo parseObject2 = JSON.parseObject(convertStreamToString2,
						RootCityInfo.class);
				citys2 = parseObject2.getCitys();
				for (int i = 0; i < citys2.size(); i++) {
					String name = citys2.get(i).getName();
					// Drops the final character of the name, so a four-character name yields its
					// first three, and that shortened form is what is displayed.
					String subName = name.substring(0, name.length() - 1);
					// The test runs the other way here: the file's full name must contain the
					// locationCity extra.
					if (name.contains(locationCity)) {
						tvLocationCity.setText(subName);
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			is = manager.open("guangdong.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}

		String convertStreamToString = Run.convertStreamToString(is);

		RootCityInfo parseObject2 = JSON.parseObject(convertStreamToString,
				RootCityInfo.class);
		
		// Takes entries at fixed positions 0, 2 and 16 of the file's city list, so the file must
		// hold at least 17 cities in that order.
		CityInfo cityInfo_gz = parseObject2.getCitys().get(0);
		CityInfo cityInfo_sz = parseObject2.getCitys().get(2);
		CityInfo cityInfo_dg = parseObject2.getCitys().get(16);

		citys.add(cityInfo_gz);
		citys.add(cityInfo_sz);
		citys.add(cityInfo_dg);

		adapter = new CutCityGridViewAdapter(mActivity, citys);
		gridViewCity.setAdapter(adapter);

	}

	@Override
	public void initLists() {
		tvLocationCity.setOnClickListener(this);

		gridViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Grid positions map one-to-one onto citys, so arg2 indexes it directly; the name
				// is cut by one character just like the location city.
				String string = citys.get(arg2).getName();
				String subCity = string.substring(0, string.length() - 1);
				cityInfo.setCurrentCity(subCity);
				// resultText calls finish, but the cache writes below still run because finish
				// only schedules the close.
				resultText(cityInfo);
				
				String parentId = citys.get(arg2).getParentId();
				mCityACache.put("provinceId", parentId);
				mCityACache.put("cityId", citys.get(arg2).getId());
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == tvLocationCity) {
			String s = tvLocationCity.getText().toString().trim();
			cityInfo.setCurrentCity(s);
			resultText(cityInfo);
			
			// The displayed text is the shortened name, so contains is used to find the full entry
			// in citys2; if nothing matches, the cached ids are left as they were.
			for (int i = 0; i < citys2.size(); i++) {
				String name = citys2.get(i).getName();
				String parentId = citys2.get(i).getParentId();
				if(name.contains(s)){
					mCityACache.put("provinceId", parentId);
					mCityACache.put("cityId", citys2.get(i).getId());
					break;
				}
			}
		}
	}

	private void resultText(CutCityInfo cityInfo2) {
		if (cityInfo2 != null) {
			Intent mIntent = new Intent();

			// A null argument does nothing; otherwise the chosen name is written under currentCity
			// before the result intent is set.
			mCityACache.put("currentCity", cityInfo2.getCurrentCity());

			mIntent.putExtra("cityInfo2", cityInfo2);
			mActivity.setResult(Activity.RESULT_OK, mIntent);
			mActivity.finish();
		}
	}

}
