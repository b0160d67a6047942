/*
 * Two-level picker in which a list of four categories drives a grid of four subjects. Tapping a
 * subject opens search results for it. initDatas fills both adapters, with the grid starting on
 * the first category. onItemClick refills Glists and gImages in place for the tapped category and
 * then notifies the grid adapter. Listeners attached in initLists depend on the views bound in
 * initViews.
 */
package com.pritera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.vellabex.app.R;
import com.pritera.adapter.HobbiesGridViewAdapter;
import com.pritera.adapter.HobbiesListViewAdapter;
import com.pritera.base.BaseFragment;
import com.pritera.view.SearchResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HobbiesFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private GridView mGridView;
	private HobbiesListViewAdapter listViewAdapter;
	private HobbiesGridViewAdapter gridViewAdapter;
	/**
	 * Drawable IDs for the category list, index-aligned with Ltexts.
	 */
	private ArrayList<Integer> lImages;
	/**
	 * Grid icons, index-aligned with Glists. Both lists are rebuilt together whenever a category
	 * is tapped.
	 */
	private ArrayList<Integer> gImages;
	private List<String> Ltexts;
	private List<String> Glists;

	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_hobbies, null);
	}

	@Override
	public void initViews(View view) {
		mListView = (ListView) view.findViewById(R.id.listView1);
		mGridView = (GridView) view.findViewById(R.id.gridView1);
	}

	@Override
	public void initDatas() {
		lImages = new ArrayList<Integer>(Arrays.asList(R.drawable.music,
				R.drawable.shengyue, R.drawable.dance, R.drawable.drawing));
		Ltexts = new ArrayList<String>();
		Ltexts.add("器乐");
		Ltexts.add("声乐");
		Ltexts.add("舞蹈");
		Ltexts.add("绘画");
		listViewAdapter = new HobbiesListViewAdapter(mContext, Ltexts, lImages);
		mListView.setAdapter(listViewAdapter);

		// This starting grid matches category 0, and case 0 below rebuilds the same content, so
		// returning to the first category restores this state.
		gImages = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_guitar,
				R.drawable.icon_piano, R.drawable.icon_guzheng,
				R.drawable.icon_hulusi));
		Glists = new ArrayList<String>();
		Glists.add("吉他");
		Glists.add("钢琴");
		Glists.add("古筝");
		Glists.add("葫芦丝");
		gridViewAdapter = new HobbiesGridViewAdapter(mContext, Glists, gImages);
		mGridView.setAdapter(gridViewAdapter);
	}

	@Override
	public void initLists() {
		mListView.setOnItemClickListener(this);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves both views, and comparing the parent reference tells which one was
		// tapped.
		if (parent == mListView) {
			// Positions outside 0 to 3 match no case, so the grid keeps its content but is still
			// refreshed.
			switch (position) {

			case 0:
				// Both lists are cleared and refilled in place. Labels and icons must keep the
				// same length and order so each label lines up with its icon.
				Glists.clear();
				Glists.add("吉他");
				Glists.add("钢琴");
				Glists.add("古筝");
				Glists.add("葫芦丝");

				gImages.clear();
				gImages.add(R.drawable.icon_guitar);
				gImages.add(R.drawable.icon_piano);
				gImages.add(R.drawable.icon_guzheng);
				gImages.add(R.drawable.icon_hulusi);

				break;
			case 1:
				Glists.clear();
				Glists.add("全科");
				Glists.add("流行");
				Glists.add("美声");
				Glists.add("民族");

				gImages.clear();
				gImages.add(R.drawable.maikefeng);
				gImages.add(R.drawable.fashion);
				gImages.add(R.drawable.meisheng);
				gImages.add(R.drawable.nation);

				break;
			case 2:
				Glists.clear();
				Glists.add("全科");
				Glists.add("芭蕾");
				Glists.add("街舞");
				Glists.add("拉丁");
				gImages.clear();
				gImages.add(R.drawable.icon_quanke);
				gImages.add(R.drawable.icon_balei);
				gImages.add(R.drawable.icon_jiewu);
				gImages.add(R.drawable.icon_lading);
				break;
			case 3:
				Glists.clear();
				Glists.add("全科");
				Glists.add("素描");
				Glists.add("国画");
				Glists.add("油画");
				gImages.clear();
				gImages.add(R.drawable.huihua_quanke);
				gImages.add(R.drawable.huihua_sumiao);
				gImages.add(R.drawable.huihua_guohua);
				gImages.add(R.drawable.huihua_youhua);
				break;
			}
			// Notified only after both lists are rebuilt, so the grid redraws with matching labels
			// and icons.
			gridViewAdapter.notifyDataSetChanged();
		} else if (parent == mGridView) {
			// Reads the label from Glists at the tapped position, so it reflects whichever
			// category was last chosen.
			String subjectName = Glists.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("subjectName", subjectName);
			bundle.putInt("type", 1);
			startActivityNotFinish(SearchResultActivity.class, bundle);
		}
	}

}
