/*
 * Base for lazily loaded fragments. It wraps the subclass's content view inside an ActivityBar
 * and, the first time the fragment is both prepared and visible, runs a background preload with a
 * progress dialog and a network check. Every change to the progress dialog or the error prompt
 * goes through a main-looper Handler keyed by the WHAT_EXTRA_* codes, so subclasses can request
 * them from any thread. Subclasses build their view in initializat, then initViews, initLists and
 * initDatas run once. firstPreLoadData runs off the main thread, and the mHasLoadedOnce flag stops
 * the preload from repeating until a failure clears it.
 */
package com.vellabex.app.activity.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellabex.app.activity.dialog.ProgressDialog;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.interfaces.OnFragmentCallBack;
import com.vellabex.app.utils.Run;

public class BaseFragment extends Fragment implements ActivityBar.OnActivityBarListener {
	
	public static final int WHAT_EXTRA_SHOW_PROGRESS_PROMPT = 0X0101;
	
	public static final int WHAT_EXTRA_HIDE_PROGRESS_PROMPT = 0X0102;
	
	public static final int WHAT_EXTRA_DATA_LOAD_FAILURE = 0X0103;
	
	public static final int WHAT_EXTRA_DATA_LOAD_SUCCESS = 0X0104;
	
    public static final int WHAT_EXTRA_NOTIFY_UPDATE_DATA = 0X0110;
	
	public BaseActivity mActivity;
	
	public OnFragmentCallBack mFragmentCallBack;
	
	public LayoutInflater mInflater;
	
	private View mRootView;
	
	private ActivityBar mActivityBar;

	private ProgressDialog mDialog; 
	
	/**
	 * True once the first load has finished or is not wanted. It is reset to false on failure or
	 * when the network is down, so a later visible call retries.
	 */
	private boolean mHasLoadedOnce;
	
	private boolean isPrepared;
	
	private boolean isShowBackLayout;
	
