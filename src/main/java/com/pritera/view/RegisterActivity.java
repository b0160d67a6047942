/*
 * Runs phone-number registration in three network steps: an SMS code request, a register call,
 * then an automatic login. Replies arrive in onNetworkResoult under control codes 101, 102 and
 * 103. UI changes from the replies and from the countdown timer's thread go through the handler. A
 * code request must have succeeded and started the countdown before FinishRegister sends anything.
 * The last registered number is kept in ACache so the same number cannot request a code again.
 */
package com.pritera.view;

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
import android.widget.RadioGroup;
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

/** 注册 */
public class RegisterActivity extends BaseActivity implements TextWatcher,
		View.OnFocusChangeListener, android.widget.RadioGroup.OnCheckedChangeListener
{
	// 发送验证码按钮
	private Button btnCode;
	// 注册提交按钮
	private Button btnRegister;
	/**
	 * Second code-request button; onClick sends it down the same ObtainCode path as btnCode.
	 */
	private Button btn_subt;
	// 手机号码输入框
	private EditText etPhone;
	// 验证码输入框
	private EditText etCode;
	// 密码输入框
	private EditText etPassword;
	/**
	 * Assigned only in ObtainCode, so the reads in onNetworkResoult and saveUser rely on a code
	 * having been requested first.
	 */
	private ACache mCache;
	/**
	 * The number cached under "registerPhone" by a past successful registration, loaded on each
	 * code request.
	 */
	private String phone;
	// 返回键
	private ImageView ivBack;
	// 用户类型
	private RadioGroup radioGroup;
	// 电话号码清除按钮
	private ImageView mImageView1;
	// 密码清除按钮
	private ImageView mImageView2;
	/**
	 * linelay0 starts visible and linelay1 hidden; a 101 reply swaps them on success and restores
	 * this state on a server-side failure.
	 */
	private LinearLayout linelay0;
	private LinearLayout linelay1;

	@Override
	public void initContentView()
	{
		setContentView(R.layout.activity_register);
	}

	@Override
	public void initViews()
	{
		ivBack = (ImageView) findViewById(R.id.iv_back);
		btnCode = (Button) findViewById(R.id.btn_MakeCode);
		btnRegister = (Button) findViewById(R.id.btn_registered);
		radioGroup = (RadioGroup) findViewById(R.id.register_radioGroup1);
		mImageView1 = (ImageView) findViewById(R.id.iv_clearPhone);
		mImageView2 = (ImageView) findViewById(R.id.iv_clearPassword);

		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		etPassword = (EditText) findViewById(R.id.et_password);

		btn_subt = (Button) findViewById(R.id.btnCode);
		linelay0 = (LinearLayout) findViewById(R.id.linearLayout0);
		linelay1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linelay1.setVisibility(View.GONE);

		// Pre-fills the phone field with the device's line number unless the service returned the
		// literal text "null".
		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String number = tManager.getLine1Number();// 获取本机号码
		if (!"null".equals(number))
		{
			etPhone.setText(number);
		}
	}

	@Override
	public void initDatas()
	{
	}

	@Override
	public void initLists()
	{
		ivBack.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		mImageView1.setOnClickListener(this);
		mImageView2.setOnClickListener(this);
		btn_subt.setOnClickListener(this);

		radioGroup.setOnCheckedChangeListener(this);
		etPhone.setOnFocusChangeListener(this);
		etPhone.addTextChangedListener(this);
		etPassword.setOnFocusChangeListener(this);
		etPassword.addTextChangedListener(this);
		// IME "Go" or a hardware Enter on the password field submits directly; returning true
		// consumes the event.
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_GO
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				{
					FinishRegister();
					return true;
				}

				return false;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		if (v == ivBack)
		{
			onBackPressed(); // 返回
		}
		else if (v == btnCode || v == btn_subt)
		{
			ObtainCode(); // 获取验证码
		}
		else if (v == mImageView1)
		{
			etPhone.setText("");
		}
		else if (v == mImageView2)
		{
			etPassword.setText("");
		}
		else if (v == btnRegister)
		{
			FinishRegister(); // 提交注册
		}
	}

	/**
	 * Starts at "0" to match the first radio button; onCheckedChanged changes it and it is sent
	 * with the register call.
	 */
	private String userType = "0";
	/**
	 * mobile is captured when the code is requested, not at submit; the handler then disables
	 * etPhone, so register and login use that same number. passw is set at submit and reused for
	 * login and saveUser.
	 */
	private String mobile, passw;
	/**
	 * Stays null until Reciprocal runs, and cancel() does not reset it, so once one countdown has
	 * started, submission stays allowed.
	 */
	private Timer mTimer=null;
	/**
	 * Remaining countdown seconds, decremented on the Timer thread and reset to 60 when it reaches
	 * zero.
	 */
	private int time=60;
	// 获取验证码
	private void ObtainCode()
	{
		// Trimmed, then validated by UserUtil.isMobileNO before any network or cache work.
		mobile = etPhone.getText().toString().trim();
		boolean b = UserUtil.isMobileNO(mobile);
		if (!b)
		{
			etPhone.requestFocus();
			etPhone.setError("不是正确的11位手机号码");
		}
		else
		{
			mCache = ACache.get(mContext);
			phone = mCache.getAsString("registerPhone");
			if (CommonUtil.getNowNetWorkState(mContext))
			{
				// A number equal to the cached registered one gets a toast and no request.
				if (!TextUtils.isEmpty(mobile) && mobile.equals(phone))
				{
					toToast("此号码已经注册，请返回登录！");
				}
				else
				{
					// The dialog is closed in onNetworkResoult, where the 101 reply arrives.
					ProgressDialog.openDialog(mContext);
					UserBiz.getInstance(mContext).getSMS(mobile);
				}
			}
			else
			{
				toToast("请检查网络再试");
			}
		}
	}

	// 提交注册
	private void FinishRegister()
	{
		// Without a started countdown, the method returns silently; the Go/Enter path behaves the
		// same way.
		if(mTimer!=null){
		// 获取验证码
		String code = etCode.getText().toString().trim();
		if ("".equals(code))
		{
			etCode.requestFocus();
			etCode.setError("验证码不能为空");
			return;
		}
		else
		{
			// 获取密码
			passw = etPassword.getText().toString().trim();
			// isEists returns true and sets its own error when the password is empty, so the
			// length and format checks only see non-empty input; length under 6 is reported before
			// the format check.
			if (!isEists(etPassword))
			{
				/** 判断密码长度,验证密码 */
				if (passw.length() < 6)
				{
					etPassword.requestFocus();
					etPassword.setError("密码至少6位");
				}
				else if (!UserUtil.checkPassword(passw))
				{
					etPassword.requestFocus();
					etPassword.setError("密码格式错误");
				}
				else
				{
					// The reply arrives as control 102.
					ProgressDialog.openDialog(mContext);
					UserBiz.getInstance(mContext)
							.register(mobile, passw, code, userType);
				}
			}
		}
	 }
	}

	/**
	 * Returns true and puts an error on the field when an EditText is empty after trimming, e.g. "
	 * " becomes "" and returns true; any other view, or any text, returns false.
	 */
	public boolean isEists(View v)
	{
		if (v instanceof EditText)
		{
			String text = ((EditText) v).getText().toString().trim();
			if (TextUtils.isEmpty(text))
			{
				((EditText) v).requestFocus();
				((EditText) v).setError("不能为空");
				return true;
			}
		}
		return false;
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult)
	{
		// Closes the progress dialog before any branch, including failures.
		UserBiz.getInstance(this).closeProgressDialog();
		if (state == Controls.ConnectState.Failure)
		{
			toToast("请求失败，请检查网络！");
			// Message 0 re-enables the phone field and the code button.
			Message.obtain(handler, 0).sendToTarget();
		}
		else
		{
			if (control == 101)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(resoult);
					boolean isSuccess = jsonObject.getBoolean("success");
					if (isSuccess)
					{
						// Message 1 locks the phone field and starts the 60-second countdown.
						Message.obtain(handler, 1).sendToTarget();
						linelay1.setVisibility(View.VISIBLE);
						linelay0.setVisibility(View.GONE);
					}
					else
					{
						toToast(jsonObject.getString("msg"));
						linelay0.setVisibility(View.VISIBLE);
						linelay1.setVisibility(View.GONE);
					}
				}
				catch (Exception e)
				{
					// A reply that cannot be parsed, or lacks "success", is treated as a failed
					// send.
					Message.obtain(handler, 0).sendToTarget();
				}
			}
			if (control == 102)
			{
				CommonInfo parserRegisterJson = JSONUtil
						.parserRegisterJson(resoult);
				if (parserRegisterJson.isSuccess())
				{
					// Caching the number makes later ObtainCode calls refuse it. The login that
					// follows reuses mobile and passw and replies as control 103.
					mCache.put("registerPhone", mobile);
					toToast("注册成功!");
					UserBiz.getInstance(mContext).Rlogin(mobile, passw);
				}
				else
				{
					toToast(parserRegisterJson.getMsg());
				}

			}

			else if (control == 103)
			{
				// 登录
				saveUser();
				// Finishes LoginActivity if the application still tracks it, then opens the
				// profile screen.
				if (mApplication.getActivity("LoginActivity") != null)
				{
					mApplication.getActivity("LoginActivity").finish();
				}
				startActivity(PersonDataActivity.class);
			}
		}
	}

	// 存数据
	public void saveUser()
	{
		// 86400 seconds is one day, so 86400 * 7 = 604800 seconds keeps both values for a week.
		mCache.put("username", mobile, 86400 * 7);// 存值7天
		mCache.put("password", passw, 86400 * 7);// 存值7天
	}
	/**
	 * Each call creates a new Timer that fires at once and then every 1000 ms. Tick 1 posts 59;
	 * tick 60 posts 0, resets time to 60 and posts message 3, which cancels the timer.
	 */
	public void Reciprocal()
	{
		// 定时器
		mTimer = new Timer ();
		//定时任务
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				try
				{
					time--;
					// The task runs on the Timer thread, so the button text is changed only
					// through the handler.
					Message.obtain(handler, 2, time).sendToTarget();
					if (time <= 0)
					{
						time = 60;
						Message.obtain(handler, 3).sendToTarget();
					}
				}
				catch (Exception e)
				{
					Message.obtain(handler, 0).sendToTarget();

				}
			}
		};
		mTimer.schedule(task, 0, 1000);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mTimer != null)
		{
			// Stops the task so it no longer posts to the handler after the screen is gone.
			mTimer.cancel();
		}
		ProgressDialog.closeDialog();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Each clear icon shows only while its field has focus and holds at least one character.
		if (v == etPhone)
		{
			if (hasFocus)
			{
				if (etPhone.length() >= 1)
				{
					mImageView1.setVisibility(View.VISIBLE);
				}
				else
				{
					mImageView1.setVisibility(View.GONE);
				}
			}
			else
			{
				mImageView1.setVisibility(View.GONE);
			}
		}

		if (v == etPassword)
		{
			if (hasFocus)
			{
				if (etPassword.length() >= 1)
				{
					mImageView2.setVisibility(View.VISIBLE);
				}
				else
				{
					mImageView2.setVisibility(View.GONE);
				}
			}
			else
			{
				mImageView2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Shared by both fields, so it recomputes both icons whichever field changed.
		if (etPhone.length() >= 1 && etPhone.isFocused())
		{
			mImageView1.setVisibility(View.VISIBLE);
		}
		else
		{
			mImageView1.setVisibility(View.GONE);
		}

		if (etPassword.length() >= 1 && etPassword.isFocused())
		{
			mImageView2.setVisibility(View.VISIBLE);
		}
		else
		{
			mImageView2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId)
	{
		// Maps the checked button's position in the group to the type; positions other than 0 and
		// 1 leave userType unchanged.
		switch (group.indexOfChild(group.findViewById(checkId)))
		{
			case 0:
			{
				userType = "0";
				break;
			}
			case 1:
			{
				userType = "1";
				break;
			}
		}
	}

	/**
	 * Built on the activity's thread, so it runs UI updates for network replies and timer ticks.
	 * The codes are 1 sent, 0 failure, 2 countdown tick, 3 countdown over, 11 number exists.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what==1)
			{
				btnCode.setText("已发送");
				btnCode.setEnabled(false);
				etPhone.setEnabled(false);
				mImageView1.setVisibility(View.GONE);
				Reciprocal();
				toToast("验证码发送中[1分钟内有效]");
			}
			if(msg.what==0)
			{
				etPhone.setEnabled(true);
				btnCode.setEnabled(true);
				btnCode.setText("获取验证码");
				toToast("获取失败,请重新获取");
			}
			if(msg.what==2)
			{
				// msg.obj is the remaining seconds posted by the timer task.
				btnCode.setText(msg.obj+"秒后获取");
			}
			if(msg.what==3)
			{
				// mTimer keeps its reference after cancel, which is what FinishRegister's check
				// sees.
				mTimer.cancel();
				etPhone.setEnabled(true);
				btnCode.setEnabled(true);
				btnCode.setText("获取验证码");
				toToast("获取失败,请重新获取");
			}
			if(msg.what==11)
			{
				toToast("手机号码已经存在");
			}
		}
	};

}
