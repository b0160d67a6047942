/*
 * Collects free-text feedback and sends it with the cached user id; the screen closes only when
 * the response reports success. The views and the click listener are set up inside initializat, so
 * the button works as soon as the layout is set.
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
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

/**
 *  意见反馈
 */
public class FeedbackFragment extends BaseFragment {

    private Button subBtn;
    private EditText fedcontent;

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_feedback);
        getActionBar().setTitle("意见反馈");
        subBtn = (Button)findViewById(R.id.subbtn);
        fedcontent = (EditText)findViewById(R.id.fedcontent);
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitFeedback();
            }
        });
        return false;
    }

    /**
     * Whitespace-only input counts as empty; other text is sent as typed.
     */
    public void comitFeedback(){
        String conent = fedcontent.getText().toString();
        if(TextUtils.isEmpty(conent.trim())){
            Run.doToast(mActivity,"请填写您的宝贵意见");
        }else{
            RequestSendFeedBack(conent);
        }
    }

    private void RequestSendFeedBack(String conent) {
        // The id is read from UserACache when sending, and no login check is made here.
        HttpBizHelder.getInstance(mActivity).doFeedBack(UserACache.getInstance().getId(),conent,new JsonCallBack() {
            @Override
            public void onSuccess(String jsonResult) {
                JSONObject mJsonObject = JSON.parseObject(jsonResult);
                // On a failed or unparsable response nothing is shown, and the text stays in the
                // box so the user can try again.
                if (mJsonObject != null
                        && mJsonObject.getBoolean("success")) {
                    Run.doToast(mActivity, "提交成功");
                    finish();
                }
            }
        });
    }
}
