/*
 * Drives a phone-number screen that requests an SMS code and then registers or resets a password,
 * depending on the "Type" extra of the host activity's intent. ObtainCode sends the number. On
 * success the handler locks the number field and starts Reciprocal, a one-second Timer whose ticks
 * are posted back through the same handler to relabel the code button. FinishRegister runs only
 * once that timer exists. It validates the code and password and submits them with the number
 * saved at request time. It then logs in with the same credentials, caches the result and closes
 * with RESULT_OK.
 */
package com.vellabex.app.activity.fragment.agent;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CommonInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.Timer;
import java.util.TimerTask;

public class RegisteFragment extends BaseFragment implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, RadioGroup.OnCheckedChangeListener {

    // 变量对象.
    private EditText etPhone, etCode, etPassword;
    /**
     * Clear icons for the phone and password fields; each is shown only while its field is focused
     * and non-empty.
     */
    private ImageView mImageView1, mImageView2;
    /**
     * btnCode and btn_subt both request a code, but only btnCode is relabelled and disabled by the
     * handler.
     */
    private Button btnCode, btnRegister,btn_subt;
    private RadioGroup radioGroup;
    private LinearLayout linelay0,linelay1;
    /**
     * mobile is captured when a code is requested and reused for registration and login, so later
     * edits to the phone field are not sent; userType starts as "0", the first radio position.
     */
    private String mobile, passw, userType = "0";
    // 验证码倒计时
    private Timer mTimer = null;
    /**
     * Seconds left in the countdown; the timer thread decrements it and puts it back to 60 when it
     * reaches zero.
     */
    private int time = 60;
    // 类型
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown thread and drops queued handler messages, so no tick updates views
        // after the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_registe);
        return false;
    }

    @Override
    public void initViews() {
        btnCode = (Button) findViewById(R.id.btn_MakeCode);
        btnRegister = (Button) findViewById(R.id.btn_registered);
        radioGroup = (RadioGroup) findViewById(R.id.register_radioGroup1);
        mImageView1 = (ImageView) findViewById(R.id.iv_clearPhone);
        mImageView2 = (ImageView) findViewById(R.id.iv_clearPassword);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        btn_subt = (Button) findViewById(R.id.btnCode);
        linelay0  =  (LinearLayout) findViewById(R.id.linearLayout0);
        linelay1  =  (LinearLayout) findViewById(R.id.linearLayout1);
    }

    @Override
    public void initLists() {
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
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's Go action or an Enter key; for key events only
                // ACTION_DOWN submits, and returning true consumes the matching key-up too, so one
                // press submits once.
                if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        FinishRegister();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initDatas() {
        // Titles are set only for 1 and 2; any other value leaves the action bar title unchanged.
        type = mActivity.getIntent().getExtras().getInt("Type");
        if (type == 1) {
            getActionBar().setTitle("注 册");
        }
        if (type == 2) {
            getActionBar().setTitle("重置密码");
        }
        // 显示自己的号码
        TelephonyManager tManager = (TelephonyManager) mActivity.getSystemService(Service.TELEPHONY_SERVICE);
        // Prefills the phone field with the number the SIM reports, unless that value is the text
        // "null".
        String number = tManager.getLine1Number();
        if (!"null".equals(number)) {
            etPhone.setText(number);
        }
    }

    @Override
    public void onClick(View view) {
        // Two different buttons start the same code request.
        if (view == btnCode || view == btn_subt) {
            // 获取验证码
            ObtainCode();
        } else if (view == mImageView1) {
            etPhone.setText("");
        } else if (view == mImageView2) {
            etPassword.setText("");
        } else if (view == btnRegister) {
            // 完成注册
            FinishRegister();
        }
    }

    /**
     * 获取验证码
     */
    private void ObtainCode() {
        // Trimmed and kept in the field, because FinishRegister and the login callback read mobile
        // rather than the edit text.
        mobile = etPhone.getText().toString().trim();
        // 手机号码格式正确才请求验证码
        if (Run.isPhoneNumber(mobile)) {
            HttpBizHelder.getInstanceForDialog(mActivity).doObtainSmsCode(mobile, type, new JsonCallBack() {
                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(jsonResult);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        // On success message 1 locks the phone field and starts the countdown, and
                        // the two layouts swap; on failure the server's msg is shown, the first
                        // layout is restored and message 0 re-enables the inputs.
                        if (isSuccess) {
                            // 发送成功,倒计时...
                            Message.obtain(handler, 1).sendToTarget();
                            linelay0.setVisibility(View.GONE);
                            linelay1.setVisibility(View.VISIBLE);
                        } else {
                            Run.doToast(mActivity, jsonObject.getString("msg"));
                            linelay0.setVisibility(View.VISIBLE);
                            linelay1.setVisibility(View.GONE);
                            // 发送失败
                            Message.obtain(handler, 0).sendToTarget();
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed, or lacks "success", is only logged,
                        // leaving the views as they were.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            etPhone.requestFocus();
            etPhone.setError("不是正确的11位手机号码");
        }
    }

    /***
     * 注册完成
     */
    private void FinishRegister() {
        // 已获取过验证码才可以注册.
        if (mTimer != null) {
            String code = etCode.getText().toString().trim();
            if ("".equals(code)) {
                etCode.requestFocus();
                etCode.setError("验证码不能为空");
                return;
            }

            passw = etPassword.getText().toString().trim();
            // isEists shows "不能为空" and stops here when the password is blank; the next checks then
            // enforce a minimum of 6 characters and Run.checkPassword.
            if (isEists(etPassword))
                return;

            if (passw.length() < 6) {
                etPassword.requestFocus();
                etPassword.setError("密码至少6位");
                return;
            }

            if (!Run.checkPassword(passw)) {
                etPassword.requestFocus();
                etPassword.setError("密码格式错误");
                return;
            }

            // type is passed along, so the same request serves both registration and password
            // reset.
            HttpBizHelder.getInstanceForDialog(mActivity).doRegiste(mobile, passw, code, userType, type, new JsonCallBack() {
                @Override
                public void onSuccess(String jsonResult) {
                    CommonInfo mCommonInfo = new CommonInfo();
                    JSONObject mJsonObject = JSON.parseObject(jsonResult);
                    mCommonInfo.setStatus(mJsonObject.getString("status"));
                    mCommonInfo.setSuccess(mJsonObject.getBoolean("success"));
                    mCommonInfo.setMsg(mJsonObject.getString("msg"));
                    if (mCommonInfo.isSuccess()) {
                        Run.doToast(mActivity, "注册成功!");
                        // 自动登录.
                        HttpBizHelder.getInstanceForDialog(mActivity).doLogin(mobile, passw, new JsonCallBack() {
                            @Override
                            public void onSuccess(String jsonResult) {
                                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                                if (mJsonObject != null && mJsonObject.getBoolean("success")) {
                                    // 保存缓存
                                    UserACache.getInstance().set(mActivity, mobile, passw, mJsonObject.getString("obj"));
                                    mActivity.setResult(Activity.RESULT_OK);
                                    Run.doToast(mActivity, "登录成功");
                                    finish();
                                } else if (mJsonObject != null) {
                                    Run.doToast(mActivity, mJsonObject.getString("msg"));
                                }
                            }
                        });

                    } else {
                        Run.doToast(mActivity, mCommonInfo.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 判断是否为空
     */
    public boolean isEists(View v) {
        boolean isEists = false;
        // Text is trimmed first, so a field of only spaces counts as empty; returns true when
        // empty, after focusing it and showing the error.
        if (v instanceof EditText && TextUtils.isEmpty(((EditText) v).getText().toString().trim())) {
            ((EditText) v).requestFocus();
            ((EditText) v).setError("不能为空");
            isEists = true;
        }
        return isEists;
    }

    // 倒计时
    public void Reciprocal() {
        mTimer = new Timer();
        // Starts immediately and repeats every 1000 ms; time is decremented before posting, so the
        // first label reads 59. When it reaches 0, it is reset to 60 and message 3 follows, which
        // cancels this timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    time--;
                    Message.obtain(handler, 2, time).sendToTarget();
                    if (time <= 0) {
                        time = 60;
                        Message msg = Message.obtain(handler, 3);
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                    // If a tick throws, message 0 re-enables the inputs, but the timer keeps
                    // running.
                    Message msg = Message.obtain(handler, 0);
                    msg.sendToTarget();
                }
            }
        }, 0, 1000);
    }

    /**
     * Runs on the thread that created the fragment, so timer ticks from the background thread
     * reach the views through it. Codes: 0 unlocks the inputs, 1 locks them and starts the
     * countdown, 2 shows the seconds left, 3 stops the timer and unlocks.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                etPhone.setEnabled(true);
                btnCode.setEnabled(true);
                btnCode.setText("获取验证码");
            }
            if (msg.what == 1) {
                // The clear icon is hidden as well, because the phone field cannot be edited while
                // a code is pending.
                btnCode.setText("已发送");
                btnCode.setEnabled(false);
                etPhone.setEnabled(false);
                mImageView1.setVisibility(View.GONE);
                // 发送成功
                Reciprocal();
            }
            if (msg.what == 2) {
                // msg.obj is the remaining seconds posted by the timer, for example "42秒后获取".
                btnCode.setText(msg.obj + "秒后获取");
            }
            if (msg.what == 3) {
                // Cancelling here, on the UI thread, ends the ticks; mTimer itself stays set,
                // which FinishRegister relies on.
                mTimer.cancel();
                etPhone.setEnabled(true);
                btnCode.setEnabled(true);
                btnCode.setText("获取验证码");
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == etPhone) {
            // The phone field's clear icon is shown only when it gains focus with text in it;
            // losing focus always hides it.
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher and the Editable is not checked, so both icons are
        // recomputed from focus and length on every edit.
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is a view id: the position of the checked button (学生, 家长) is the user type.
        switch (group.indexOfChild(group.findViewById(checkedId))) {
            case 0:
                userType = "0";
                break;
            case 1:
                userType = "1";
                break;
            // Any position other than 0 or 1 leaves the previous userType in place.
            default:
                break;
        }

    }

}
