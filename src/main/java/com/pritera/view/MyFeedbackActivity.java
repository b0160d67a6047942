/*
 * Feedback screen: the user types text into one field, and the submit button sends it with the
 * logged-in user's id through UserBiz, while the back arrow leaves the screen. A successful reply
 * with control code 751 shows the server's msg, then finishes the registered CenterSecondActivity
 * and starts a new one opened at position 2.
 */
package com.pritera.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.net.TANetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedbackActivity extends BaseActivity {

	private ImageView ivBack;
	
	private Button subBtn;
	
	private EditText fedcontent;

	@Override
	public void initContentView() {
		setContentView(R.layout.my_feedback);
	}

	@Override
	public void onConnect(TANetWorkUtil.netType type) {
		// A duration of 1 is the value of Toast.LENGTH_LONG.
		Toast.makeText(this, "网络连接开启", 1).show();
	}

	@Override
	public void onDisConnect() {
		Toast.makeText(this, "网络连接关闭", 1).show();
	}

	@Override
	public void initViews() {
		ivBack=(ImageView)findViewById(R.id.iv_back);
		subBtn=(Button)findViewById(R.id.subbtn);
		fedcontent=(EditText)findViewById(R.id.fedcontent);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		subBtn.setOnClickListener(this);
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void onClick(View v) {
		// Both views get this activity as their click listener in initLists, so the check compares
		// the clicked view by reference.
		if(v==ivBack){
			onBackPressed();
		}else if(v==subBtn){
			comitFeedback();
		}
	}
	
	
	/**
	 * 提交反馈
	 */
	public void comitFeedback(){
		// The exact untrimmed string "null" and text that is empty after trimming are refused here;
		// the text that is sent is trimmed.
		if(!"null".equals(fedcontent.getText().toString())&&!" ".equals(fedcontent.getText().toString())&&!"".equals(fedcontent.getText().toString().trim())){
			// The id comes from the user object held by the application, and onNetworkResoult
			// below reacts only to control code 751.
			UserBiz.getInstance(mContext).sendFeedback(mApplication.getUserInfo().getId(), fedcontent.getText().toString().trim());
		}else{
			Toast.makeText(this, "请填写您的宝贵意见", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState result, int control, String resoult) {
		if (result == Controls.ConnectState.Failure) {
			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
		} else {
			switch(control){
			case 751:
				// A reply that is not valid JSON or has no msg key is only logged, and the
				// navigation below still runs.
				try {
					JSONObject json = new JSONObject(resoult);
					String msg=json.getString("msg");
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				
				// 跳转到中心二级页面
				int position = 2;
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				// The existing CenterSecondActivity must still be registered with the application,
				// and it is replaced by a fresh one that receives position 2 in its extras.
				mApplication.getActivity("CenterSecondActivity").finish();
				startActivity(CenterSecondActivity.class,bundle);
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserBiz.getInstance(MyFeedbackActivity.this).closeBiz();
	}
}
