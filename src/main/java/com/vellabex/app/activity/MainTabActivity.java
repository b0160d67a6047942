/*
 * Runs the four bottom tabs, keeping one fragment per tab and switching between them with hide and
 * show in one container. onCheckedChanged stores the checked id and calls showTab, which reads the
 * login state, drops the three member-only fragments when logged out, picks the fragment for the
 * current tab through getTabFragment, hides the rest and adds or shows the chosen one. isLogin
 * holds the state seen at the last showTab; onResume calls showTab again when that state has
 * changed, and onActivityResult does so when a login or sign-up returns RESULT_OK.
 */
package com.vellabex.app.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.fragment.CenterFragment;
import com.vellabex.app.activity.fragment.CouseFragment;
import com.vellabex.app.activity.fragment.HomeFragment;
import com.vellabex.app.activity.fragment.LoginStatueFragment;
import com.vellabex.app.activity.fragment.MessageFragment;
import com.vellabex.app.utils.UserACache;

/**
 * 主页面: 底部四个Tab (首页, 课程, 消息, 我的)。未登录时后三个Tab显示登录提示 LoginStatueFragment,
 * 登录/注册返回时和每次回到本页时重新检查登录状态。
 */
public class MainTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup mTabBar;
	/** 选中的Tab的 view id (R.id.main_tabbar1..4) */
	private int mMainTabIndex = R.id.main_tabbar1;
	/** 上次切换Tab时的登录状态 */
	private boolean isLogin;

	private HomeFragment mHomeFragment;
	private CouseFragment mCouseFragment;
	private MessageFragment mMessageFragment;
	private CenterFragment mCenterFragment;
	private LoginStatueFragment mLoginStatueFragment;

	@Override
	public void initializat(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_tab);
		alterNotificationBarBackground();
		setShowExitAppHint(true);

		mTabBar = (RadioGroup) findViewById(R.id.main_tabbar);
		// Each tab gets its icon above the text and a checked/unchecked text color.
		initTab(R.id.main_tabbar1, R.drawable.selector_bottom_main);
		initTab(R.id.main_tabbar2, R.drawable.selector_bottom_yueke);
		initTab(R.id.main_tabbar3, R.drawable.selector_bottom_chat);
		initTab(R.id.main_tabbar4, R.drawable.selector_bottom_center);
		mTabBar.setOnCheckedChangeListener(this);
		// Checking the first tab fires onCheckedChanged, which shows the home tab.
		mTabBar.check(R.id.main_tabbar1);
	}

	private void initTab(int tabId, int iconId) {
		RadioButton mTab = (RadioButton) findViewById(tabId);
		mTab.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
		// The first matching state wins: checked tabs use the app color, and the empty state set
		// matches everything else and gives gray.
		mTab.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_checked }, {} },
				new int[] { getResources().getColor(R.color.activity_main_color), 0xFF999999 }));
	}

	/**
	 * 选中的Tab的 view id
	 */
	public int getMainTabIndex() {
		return mMainTabIndex;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		mMainTabIndex = checkedId;
		showTab();
	}

	/**
	 * 显示选中的Tab, 其余的隐藏
	 */
	private void showTab() {
		// Read first because getTabFragment depends on it.
		isLogin = UserACache.getInstance().isLogin();
		FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
		if (!isLogin) {
			// 未登录: 需要登录的页面去掉, 下次登录后重新创建
			for (Fragment mFragment : new Fragment[] { mCouseFragment, mMessageFragment, mCenterFragment }) {
				if (mFragment != null) {
					mTransaction.remove(mFragment);
				}
			}
			mCouseFragment = null;
			mMessageFragment = null;
			mCenterFragment = null;
		}
		BaseFragment mShowFragment = getTabFragment();
		for (Fragment mFragment : new Fragment[] { mHomeFragment, mCouseFragment, mMessageFragment, mCenterFragment,
				mLoginStatueFragment }) {
			// Only fragments already added are hidden; the one being shown is skipped.
			if (mFragment != null && mFragment != mShowFragment && mFragment.isAdded()) {
				mTransaction.hide(mFragment);
			}
		}
		// A fragment added before is shown again with its state; a new one is added to the
		// container.
		boolean isAdded = mShowFragment.isAdded();
		if (isAdded) {
			mTransaction.show(mShowFragment);
		} else {
			mTransaction.add(R.id.content_fragment, mShowFragment);
		}
		// Allowing state loss keeps a switch that happens after the state was saved from throwing.
		mTransaction.commitAllowingStateLoss();
		// Runs the transaction now, so isAdded is current on the next call and the login prompt is
		// attached before it is refreshed.
		getSupportFragmentManager().executePendingTransactions();
		// 登录提示随Tab变化 (第一次添加时它自己会刷新)
		if (isAdded && mShowFragment == mLoginStatueFragment) {
			mLoginStatueFragment.notifyDataSetChanged();
		}
	}

	/**
	 * Tab 1 is always home whatever the login state; any other tab shows the shared login prompt
	 * when logged out, and the default branch covers tab 4.
	 */
	private BaseFragment getTabFragment() {
		if (mMainTabIndex == R.id.main_tabbar1) {
			if (mHomeFragment == null) {
				mHomeFragment = new HomeFragment();
			}
			return mHomeFragment;
		}
		if (!isLogin) {
			if (mLoginStatueFragment == null) {
				mLoginStatueFragment = new LoginStatueFragment();
			}
			return mLoginStatueFragment;
		}
		switch (mMainTabIndex) {
		case R.id.main_tabbar2:
			if (mCouseFragment == null) {
				mCouseFragment = new CouseFragment();
			}
			return mCouseFragment;
		case R.id.main_tabbar3:
			if (mMessageFragment == null) {
				mMessageFragment = new MessageFragment();
			}
			return mMessageFragment;
		default:
			if (mCenterFragment == null) {
				mCenterFragment = new CenterFragment();
			}
			return mCenterFragment;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在其他页面登录或退出后回到本页
		if (isLogin != UserACache.getInstance().isLogin()) {
			showTab();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fragment 发出的请求码在低16位
		switch (requestCode & 0xffff) {
		case 4103:// 登录
		case 4104:// 注册
			// super passes the result on before showTab runs, and the tabs are rebuilt only on
			// RESULT_OK.
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				showTab();
			}
			return;
		case 100:// 课程页里约课 (由子Fragment CouseYueKeFragment 发出), 交给 CouseFragment
			if (mCouseFragment != null) {
				// The unmasked code 100 is handed straight to CouseFragment instead of going
				// through super.
				mCouseFragment.onActivityResult(100, resultCode, data);
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
