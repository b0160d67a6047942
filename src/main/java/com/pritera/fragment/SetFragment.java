/*
 * Settings screen whose buttons open the change-password and feedback screens, run a manual update
 * check against the installed version, clear the ACache store, or log out after confirmation. The
 * logout dialog is built on CenterSecondActivity, fetched by name from the application's registry,
 * so this fragment expects that activity to be registered while it is shown. On confirmation the
 * dialog exits the current user. Only if that succeeds does it back out of the activity and send
 * message 2 to the application's control handler.
 */
package com.pritera.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.biz.MainBiz;
import com.pritera.utils.ACache;
import com.pritera.utils.UpdateManager;
import com.pritera.view.CenterSecondActivity;
import com.pritera.view.ChangePwdActivity;
import com.pritera.view.MyFeedbackActivity;

public class SetFragment extends BaseFragment {

	private ImageView ivBack;

	private Button btn_changePassword, btn_feedback, btn_checkupdate,
			btn_cleancache, btnExitLogin;

	@Override
	public View initContentView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.fragment_set, null);
	}

	@Override
	public void initViews(View view) {
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		btn_changePassword = (Button) view.findViewById(R.id.btn_changePassword);
		btn_feedback = (Button) view.findViewById(R.id.btn_feedback);
		btn_checkupdate = (Button) view.findViewById(R.id.btn_checkupdate);
		btn_cleancache = (Button) view.findViewById(R.id.btn_cleancache);
		btnExitLogin = (Button) view.findViewById(R.id.btn_exitLogin);
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		btn_changePassword.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);
		btn_checkupdate.setOnClickListener(this);
		btn_cleancache.setOnClickListener(this);
		btnExitLogin.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			mApplication.removeActivity(getActivity());
		} else if (v == btn_changePassword) { // 修改密码
			startActivityNotFinish(ChangePwdActivity.class);
		} else if (v == btn_feedback) { // 意见反馈
			startActivityNotFinish(MyFeedbackActivity.class);
		} else if (v == btn_checkupdate) { // 检查更新
			checkUpdate();
		} else if (v == btn_cleancache) { // 清理缓存
			cleanCache();
		} else if (v == btnExitLogin) { // 退出登录
            showExitLoginDialog();
		}
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate() {
		// Reads the installed version through UpdateManager and hands it to MainBiz, which runs
		// the check.
		MainBiz.getInstance(mContext).checkUpdateVersionManual(
				UpdateManager.getAppVersion(mContext));
	}

	/**
	 * 清理缓存
	 */
	public void cleanCache() {
		ACache mCache = ACache.get(mContext);
		// Clears every entry in the ACache store for this context, then shows a short confirmation
		// toast.
		mCache.clear();
		Toast.makeText(mContext, "清除缓存成功", Toast.LENGTH_SHORT).show();
	}

    /**
     * 提示用户是否退出账号
     */
    private void showExitLoginDialog() {
        // The registered activity serves as the dialog context, and it is captured as final so the
        // confirm listener can call back into it after the dialog closes.
        final CenterSecondActivity ca = (CenterSecondActivity) mApplication
                .getActivity("CenterSecondActivity");

        final AlertDialog mDialog = new AlertDialog.Builder(ca)
                .setTitle("课外喵")
                .setMessage("注销当前账号？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Navigation and the handler message happen only when exitCurrentUser
                        // returns true; on false the dialog closes and the user stays signed in.
                        boolean isExit = mApplication.exitCurrentUser();
                        if (isExit) {
                            ca.onBackPressed();
                            // Message.obtain takes a pooled message addressed to that handler with
                            // its what field set to 2, and sendToTarget queues it on that handler.
                            Message.obtain(ca.mApplication.mControl.handler(), 2).sendToTarget();
                        }
                    }
                })
                .show();
        // Sets the enter and exit animations of the shown dialog's window to the
        // AnimationCommonDialog style.
        mDialog.getWindow().setWindowAnimations(R.style.AnimationCommonDialog);
    }
}
