/*
 * Builds the settings screen: firstPreLoadData fills in the version and the image disk-cache size,
 * and rows open password change, feedback, update check, cache clearing and logout. Prompts go
 * through PublicPromptDialog, whose listener is called with a code; here 0 fills in the dialog
 * text and 3 performs the action. Clearing the cache hands off to a main-looper Handler that polls
 * the cache size until it is zero or the retries run out, then restores the size label and reports
 * the result.
 */
package com.vellabex.app.activity.fragment.center;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

/**
 *	设置界面
 */
@SuppressLint("NewApi")
public class SetFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("设置");
	}
	
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_sets);
		
		return true;
	}
	
	@Override
	public void firstPreLoadData() {
		// The label updates run on the UI thread, and notifyPreLoadComplete is called only after
		// both labels are set.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((TextView)findViewById(R.id.tv_verson_code)).setText("当前版本:"+Run.getVersionName(mActivity));
				((TextView)findViewById(R.id.tv_acache_size)).setText(ImageLoadHelder.getInstances().getDiskCacheSize() + "MB");
				notifyPreLoadComplete();
			}
		});
	}

	
	@Override
	public void initViews() {
		// The memory-info button is shown only when Run.DEBUG is set; its listener is attached
		// either way.
		findViewById(R.id.button1).setVisibility(Run.DEBUG ? View.VISIBLE : View.GONE);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicPromptDialog.openDialog(mActivity, new PublicPromptDialog.onPublicPromptListener() {
					@Override
					public void initPublicPrompt(PublicPromptDialog mPublicPromptt, int code) {
						if (0 == code) {
							ActivityManager mActivityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
							ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
							mActivityManager.getMemoryInfo(mMemoryInfo);
							// MemoryInfo sizes are in bytes, so >> 10 turns them into kilobytes,
							// e.g. 2147483648 >> 10 gives 2097152k.
							mPublicPromptt.setContent(
									"TotalMem: " + (mMemoryInfo.totalMem >> 10) + "k" + 
									"\n系统剩余内存: " + (mMemoryInfo.availMem >> 10) + "k" + 
									"\n系统是否处于低内存运行: " + mMemoryInfo.lowMemory +
									"\n当系统剩余内存低于: " + (mMemoryInfo.threshold >> 10) + "k时就看成低内存运行." + 
									"");
						}
						mPublicPromptt.closeDialog();
					}
				});
			}
		});
		findViewById(R.id.ll_changePassword).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CHAGE_PASSWORD));
			}
		});
		findViewById(R.id.ll_feedback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_FEED_BACK));
			}
		});
		findViewById(R.id.ll_check_update).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Run.checkVersionUpdate(mActivity, 2);
			}
		});
		findViewById(R.id.ll_clear_cache).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearCacheDialog();
			}
		});
		findViewById(R.id.ll_logout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showExitLoginDialog();
			}
		});
	}
	
	/**
	 * 退出当前用户
	 */
	private void showExitLoginDialog() {
		PublicPromptDialog.openDialog(mActivity, new PublicPromptDialog.onPublicPromptListener() {
			@Override
			public void initPublicPrompt(PublicPromptDialog mPublicPromptt, int code) {
				if (0 == code) {
					mPublicPromptt.setContent("注销当前账号？");
				} else if (3 == code) {
					// On confirm the account is logged out through UserACache and the hosting
					// activity is finished, which also leaves this screen.
					UserACache.getInstance().logout(mActivity);//注销账号
					Run.doToast(mActivity, "退出成功");
					mActivity.finish();
				}
				mPublicPromptt.closeDialog();
			}
		});
	}

	/**
	 * 显示清空缓存对话框
	 */
	private void showClearCacheDialog() {
		PublicPromptDialog.openDialog(mActivity, new PublicPromptDialog.onPublicPromptListener() {
			@Override
			public void initPublicPrompt(PublicPromptDialog mPublicPromptt, int code) {
				if (0 == code) {
					mPublicPromptt.setContent("确认清空缓存吗?");
					mPublicPromptt.setLeftButtonName("取 消");
					mPublicPromptt.setRightButtonName("确 定");
				} else if (3 == code) {
					// Swaps the size label for the progress view while clearing; countTime is
					// reset before the first poll so each clear gets the full set of retries.
					SetFragment.this.findViewById(R.id.circularProgressView1).setVisibility(View.VISIBLE);//菊花转
					SetFragment.this.findViewById(R.id.tv_acache_size).setVisibility(View.GONE);
					ImageLoadHelder.getInstances().clear();//清空缓存
					countTime = 0;
					mHandler.sendEmptyMessageDelayed(0, 1500L);
				}
				mPublicPromptt.closeDialog();
			}
		});
	}
	/**
	 * Counts the polls of the current clear; only showClearCacheDialog and the main-thread Handler
	 * below touch it.
	 */
	private int countTime = 0;
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The first poll runs 1.5 s after clearing (count 1), then one per second: while the
			// cache is non-empty, counts 1 to 3 repost, so the fourth poll at 4.5 s ends the wait
			// whatever the size.
			countTime ++;
			boolean cached = ImageLoadHelder.getInstances().getDiskCacheSize() > 0;
			if (cached && countTime <= 3) {
				mHandler.sendEmptyMessageDelayed(0, 1000L);
			} else {
				SetFragment.this.findViewById(R.id.circularProgressView1).setVisibility(View.GONE);//菊花转
				SetFragment.this.findViewById(R.id.tv_acache_size).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_acache_size)).setText(ImageLoadHelder.getInstances().getDiskCacheSize() + "MB");
				// A non-empty cache at the final poll is reported as a failure, while a cache
				// found empty at any poll ends the wait early with success.
				Run.doToast(mActivity, cached ? "清理失败, 请检查SD卡" : "清理成功");
			}
		}
	};

}
