/*
 * Hosts a two-page chat area in a ViewPager: page 0 is a MessageFragment and page 1 a
 * LinkManFragment, each with a tab above it. Tab clicks and page swipes both pass through
 * selectedType, which moves the pager and recolors the tab labels and underlines so they match the
 * visible page. The public methods forward friend data, study-time data and refresh requests to
 * the child fragments, so they rely on initDatas having created those children. The pager adapter
 * stores whichever instances the child FragmentManager actually attaches, which keeps the fields
 * pointing at live fragments.
 */
package com.pritera.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.info.FriendListInfo;
import com.pritera.info.MyOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面
 * 
 */
public class ChatFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private ViewPager ChatViewPager;
	private MessageFragment messageFragment;
	private LinkManFragment linkManFragment;
	private ViewPagerAdapeter mAdapter;
	/**
	 * The adapter's page list; position 0 must stay the message page and position 1 the contacts
	 * page, because instantiateItem casts by position.
	 */
	private List<BaseFragment> mFragments;

	private RelativeLayout relChat;
	private RelativeLayout relLink;
	private TextView tvChat;
	private TextView tvLink;
	private TextView view1;
	private TextView view2;

	/**
	 * 被选中界面
	 */
	private int selectedType = 0;

	@Override
	public View initContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_chat, null);
	}

	@Override
	public void initViews(View view) {
		ChatViewPager = (ViewPager) view.findViewById(R.id.viewPager_chat);
		relChat = (RelativeLayout) view.findViewById(R.id.rel_chat);
		relLink = (RelativeLayout) view.findViewById(R.id.rel_linkman);
		tvChat = (TextView) view.findViewById(R.id.tv_chat);
		tvLink = (TextView) view.findViewById(R.id.tv_linkman);
		view1 = (TextView) view.findViewById(R.id.view1);
		view2 = (TextView) view.findViewById(R.id.view2);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check is needed because the pager can call this before initDatas has created
		// the child; once the page is visible, the message list is reloaded.
		if (isVisibleToUser) {
			if (messageFragment != null) {
				messageFragment.refresh();
			}
		}
	}

	@Override
	public void initDatas() {
		mFragments = new ArrayList<BaseFragment>();
		messageFragment = new MessageFragment();
		linkManFragment = new LinkManFragment();
		mFragments.add(messageFragment);
		mFragments.add(linkManFragment);

		mAdapter = new ViewPagerAdapeter(getChildFragmentManager());
		ChatViewPager.setAdapter(mAdapter);
		// A limit of 2 keeps both pages alive, so neither child is destroyed while the other one
		// is shown.
		ChatViewPager.setOffscreenPageLimit(2);

		// Applies the stored tab so the pager position and tab colors start out matching.
		selectedType(selectedType);
	}

	@Override
	public void initLists() {
		relChat.setOnClickListener(this);
		relLink.setOnClickListener(this);
		ChatViewPager.setOnPageChangeListener(this);
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		
		if (view == relChat) {
			// The clicked tab is stored, and initDatas reapplies it when the views are rebuilt in
			// the same instance.
			selectedType = 0;
			selectedType(selectedType);
		} else if (view == relLink) {
			selectedType = 1;
			selectedType(selectedType);
		}
		
	}

	/**
	 * 选中当前
	 * 
	 * @param selectedType
	 */
	private void selectedType(int selectedType) {
		
		// Passing false jumps to the page without the scroll animation. A value other than 0 or 1
		// still moves the pager but leaves the colors unchanged.
		ChatViewPager.setCurrentItem(selectedType, false);
		if (selectedType == 0) {
			tvChat.setTextColor(getResources().getColor(R.color.mainColor));
			tvLink.setTextColor(getResources().getColor(R.color.black));
			view1.setBackgroundColor(getResources().getColor(R.color.mainColor));
			view2.setBackgroundColor(getResources().getColor(R.color.white));
		} else if (selectedType == 1) {
			tvChat.setTextColor(getResources().getColor(R.color.black));
			tvLink.setTextColor(getResources().getColor(R.color.mainColor));
			view1.setBackgroundColor(getResources().getColor(R.color.white));
			view2.setBackgroundColor(getResources().getColor(R.color.mainColor));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Swipes reuse the tab logic, so the colors follow the visible page; the selectedType
		// field is not updated here.
		selectedType(index);
	}

	/**
	 * 设置联系人数据，并刷新消息列表
	 * 
	 * @param parserFriendJson
	 */
	public void setData(FriendListInfo parserFriendJson) {
		// Contacts are handed to their page first, and then the message page is refreshed as well.
		linkManFragment.setData(parserFriendJson);
		refresh();
	}

	public void refresh() {
		messageFragment.refresh();
	}

	/**
	 * 更新消息页面
	 */
	public void upDateUI() {
		messageFragment.upDateUI();
	}

	/**
	 * 设置学习时间数据
	 */
	public void setStudyTimeData(ArrayList<MyOrderInfo> parserStudyTimeJson) {
		// An empty list is ignored, so the message page only receives non-empty study-time data.
		if (parserStudyTimeJson.size() > 0) {
			messageFragment.addData(parserStudyTimeJson);
		}
	}

	private class ViewPagerAdapeter extends FragmentPagerAdapter {

		public ViewPagerAdapeter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int location) {
			// Returns the instance from mFragments; FragmentPagerAdapter only asks for it when no
			// fragment is attached for that position yet.
			return mFragments.get(location);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a restore, the superclass can return a fragment the child FragmentManager kept
			// instead of the one from getItem. Storing it back in mFragments and in the matching
			// field makes later refresh and setData calls reach the fragment that is actually
			// shown.
			BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
			mFragments.set(position, fragment);
			if (position == 0) {
				messageFragment = (MessageFragment) fragment;
			} else {
				linkManFragment = (LinkManFragment) fragment;
			}
			return fragment;
		}
	}

}
