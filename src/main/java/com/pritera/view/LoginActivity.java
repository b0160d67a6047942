/*
 * Logs a user in through UserBiz and, when reply 50 arrives, stores the username and password in
 * ACache for seven days. Stored values, including those saved by ForgetPwdActivity after a reset,
 * are loaded into the fields in initDatas. Next or Done on the username moves to the password, and
 * Go or Enter on the password submits. The clear icons follow focus and content, and the links
 * open the register and forgotten-password screens while keeping this one open.
 */
package com.pritera.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.dialog.ProgressDialog;
import com.pritera.utils.ACache;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements TextWatcher,
		View.OnFocusChangeListener {
	private ImageView ivBack;
	private ImageView mImageView1,mImageView2;
	private EditText mUsername, mPassword;
	private ACache mCache;
	private String username,password;
	private Button btnLogin;
	public static LoginActivity loginActivity;
	private TextView  fgp,signup;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		btnLogin = (Button) findViewById(R.id.btn_Login);

		mImageView1 = (ImageView) findViewById(R.id.iv_clearUserName);
		mImageView2 = (ImageView) findViewById(R.id.iv_clearPwd);

		mUsername = (EditText) findViewById(R.id.et_userName);
		mPassword = (EditText) findViewById(R.id.et_password);
		
		fgp = (TextView) findViewById(R.id.fgp);
		signup = (TextView) findViewById(R.id.sign);
		
		// The Go action makes the keyboard's action key reach the password listener's
		// IME_ACTION_GO check.
		mPassword.setImeOptions( EditorInfo.IME_ACTION_GO);
	}

	@Override
	public void initDatas() {
		try {
			// If reading the cache throws, username and password keep their previous values, null
			// on first load.
			mCache = ACache.get(mContext);
			username = mCache.getAsString("username");
			password = mCache.getAsString("password");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (username != null || !"".equals(username)) {
			mUsername.setText(username);
			
		}
		if (password != null || !"".equals(password)) {
			mPassword.setText(password);
			
		}

	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);

		mImageView1.setOnClickListener(this);
		mImageView2.setOnClickListener(this);

		mUsername.setOnFocusChangeListener(this);
		mPassword.setOnFocusChangeListener(this);

		mUsername.addTextChangedListener(this);
		mPassword.addTextChangedListener(this);
		
		//设置软键盘回车
		mUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
		        // Next or Done moves focus to the password and puts the cursor after its last
		        // character.
		        if (actionId == EditorInfo.IME_ACTION_NEXT  || actionId == EditorInfo.IME_ACTION_DONE) {  
		        	mPassword.setFocusable(true);
		        	mPassword.requestFocus();
		        	mPassword.setSelection(mPassword.getText().length());
		        	
		            return true;  
		        }  
		        return false;  
		    }  
		});
		
		mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
		    	if ( actionId==EditorInfo.IME_ACTION_GO
                || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) ) {
		    		parserLogin();
		    		
		            return true;  
		        }  
		        return false;  
		    }  
		});
		
		signup.setOnClickListener(this);
		fgp.setOnClickListener(this);
	}
	
	/**
	 * Both fields are checked, so both errors can show at once. A request goes out only when both
	 * are non-empty. For example, an empty username with password "123456" marks the username, and
	 * the else-if stops the request.
	 */
	private void parserLogin(){
		username=mUsername.getText().toString().trim();
		password=mPassword.getText().toString().trim();
		
		if (TextUtils
				.isEmpty(username)) {
			mUsername.setError("用户名不能为空！");
		}
		if (TextUtils
				.isEmpty(password)) {
			mPassword.setError("密码不能为空！");
		}else if (!TextUtils.isEmpty(username)) {
			ProgressDialog.openDialog(mContext);
			UserBiz.getInstance(mContext).login(username, password);
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			onBackPressed();

		} else if(v==btnLogin){
			parserLogin();
			
		}else if (v == mImageView1) {
			mUsername.setText("");
		} else if (v ==mImageView2) {
			mPassword.setText("");
			// Clearing the password also removes the stored one, so it is not prefilled next time.
			mCache.remove("password");
		}else if (v ==signup) {
			startActivityNotFinish(RegisterActivity.class);
		}else if (v ==fgp) {
			startActivityNotFinish(ForgetPwdActivity.class);
		}
	}

	/**
	 * Stores the values parserLogin last read, which are the ones just sent to login.
	 */
	public void saveUser() {
		mCache.put("username", username, 604800);
	    mCache.put("password", password, 604800);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProgressDialog.closeDialog();
		UserBiz.getInstance(mContext).closeBiz();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == mUsername) {
			if (hasFocus && mUsername.length() >= 1) {
				mImageView1.setVisibility(View.VISIBLE);
			} else {
				mImageView1.setVisibility(View.GONE);
			}
		}
		if (v == mPassword) {
			if (hasFocus && mPassword.length() >= 1) {
				mImageView2.setVisibility(View.VISIBLE);
			} else {
				mImageView2.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Same rule as onFocusChange: a clear icon shows only for a focused, non-empty field.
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

	@Override
	public void onNetworkResoult(Controls.ConnectState connectState, int control,
			String resoult) {
		UserBiz.getInstance(LoginActivity.this).closeProgressDialog();
		if (connectState == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");

		} else {
			// Control 50 is the login reply. Its body is not read here: reaching this branch saves
			// the credentials and closes the screen.
			if (control == 50) {
				saveUser();
				
				onBackPressed();
			}
				
		}
		
	}

}
