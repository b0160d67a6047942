/*
 * Checks the old password and the new one typed twice, then sends a change request through UserBiz
 * for the logged-in user. The back image and the submit button both go through onClick.
 * comitModify runs its checks in order and stops at the first failing one with a short toast. When
 * the control 726 reply arrives, onNetworkResoult shows the server message, finishes the
 * registered CenterSecondActivity and starts a new one at position 2. onConnect and onDisConnect
 * only show toasts about connectivity.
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
import com.pritera.info.UserInfo;
import com.pritera.net.TANetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity{
	 
	private ImageView ivBack;
	private Button subBtn;
	private EditText oldpwd;
	private EditText newpwd;
	private EditText newsecpwd;
	
	
	@Override
	public void initContentView() {
		setContentView(R.layout.change_pwd);
	}
	
	
	@Override
	public void onConnect(TANetWorkUtil.netType type) {
		Toast.makeText(this, "网络连接开启", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onDisConnect() {
		Toast.makeText(this, "网络连接关闭", Toast.LENGTH_LONG).show();
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		subBtn = (Button)findViewById(R.id.subbtn);
		oldpwd = (EditText) findViewById(R.id.oldpwd);
		newpwd = (EditText) findViewById(R.id.newpwd);
		newsecpwd = (EditText) findViewById(R.id.newsecpwd);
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
		
		if(v==ivBack){
			onBackPressed();
		}else if(v==subBtn){
			comitModify();
		}
		
	}
    
	public void comitModify(){
		
		// A field counts as empty only when its raw text is exactly "", a single space or the
		// literal text "null". Two spaces pass this check, but the later comparisons and the
		// request use trimmed text, where "  " becomes "".
		if("null".equals(oldpwd.getText().toString())||" ".equals(oldpwd.getText().toString())||"".equals(oldpwd.getText().toString())) {
			Toast.makeText(this, "请输入旧密码",Toast.LENGTH_SHORT).show();
			return;	
		}
		
		if("null".equals(newpwd.getText().toString())||" ".equals(newpwd.getText().toString())||"".equals(newpwd.getText().toString())) {
			Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
			return;
		}
		
		if("null".equals(newsecpwd.getText().toString())||" ".equals(newsecpwd.getText().toString())||"".equals(newsecpwd.getText().toString())) {
			Toast.makeText(this,"请输入确认新密码",Toast.LENGTH_SHORT).show();
			return;	
		}
		
          // Both entries are trimmed before comparing, so "abc " and "abc" count as the same new
          // password.
          if(!newsecpwd.getText().toString().trim().equals(newpwd.getText().toString().trim())){
			Toast.makeText(this,"两次输入的新密码不一致",Toast.LENGTH_SHORT).show();
			 return;
		}
          
          // By this point the two new entries are equal after trimming, so either comparison alone
          // rejects a new password that matches the old one.
          if(oldpwd.getText().toString().trim().equals(newsecpwd.getText().toString().trim())
        		  ||oldpwd.getText().toString().trim().equals(newpwd.getText().toString().trim())){
        	  
  			Toast.makeText(this,"新旧密码不能相同",Toast.LENGTH_SHORT).show();
  			 return;
          }
          
          
		UserInfo userInfo = mApplication.getUserInfo();
		
		// Requires a user with a non-empty id. The request then reads the user from mApplication
		// again rather than using the local variable.
		if(userInfo !=null && !"".equals(userInfo.getId())){
		
			// Only the trimmed old and new values are sent; the confirmation field is used just
			// for the local match.
			UserBiz.getInstance(mContext).changePwd(mApplication.getUserInfo().getId(),
					oldpwd.getText().toString().trim(),
					newpwd.getText().toString().trim());
		}else{
			Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
		}
		
		  
		  
	}
	
	
	@Override
	public void onNetworkResoult(Controls.ConnectState state,int control,String resoult) {
		UserBiz.getInstance(this).closeProgressDialog();
		if (state == Controls.ConnectState.Failure) { // 请求不成功
			
			Toast.makeText(this, "请求失败",Toast.LENGTH_SHORT).show();
			 
		}else if(control==726){
			
			
			// The toast shows whatever msg the server returns, and the navigation below runs
			// whether or not the body parsed and without reading any success flag.
			try {
				JSONObject		mObject =   new JSONObject(resoult);
				
			     String msg=mObject.getString("msg");
			     
			     Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
			  	   
			} catch (JSONException e) {
			
				e.printStackTrace();
			}
			
			// Position 2 makes CenterSecondActivity show its SetFragment. The existing instance is
			// looked up by name in mApplication and finished before a fresh one starts, so that
			// lookup must return a live activity.
			int position=2; 
			Bundle bundle=new Bundle();
			bundle.putInt("position", position);
			
			mApplication.getActivity("CenterSecondActivity").finish();
			
			startActivity(CenterSecondActivity.class, bundle);
			
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the UserBiz singleton after the base teardown.
		UserBiz.getInstance(this).closeBiz();
	}
    

}
