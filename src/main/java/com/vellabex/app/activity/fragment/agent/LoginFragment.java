/*
 * Login screen for phone-number accounts. The button or the password keyboard's Go/Enter runs
 * parserLogin, which validates both fields and sends them through HttpBizHelder.doLogin. A
 * successful reply is cached in UserACache, followed by loginHX, RESULT_OK and finish(). The
 * register and forgot-password links open the same agent fragment with request code 0, and an OK
 * result from it finishes this screen the same way. initLists uses the fields set in initViews, so
 * it must run after it.
 */
package com.vellabex.app.activity.fragment.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.interfaces.OnTextWatcher;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

/**
 * 登录
 * 
 */
public class LoginFragment extends BaseFragment implements OnClickListener,
		OnFocusChangeListener {

	/**
	 * mImageView1 clears the username and mImageView2 clears the password; each is shown only
	 * while its field has focus and holds text.
	 */
	private ImageView mImageView1, mImageView2;
	private EditText mUsername, mPassword;
	private Button btnLogin;
	private TextView registe, fgp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("登 录");
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_login);
		return false;
	}

	@Override
	public void initViews() {
		btnLogin = (Button) findViewById(R.id.btn_Login);
		mImageView1 = (ImageView) findViewById(R.id.iv_clearUserName);
		mImageView2 = (ImageView) findViewById(R.id.iv_clearPwd);
		mUsername = (EditText) findViewById(R.id.et_userName);
		mPassword = (EditText) findViewById(R.id.et_password);
		fgp = (TextView) findViewById(R.id.fgp);
		registe = (TextView) findViewById(R.id.sign);
		// Sets the password keyboard's action to Go, which the password editor-action listener
		// below checks for to submit.
		mPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
	}

	@Override
	public void initLists() {
		btnLogin.setOnClickListener(this);
		mImageView1.setOnClickListener(this);
		mImageView2.setOnClickListener(this);
		mUsername.setOnFocusChangeListener(this);
		mPassword.setOnFocusChangeListener(this);
		mUsername.addTextChangedListener(mTextWatcher);
		mPassword.addTextChangedListener(mTextWatcher);
		mUsername.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag=false;
				// Next or Done on the username keyboard moves focus to the password field and puts
				// the caret after any text already there; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					// Move focus to the password field
					mPassword.setFocusable(true);
				    mPassword.requestFocus();
				    mPassword.setSelection(mPassword.getText().length());
					flag=true;
				}
				return flag;
			}
		});
		mPassword.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag=false;
				// A hardware Enter press sends both ACTION_DOWN and ACTION_UP, so the inner check
				// submits once, on down; a soft-keyboard Go passes because its event may be null.
				// Both events still return true so neither falls through.
				if (actionId == EditorInfo.IME_ACTION_GO ||
				        	   (event != null && event.getKeyCode() == ((KeyEvent.KEYCODE_ENTER)))) {
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						parserLogin();
					}
					flag=true;
				}
				return flag;
			}
		});

		registe.setOnClickListener(this);
		fgp.setOnClickListener(this);
	}

	/**
	 * One watcher serves both fields and cannot tell which changed, so it re-evaluates both icons
	 * each time. Example: typing "1" into the focused username field shows mImageView1, and
	 * deleting it hides the icon again.
	 */
	private OnTextWatcher mTextWatcher = new OnTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (mUsername.length() >= 1 && mUsername.isFocused()) {
				mImageView1.setVisibility(View.VISIBLE);
			} else {
				mImageView1.setVisibility(View.GONE);
			}
			if (mPassword.length() >= 1 && mPassword.isFocused()) {
				mImageView2.setVisibility(View.VISIBLE);
			} else {
				mImageView2.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Checks run in order: empty username, then Run.isPhoneNumber, each setting an error on the
	 * field and stopping. The password is then trimmed and must be 6–16 characters: "12345" fails,
	 * "123456" passes.
	 */
	private void parserLogin() {
		final String username = mUsername.getText().toString().trim();
		final String password = mPassword.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			mUsername.setError("用户名不能为空！");
			return;
		} else if (!Run.isPhoneNumber(username)) {
			mUsername.setError("不是正确的11位手机号");
			return;
		}
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
			mPassword.setError("密码为6~16位数");
		}else {
			HttpBizHelder.getInstanceForDialog(mActivity).doLogin(username, password, new JsonCallBack() {
				
				@Override
				public void onSuccess(String jsonResult) {
					JSONObject mJsonObject = JSON.parseObject(jsonResult);
					// On success the username, password and the reply's "obj" string are cached
					// before loginHX and finishing. A parsed reply without success shows its
					// "msg", and an unparsed reply does nothing.
					if (mJsonObject!=null && mJsonObject.getBoolean("success")) {
						UserACache.getInstance().set(mActivity,username,password,mJsonObject.getString("obj"));
						UserACache.getInstance().loginHX(mActivity);
						mActivity.setResult(Activity.RESULT_OK);
						Run.doToast(mActivity, "登录成功");
						finish();
					}else if (mJsonObject!=null) {
						Run.doToast(mActivity, mJsonObject.getString("msg"));
					}
				}
			});
			
		}
		
	}
 
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		if (view == btnLogin) {
			parserLogin();
		} else if (view == mImageView1) {
			mUsername.setText("");
		} else if (view == mImageView2) {
			mPassword.setText("");
		} else if(view == registe){
			// Both links open FRAGMENT_USER_REGISTE with request code 0; only "Type" (1 here, 2
			// for forgot password) tells the two apart.
			bundle.putInt("Type",1);
			startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_REGISTE, bundle),0);
		}else if(view == fgp){
			bundle.putInt("Type",2);
			startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_REGISTE, bundle),0);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Complements the text watcher, which runs only on edits: this hides an icon when its
		// field loses focus and shows it on regaining focus if the field holds text.
		if (v == mUsername) {
			if (hasFocus) {
				if (mUsername.length() >= 1) {
					mImageView1.setVisibility(View.VISIBLE);
				} else {
					mImageView1.setVisibility(View.GONE);
				}
			} else {
				mImageView1.setVisibility(View.GONE);
			}
		}
		if (v == mPassword) {
			if (hasFocus) {
				if (mPassword.length() >= 1) {
					mImageView2.setVisibility(View.VISIBLE);
				} else {
					mImageView2.setVisibility(View.GONE);
				}
			} else {
				mImageView2.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK, from the register/forgot screen, counts as a
		// completed login: the OK result is passed on, loginHX is called and this screen closes.
		// super runs in every case.
		if (resultCode==Activity.RESULT_OK&&requestCode==0) {
			mActivity.setResult(Activity.RESULT_OK);
			UserACache.getInstance().loginHX(mActivity);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
