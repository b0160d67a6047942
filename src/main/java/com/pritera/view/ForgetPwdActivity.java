/*
 * Lets a user reset a forgotten password by phone. A valid phone number is sent through UserBiz to
 * request a code, and the reply comes back to onNetworkResoult as control 876. On success the
 * first layout is swapped for the code and password layout, and handler message 1 starts a
 * one-second Timer that counts the code button down from 60. The Timer thread never touches views:
 * it posts messages 2 and 3, and the handler makes the UI changes. A successful reset reply
 * (control 877) stores the phone and new password in ACache, starts a login with them and leaves
 * the screen.
 */
package com.pritera.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.dialog.ProgressDialog;
import com.pritera.info.CommonInfo;
import com.pritera.utils.ACache;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.JSONUtil;
import com.pritera.utils.UserUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements TextWatcher,
		View.OnFocusChangeListener {
	private ImageView ivBack;
	private ImageView mImageView1,mImageView2;
	private LinearLayout linelay0,linelay1;
	private EditText etPhone,etCode,etPassword;
	private Button btnCode;
	private Button btnRegister,btn_subt;
	private ACache mCache;
	private String phone,mobile,passw;
	
	/**
	 * Stays null until the first successful code request, and FinishRegister does nothing while it
	 * is null, so a reset cannot be submitted before a code has been sent.
	 */
	private Timer mTimer = null;//获取验证码按钮60秒倒计时
	/**
	 * Seconds left in the countdown; the timer task decrements it and sets it back to 60 when it
	 * reaches zero.
	 */
	private int time = 60;
	/**
	 * Message codes: 1 means the code was sent (lock the phone field and button, start the
	 * countdown); 0 and 3 mean failure and restore the inputs, and 3 also stops the timer; 2 shows
	 * the seconds in msg.obj; 11 means the phone number already exists. Handler() binds to the
	 * looper of the constructing thread, so messages posted from the Timer thread are handled
	 * there.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				btnCode.setText("已发送");
				btnCode.setEnabled(false);
				etPhone.setEnabled(false);
				mImageView1.setVisibility(View.GONE);
				Reciprocal();
				
				toToast("验证码发送中[1分钟内有效]");
			}
			if (msg.what == 0) {
				etPhone.setEnabled(true);
				btnCode.setEnabled(true);
				btnCode.setText("获取验证码");
				
				toToast("获取失败,请重新获取");
			}
			if (msg.what == 2) {
				btnCode.setText(msg.obj+"秒后获取");
			}
			if (msg.what == 3) {
				// mTimer is non-null here because message 3 is only posted from the timer task.
				mTimer.cancel();//停止自动计时
				etPhone.setEnabled(true);
				btnCode.setEnabled(true);
				btnCode.setText("获取验证码");
				
				toToast("获取失败,请重新获取");
			}
			if (msg.what == 11) {
				toToast("手机号码已经存在");
			}
		};
	};
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_forgetpwd);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		btnCode = (Button) findViewById(R.id.btn_MakeCode);
		btnRegister = (Button) findViewById(R.id.btn_registered);

		mImageView1 = (ImageView) findViewById(R.id.iv_clearPhone);
		mImageView2 = (ImageView) findViewById(R.id.iv_clearPassword);

		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		etPassword = (EditText) findViewById(R.id.et_password);
		
		btn_subt = (Button) findViewById(R.id.btnCode);
		linelay0 = (LinearLayout) findViewById(R.id.linearLayout0);
		linelay1 = (LinearLayout) findViewById(R.id.linearLayout1);
		// The code and password section stays hidden until the server confirms that the code was
		// sent.
		linelay1.setVisibility(View.GONE);
		
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Prefills the phone field with the number the telephony service reports for the device.
		String pho = tManager.getLine1Number();
		if (!"null".equals(pho)) {
			etPhone.setText(pho);
		}
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		mImageView1.setOnClickListener(this);
		mImageView2.setOnClickListener(this);
		btn_subt.setOnClickListener(this);
		
		etPhone.setOnFocusChangeListener(this);
		etPhone.addTextChangedListener(this);
		
		etPassword.setOnFocusChangeListener(this);
		etPassword.addTextChangedListener(this);
		
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
		    	// The Go action or a hardware Enter key submits the reset, the same as the
		    	// register button.
		    	if ( actionId==EditorInfo.IME_ACTION_GO|| (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
		    		FinishRegister();
		            return true;  
		        }

		        return false;  
		    }  
		});
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			onBackPressed();

		} else if (v == btnCode || v == btn_subt) {
			ObtainCode();
		} else if (v == mImageView1) {
			etPhone.setText("");
		} else if (v ==mImageView2) {
			etPassword.setText("");
		}
		else if (v == btnRegister) {
			FinishRegister();
		}
	}
	
	/**
	 * Checks for an 11-digit mobile with UserUtil and for a network connection, then opens the
	 * progress dialog and asks UserBiz for a code. Keeping the number in the mobile field means
	 * the later reset uses the number the code was sent to, since the phone field is disabled once
	 * the code is sent.
	 */
	private void ObtainCode(){
		mobile=etPhone.getText().toString().trim();

		if (!UserUtil.isMobileNO(mobile)) {
			etPhone.requestFocus();
			etPhone.setError("不是正确的11位手机号码");
		}else {
			if (CommonUtil.getNowNetWorkState(mContext)) {
				ProgressDialog.openDialog(mContext);
				UserBiz.getInstance(mContext).getFGPSMS(mobile);
				
			}else {
				toToast("请检查网络再试");
			}

		}
		
	}
	
	/**
	 * Checks run in order: timer started, code non-empty, password non-empty, at least 6
	 * characters, then UserUtil.checkPassword. The first failure marks its field and stops, so
	 * "abc12" fails on its length of 5 and no request is sent.
	 */
	private void FinishRegister(){
		if (mTimer!=null) {
			String code=etCode.getText().toString().trim();
			if ("".equals(code)) {
				etCode.requestFocus();
				etCode.setError("验证码不能为空");
			}else {
				passw=etPassword.getText().toString().trim();
				// isEists has already focused and flagged the empty field, so nothing more is done
				// here.
				if(isEists(etPassword)){}
				else {
					if (passw.length()<6) {
						etPassword.requestFocus();
						etPassword.setError("密码至少6位");
	
					}else {
						if (UserUtil.checkPassword(passw)) {
							ProgressDialog.openDialog(mContext);
							UserBiz.getInstance(mContext).resetFGPPwd(mobile, passw, code);
							
						}else {
							etPassword.requestFocus();
							etPassword.setError("密码格式错误");
						}
	
					}
					
				}
	
			}
			
		}
		
	}
	
	/**
	 * 判断控件是否是空的
	 */
	public boolean isEists(View view) {
		// Returns true only for an EditText whose trimmed text is empty, after focusing it and
		// setting an error. Any other view returns false.
		if (view instanceof EditText) {
			boolean isBoolean=TextUtils.isEmpty(((EditText) view).getText()
					.toString().trim());
			if (isBoolean) {
				((EditText) view).requestFocus();
				((EditText) view).setError("不能为空");
				
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState connectState, int control,
			String resoult) {
		// The progress dialog is closed first for every reply, whether it succeeded or failed.
		UserBiz.getInstance(ForgetPwdActivity.this).closeProgressDialog();
		if (connectState == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
			// Message 0 re-enables the phone field and code button so the user can try again.
			Message.obtain(handler, 0).sendToTarget();
			
		}else {
			// Reply to the code request: JSON with a boolean "success" and a "msg" text. A parse
			// error or a missing key goes to message 0.
			if (control==876) {
				try {
					JSONObject json=new JSONObject(resoult);
					boolean b=json.getBoolean("success");
					if (b) {
						Message.obtain(handler, 1).sendToTarget();
						linelay1.setVisibility(View.VISIBLE);
						linelay0.setVisibility(View.GONE);
						
					}else {
						toToast(json.getString("msg"));
						linelay0.setVisibility(View.VISIBLE);
						linelay1.setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
					Message.obtain(handler, 0).sendToTarget();
				}
				
			}
			if (control==877) {
				// Reply to the reset request, parsed by JSONUtil into a CommonInfo.
				CommonInfo commonInfo = JSONUtil.parserRegisterJson(resoult);
				boolean b = commonInfo.isSuccess();
				if (b) {
					// Saved before the login so that LoginActivity, which reads the same
					// "username" and "password" keys, can prefill the new credentials.
					saveUser();
					
					toToast("重置密码成功!");
					UserBiz.getInstance(mContext).login(mobile, passw);
					onBackPressed();
					
				} else {
					toToast(commonInfo.getMsg());
				}
				
			}

		}
		
	}
	public void saveUser() {
		mCache = ACache.get(mContext);
		// 604800 seconds is seven days.
		mCache.put("username", mobile, 604800);
		mCache.put("password", passw, 604800);
	}
	
	/**
	 * Schedules the first run at once and then one every 1000 ms. The first tick turns 60 into 59
	 * and shows "59秒后获取". The sixtieth tick shows 0, sets time back to 60 and posts message 3,
	 * which cancels the timer.
	 */
	public void Reciprocal(){//倒数
		mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            	try {
					time=time-1;
					Message.obtain(handler, 2, time).sendToTarget();
					if (time<=0) {
						time=60;
                    	
                    	Message.obtain(handler, 3).sendToTarget();
					}
				} catch (Exception e) {
					Message.obtain(handler, 0).sendToTarget();
				}

            }
        }, 0, 1000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops further ticks. Removing handler messages drops ticks already
		// queued, so none reach the views after destroy.
		if (mTimer != null) {
			mTimer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		ProgressDialog.closeDialog();
		UserBiz.getInstance(mContext).closeBiz();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A clear icon shows only while its field is focused and non-empty. afterTextChanged
		// applies the same rule when the text changes.
		if (v == etPhone) {
			if (hasFocus && etPhone.length() >= 1) {
				mImageView1.setVisibility(View.VISIBLE);
			} else {
				mImageView1.setVisibility(View.GONE);
			}
		}
		if (v == etPassword) {
			if (hasFocus && etPassword.length() >= 1) {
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
		if (etPhone.length() >= 1 && etPhone.isFocused()) {
			mImageView1.setVisibility(View.VISIBLE);
		} else {
			mImageView1.setVisibility(View.GONE);
		}
		if (etPassword.length() >= 1 && etPassword.isFocused()) {
			mImageView2.setVisibility(View.VISIBLE);
		} else {
			mImageView2.setVisibility(View.GONE);
		}

	}

}
