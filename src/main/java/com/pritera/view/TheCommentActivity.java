/*
 * Shows a feedback form for one order and submits it. initDatas fills the order fields from the
 * intent extras and preselects gdcom. initLists wires the clicks and three rating bars to text
 * labels. commitComment checks the choice and the text, then hands everything to UserBiz. The
 * reply comes back through onNetworkResoult, where control code 701 shows the server's message and
 * reopens MyOrderActivity. The listeners and data setup use the view fields looked up in
 * initViews, so those lookups must happen first.
 */
package com.pritera.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.net.TANetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TheCommentActivity extends BaseActivity{
	private ImageView ivBack;
	private Button comsubmit;
	private TextView orderid,tname,cname,studytime;
	private RadioButton gdcom,mdcom,bdcom;
	private RatingBar match,attitude,react;
	private EditText contents;
	/**
	 * Comment-type codes sent by commitComment; there the local value "0" means none of the three
	 * buttons is checked.
	 */
	public final static String GDCOM_VAR="1",MDCOM_VAR="2",BDCOM_VAR="3";
	private TextView match_point,attitude_point,react_point;
	@Override
	public void initContentView() {
		setContentView(R.layout.myorder_comment);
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
		comsubmit = (Button) findViewById(R.id.comsubmit);
		orderid = (TextView) findViewById(R.id.orderid);
		tname = (TextView) findViewById(R.id.tname);
		cname = (TextView) findViewById(R.id.cname);
		studytime = (TextView) findViewById(R.id.studytime);
		gdcom = (RadioButton) findViewById(R.id.gdcom);
		mdcom = (RadioButton) findViewById(R.id.mdcom);
		bdcom = (RadioButton) findViewById(R.id.bdcom);
		match = (RatingBar) findViewById(R.id.match);
		attitude = (RatingBar) findViewById(R.id.attitude);
		react = (RatingBar) findViewById(R.id.react);
		contents = (EditText) findViewById(R.id.tvCWJ);
		match_point=(TextView) findViewById(R.id.match_point);
		attitude_point=(TextView) findViewById(R.id.attitude_point);
		react_point=(TextView) findViewById(R.id.react_point);
	}

	@Override
	public void initLists() {
		// The activity is its own click listener, and onClick tells the sources apart by comparing
		// view references.
		ivBack.setOnClickListener(this);
		comsubmit.setOnClickListener(this);
		gdcom.setOnClickListener(this);
		mdcom.setOnClickListener(this);
		bdcom.setOnClickListener(this);
		match.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The cast truncates, so a rating of 3.5 shows as "3" plus the suffix.
				// commitComment sends the same truncated value.
				match_point.setText(String.valueOf((int) match.getRating())+".0分");
			}
		});
		attitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				attitude_point.setText(String.valueOf((int) attitude.getRating())+".0分");
			}
		});
		react.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				react_point.setText(String.valueOf((int) react.getRating())+".0分");
				
			}
		});
	}


	@Override
	public void initDatas() {
		// The extras must carry orderid, tname, cname and studytime as strings; studytime is shown
		// with an hours suffix appended.
		Bundle extras = getIntent().getExtras();
		String orderids = extras.getString("orderid");
		String tnames = extras.getString("tname");
		String cnames = extras.getString("cname");
		String studytimes = extras.getString("studytime");
		orderid.setText(orderids);
		tname.setText(tnames);
		cname.setText(cnames);
		studytime.setText(studytimes+"小时");
		// Checking gdcom up front means the "0" branch in commitComment is reached only if no
		// button ends up checked.
		gdcom.setChecked(true);
		// Selected style is text 102,102,102 on white; unselected is gray text on 242,242,242.
		// onClick reuses this same pair.
		gdcom.setTextColor(Color.rgb(102, 102, 102));
		gdcom.setBackgroundColor(Color.WHITE);
		mdcom.setTextColor(Color.GRAY);
		mdcom.setBackgroundColor(Color.rgb(242, 242, 242));
		bdcom.setTextColor(Color.GRAY);
		bdcom.setBackgroundColor(Color.rgb(242, 242, 242));
	}
	

	@Override
	public void onClick(View v) {
		if(v==ivBack){
			onBackPressed();
		}else if(v==comsubmit){
			commitComment();
		}else if(v==gdcom){
			// Each branch restyles all three buttons so only the clicked one looks selected; the
			// checked state itself is left to the radio buttons.
			gdcom.setTextColor(Color.rgb(102, 102, 102));
			gdcom.setBackgroundColor(Color.WHITE);
			mdcom.setTextColor(Color.GRAY);
			mdcom.setBackgroundColor(Color.rgb(242, 242, 242));
			bdcom.setTextColor(Color.GRAY);
			bdcom.setBackgroundColor(Color.rgb(242, 242, 242));
		}else if(v==mdcom){
			mdcom.setTextColor(Color.rgb(102, 102, 102));
			mdcom.setBackgroundColor(Color.WHITE);
			gdcom.setTextColor(Color.GRAY);
			gdcom.setBackgroundColor(Color.rgb(242, 242, 242));
			bdcom.setTextColor(Color.GRAY);
			bdcom.setBackgroundColor(Color.rgb(242, 242, 242));
		}else if(v==bdcom){
			bdcom.setTextColor(Color.rgb(102, 102, 102));
			bdcom.setBackgroundColor(Color.WHITE);
			mdcom.setTextColor(Color.GRAY);
			mdcom.setBackgroundColor(Color.rgb(242, 242, 242));
			gdcom.setTextColor(Color.GRAY);
			gdcom.setBackgroundColor(Color.rgb(242, 242, 242));
		}
	}
	
	/***
	 * 提交评论
	 */
	public void commitComment(){
		// Starts at "0" and takes the first checked button in the order good, medium, bad.
		String comtype = "0";
		if(gdcom.isChecked()){
			comtype=GDCOM_VAR;
		}else
			if(mdcom.isChecked()){
				comtype=MDCOM_VAR;
			}else
				if(bdcom.isChecked()){
					comtype=BDCOM_VAR;
				}
		if("0".equals(comtype)){
			Toast.makeText(this, "请选择好评/中评/差评", Toast.LENGTH_SHORT).show();
			return;
		}
		// Rejects text that is exactly "null", a single space or empty; any other content passes
		// on to the submit call.
		if("null".equals(contents.getText().toString())||" ".equals(contents.getText().toString())||"".equals(contents.getText().toString())){
			Toast.makeText(this, "请输入您的宝贵意见", Toast.LENGTH_SHORT).show();
			return;
		}
		// The order id is read back from the TextView filled in initDatas. The ratings are
		// truncated to whole numbers, so 4.5 is sent as "4". The result arrives later in
		// onNetworkResoult.
		UserBiz.getInstance(mContext).commitComment(orderid.getText().toString(), comtype, String.valueOf((int) match.getRating()),
				String.valueOf((int) attitude.getRating()), String.valueOf((int) react.getRating()), contents.getText().toString());
	}
	
	@Override
	public void onNetworkResoult(Controls.ConnectState s,int control,String resoult) { 
		// The progress dialog is closed before branching, so it goes away on failure and on
		// success alike.
		UserBiz.getInstance(this).closeProgressDialog();
		if(s==Controls.ConnectState.Failure){
			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
		}else{
			switch (control) {
			// 701 is the only control code acted on; other codes just close the dialog.
			case 701:
				// A JSON parse failure only skips the message toast; the navigation below still
				// runs.
				try {
					JSONObject jo = new JSONObject(resoult);
					String msg = jo.getString("msg");
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Passes index 4 to MyOrderActivity. The running instance, found through
				// mApplication by its simple class name, is finished first so the new one replaces
				// it.
				Bundle bundle = new Bundle();
				int index = 4;
				bundle.putInt("index", index);
				mApplication.getActivity(MyOrderActivity.class.getSimpleName()).finish();
				startActivity(MyOrderActivity.class, bundle);
				break;
			}
	    }
		
	} 
}