	/**
	 * Bound to the main looper, so dialog and view updates run on the UI thread even when messages
	 * are sent from doInBackground.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_EXTRA_SHOW_PROGRESS_PROMPT:
				if (mDialog == null) {
					mDialog = new ProgressDialog(mActivity,
							new ProgressDialog.OnDialogCancelListener() {
								@Override
								public void onCancel(ProgressDialog dialog) {
									notifyPreLoadFailure();
								}
							});
					mDialog.setCancelable(false);
				}
				// The same dialog instance is reused, and dismissing it first keeps a repeated
				// show request from stacking.
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
				mDialog.show();
				break;
			case WHAT_EXTRA_HIDE_PROGRESS_PROMPT:
				mActivityBar.setHideNetwordErrorPrompt();
				synchronized (this) {
					// Only the first hide after a load decides whether the content appears. If the
					// network is down, the error prompt is shown and the flag is reset so that
					// onNetworkErrorClick can retry.
					if (mHasLoadedOnce == false) {
						mHasLoadedOnce = true;
						if (Run.checkNetwork(mActivity)) {
							mActivityBar.setShowContentView(true);
						} else {
							mActivityBar.setShowNetwordErrorPrompt();
							mActivityBar.setShowContentView(false);
							mHasLoadedOnce = false;
						}
					}
				}
				if (mDialog != null) {
					mDialog.dismiss();
				}
				break;
			case WHAT_EXTRA_DATA_LOAD_FAILURE:
				mActivityBar.setShowNetwordErrorPrompt();
				HttpBizHelder.getInstance(mActivity).closeExpiredConnections();
				// Clearing the flag lets the next visible call or error-prompt click start the
				// preload again.
				mHasLoadedOnce = false;
				if (mDialog != null) {
					mDialog.dismiss();
				}
				break;
			case WHAT_EXTRA_DATA_LOAD_SUCCESS:
				mActivityBar.setHideNetwordErrorPrompt();
				break;
            case WHAT_EXTRA_NOTIFY_UPDATE_DATA:
                notifyDataSetChanged();
                break;
			}
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity == null) {
			mActivity = (BaseActivity) this.getActivity();
		}
		if (mActivityBar == null) {
			mActivityBar = new ActivityBar(mActivity);
			mActivityBar.setOnActivityBarListener(this);
			// The back area is shown only when the arguments carry EXTRA_SHOW_BACK set to true;
			// with no arguments it stays hidden.
			if(getArguments() != null){
				isShowBackLayout = getArguments().getBoolean("EXTRA_SHOW_BACK", false);
			}
			mActivityBar.setShowLeftLayout(isShowBackLayout);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // This runs after onCreateView has set isPrepared, so the first load starts even when no
	    // pager ever calls setUserVisibleHint.
	    setUserVisibleHint(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    if (isVisibleToUser) {
	    	// A pager may call this before onCreate. isPrepared is then still false, so only
	    	// notifyDataSetChanged runs.
	    	firstInitializat();
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// The bar outlives view recreation, so it must be detached from its old parent before it
		// is returned again.
		if (mActivityBar != null && mActivityBar.getParent() != null) {
			((ViewGroup) mActivityBar.getParent()).removeView(mActivityBar);
		}
		mActivityBar.setShowLeftLayout(isShowBackLayout);
		if (mRootView == null) {
			isPrepared = initializat(inflater, container, savedInstanceState);
			initViews();
			initLists();
			initDatas();
			mActivityBar.addContentView(mRootView);
			// A subclass that returns false from initializat is marked as loaded, so no preload
			// task ever runs for it.
			mHasLoadedOnce = !isPrepared;
		}
		return mActivityBar;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void firstInitializat() {
		if (isPrepared && getUserVisibleHint() && !mHasLoadedOnce) {
			new AsyncTask<Void, Void, Boolean>(){

				@Override
				protected void onPreExecute() {
					showProgressDialog();
					mActivityBar.setShowContentView(false);
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						synchronized (this) {
							if(Run.checkNetwork(mActivity)){
								firstPreLoadData();
							}else{
								return false;
							} 
						}
						// Keeps the progress dialog up for at least one second after the preload.
						Thread.sleep(1000);
					} catch (Exception e) {
						notifyPreLoadFailure();
					}
					// An exception from firstPreLoadData posts the failure message but still
					// returns true.
					return true;
				}

				@Override
				protected void onPostExecute(Boolean isSuccess) {
					// False means the network was unavailable, and the hide message then shows the
					// network error prompt. On true, the dialog stays up until
					// notifyPreLoadComplete, hideProgressDialog or notifyPreLoadFailure is called.
					if(isSuccess == false){
						notifyPreLoadComplete();
					}
				}
			}.execute();
		}else{
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Hook where a subclass calls setContentView; returning true requests the one-time background
	 * preload.
	 */
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return false;
	}

	/**
	 * 预加载数据，仅在网络可用时于后台线程调用
	 */
	public void firstPreLoadData() {}

	/**
	 * 通知预加载已完成
	 */
	public void notifyPreLoadComplete() {
		mHandler.sendEmptyMessageDelayed(WHAT_EXTRA_HIDE_PROGRESS_PROMPT, 500l);
	}

	public void notifyPreLoadFailure() {
		mHandler.sendEmptyMessage(WHAT_EXTRA_DATA_LOAD_FAILURE);
	}

	public void initViews() {}

	public void initLists() {}
	
	public void initDatas() {}
	
	/**
	 * Valid only after setContentView has set mRootView, and not after onDestroy.
	 */
	public View findViewById(int resId) {
		return mRootView.findViewById(resId);
	}

	public ActivityBar getActionBar() {
		return mActivityBar;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	public void setContentView(View view) {
		mRootView = view;
	}

	public void setContentView(int layoutId) {
		// mInflater is set in onCreateView, so this form works from initializat onward.
		setContentView(mInflater.inflate(layoutId, null));
	}
	
	public View getRootView() {
		return mRootView;
	}
	
	public void notifyDataSetChanged() {}

	public void finish() {
		mActivity.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showProgressDialog(){
		this.mHandler.sendEmptyMessage(WHAT_EXTRA_SHOW_PROGRESS_PROMPT);
	}
	
	public void hideProgressDialog(){
		this.mHandler.sendEmptyMessageDelayed(WHAT_EXTRA_HIDE_PROGRESS_PROMPT, 500l);
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}
	
	public BaseFragment setOnFragmentCallBack(OnFragmentCallBack fragmentCallBack){
		this.mFragmentCallBack = fragmentCallBack;
		return this;
	}

	public boolean onNewIntent(Intent intent) {
		return false;
	}
	
	@Override
	public void onLeftLayoutClick(View view) {
		this.finish();
	}

	@Override
	public void onRightLayoutClick(View view) {}

	@Override
	public void onNetworkErrorClick(View view) {
		firstInitializat();
	}
	
	@Override
	public void onDestroy() {
		// Drops pending and delayed messages so that none of them runs against the fields cleared
		// below.
		mHandler.removeCallbacksAndMessages(null);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mRootView = null;
		mActivityBar = null;
		mFragmentCallBack = null;
		super.onDestroy();
	}
	
}
