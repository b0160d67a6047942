/*
 * Changes the logged-in user's password. comitModify checks the three fields locally,
 * RequestSendChange sends the old and new password with the cached user id, and on success
 * resestLogin logs in again with the new password. That login result is written into UserACache
 * before loginHX is called and the screen closes, so the cached credentials match the new
 * password. A user who is not logged in is sent to the login screen instead.
 */
package com.vellabex.app.activity.fragment.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

/**
 * 修改密码
 */
public class ChangePassWordFragment extends BaseFragment{

    /**
     * The old password, the new password and its repeat; they are read only when the submit button
     * is pressed.
     */
    private EditText oldpwd,newpwd,newsecpwd;
    private Button subBtn;
    private UserACache mUserACache;

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_chage_password);
        getActionBar().setTitle("修改密码");
        return false;
    }
    @Override
    public void initViews()
    {
        subBtn = (Button)findViewById(R.id.subbtn);
        oldpwd = (EditText) findViewById(R.id.oldpwd);
        newpwd= (EditText)findViewById(R.id.newpwd);
        newsecpwd= (EditText) findViewById(R.id.newsecpwd);
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitModify();
            }
        });
    }


    @Override
    public void initDatas() {
        // The cache is taken here, so comitModify relies on initDatas having run before the button
        // is tapped.
        mUserACache = UserACache.getInstance();
    }


    /**
     * 点击事件
     */
    public void comitModify(){
        // Values are trimmed, so leading or trailing spaces are neither checked nor sent.
        String oldPwd = oldpwd.getText().toString().trim();
        String newPwd = newpwd.getText().toString().trim();
        String newsecPwd = newsecpwd.getText().toString().trim();
        // Checks run in order and stop at the first failure. Empty fields get an inline error on
        // that field, while the other two failures use a toast. For example, old "abc" with new
        // and repeat both "abc" passes the match check and stops at the same-as-old message.
        if(TextUtils.isEmpty(oldPwd)){
             oldpwd.setError("请输入旧密码");
        }else   if(TextUtils.isEmpty(newPwd)){
            newpwd.setError("请输入新密码");
        }else   if(TextUtils.isEmpty(newsecPwd)){
            newsecpwd.setError("请输入确认新密码");
        }else if(!newsecPwd.equals(newPwd)){
            Run.doToast(mActivity, "两次输入的新密码不一致");
        }else if(oldPwd.equals(newsecPwd)|oldPwd.equals(newPwd)){
            Run.doToast(mActivity, "新旧密码不能相同");
        }else{
            if(mUserACache.isLogin()){
                RequestSendChange(oldPwd, newPwd);
            }else{
                startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
            }
        }
    }


    /**
     * 修改密码
     * @param newPwd
     */
    private void RequestSendChange(String oldPwd,final String newPwd) {
        String id =mUserACache.getId();
        HttpBizHelder.getInstance(mActivity).doChangePassWord(id,oldPwd ,newPwd,new JsonCallBack() {
            @Override
            public void onSuccess(String jsonResult) {
                // A failed response shows its msg text; when the result cannot be parsed into an
                // object, nothing is shown.
                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                if (mJsonObject != null
                        && mJsonObject.getBoolean("success")) {
                    Run.doToast(mActivity, "密码修改成功");
                    resestLogin(newPwd);
                }else if (mJsonObject != null) {
                    Run.doToast(mActivity,mJsonObject.getString("msg"));
                }
            }
        });
    }

    private void resestLogin(final String newPwd) {
        // Logs in with the cached account and the new password, so the stored session data is
        // replaced only if this login succeeds.
        HttpBizHelder.getInstance(mActivity).doLogin(mUserACache.get().getAccount(), newPwd, new JsonCallBack() {
            @Override
            public void onSuccess(String jsonResult) {
                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                if (mJsonObject != null
                        && mJsonObject.getBoolean("success")) {
                    // Stores the account, the new password and the "obj" string from the login
                    // response, then calls loginHX on the updated cache; if this login fails the
                    // screen stays open.
                    mUserACache.set(mActivity, mUserACache.get().getAccount(), newPwd, mJsonObject.getString("obj"));
                    mUserACache.loginHX(mActivity);
                    finish();
                }
            }
        });
    }
}
