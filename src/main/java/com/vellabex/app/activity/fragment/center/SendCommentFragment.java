/*
 * Lets the user rate an order with three star bars, a good, medium or bad choice and a text
 * comment, then posts them through HttpBizHelder. initViews must run before initLists and
 * initDatas, since both use the views it looks up. initDatas fills the order labels from the host
 * activity's intent and preselects the good option. The order id shown in a label is later read
 * back as the id to submit. onClick applies the selection styling by hand, and commitComment
 * validates the choice and text before sending.
 */
package com.vellabex.app.activity.fragment.center;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;

/**
 * 订单评价
 */
public class SendCommentFragment extends BaseFragment implements View.OnClickListener {
	private Button comsubmit;
	private TextView orderid,tname,cname,studytime;
	private RadioButton gdcom,mdcom,bdcom;
	private RatingBar match,attitude,react;
	private EditText contents;
	private TextView match_point,attitude_point,react_point;
	/**
	 * Values sent as the comment type; commitComment uses "0" as its own marker for no selection,
	 * so none of these may be "0".
	 */
	public static final String GDCOM_VAR = "1";
	public static final String MDCOM_VAR = "2";
	public static final String BDCOM_VAR = "3";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("订单评价");
	}


	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_the_comment);
		return false;
	}

	@Override
	public void initViews() {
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
		
		match_point = (TextView) findViewById(R.id.match_point);
		attitude_point = (TextView) findViewById(R.id.attitude_point);
		react_point = (TextView) findViewById(R.id.react_point);
		
	}

	@Override
	public void initLists() {
		comsubmit.setOnClickListener(this);
		gdcom.setOnClickListener(this);
		mdcom.setOnClickListener(this);
		bdcom.setOnClickListener(this);
		
		// Each listener truncates the rating to an int before formatting, so a rating of 3.5 shows
		// as "3.0分"; the same truncation is applied when the rating is submitted.
		match.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				match_point.setText(String.valueOf((int)match.getRating())+".0分");
			}
		});
		
		attitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				attitude_point.setText(String.valueOf((int)attitude.getRating())+".0分");
			}
		});
		react.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				react_point.setText(String.valueOf((int)react.getRating())+".0分");
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v==comsubmit) {
			commitComment();
		}else if(v==gdcom){
			// The chosen button gets dark grey text on white and the other two get grey text on
			// light grey (242,242,242); the three branches mirror each other and match the initial
			// styling in initDatas.
			gdcom.setTextColor(Color.rgb(102,102,102));
			gdcom.setBackgroundColor(0xffffffff);
			mdcom.setTextColor(Color.GRAY);
			mdcom.setBackgroundColor(Color.rgb(242,242,242));
			bdcom.setTextColor(Color.GRAY);
			bdcom.setBackgroundColor(Color.rgb(242,242,242));
		}else if(v==mdcom){
			mdcom.setTextColor(Color.rgb(102,102,102));
			mdcom.setBackgroundColor(0xffffffff);
			gdcom.setTextColor(Color.GRAY);
			gdcom.setBackgroundColor(Color.rgb(242,242,242));
			bdcom.setTextColor(Color.GRAY);
			bdcom.setBackgroundColor(Color.rgb(242,242,242));
		}else if(v==bdcom){
			bdcom.setTextColor(Color.rgb(102,102,102));
			bdcom.setBackgroundColor(0xffffffff);
			mdcom.setTextColor(Color.GRAY);
			mdcom.setBackgroundColor(Color.rgb(242,242,242));
			gdcom.setTextColor(Color.GRAY);
			gdcom.setBackgroundColor(Color.rgb(242,242,242));
		}
	}
	
	public void commitComment(){
		// Starts at "0" so that no checked button leaves it unchanged and triggers the prompt
		// below; checks run in good, medium, bad order, so the first checked one wins.
		String comtype = "0";
		if (gdcom.isChecked()) {
			comtype = GDCOM_VAR;
		}else if(mdcom.isChecked()){
			comtype = MDCOM_VAR;
		}else if(bdcom.isChecked()){
			comtype = BDCOM_VAR;
		}
		if ("0".equals(comtype)) {
			Run.doToast(mActivity, "请选择好评/中评/差评");
		}else {
			String contnet = contents.getText().toString().trim();
			// The emptiness check is on the trimmed text, so input made only of spaces is
			// rejected.
			if (TextUtils.isEmpty(contnet)) {
				Run.doToast(mActivity, "评论内容不能为空");
			}else {
				// Ratings are sent as truncated ints in string form, so 4.5 stars becomes "4"; the
				// order id comes from the label set in initDatas.
				HttpBizHelder.getInstance(mActivity).doCommitTheComment(orderid.getText().toString(),comtype,String.valueOf((int)match.getRating()),String.valueOf((int)attitude.getRating()),String.valueOf((int)react.getRating()),contents.getText().toString(), new JsonCallBack() {
					@Override
					public void onSuccess(String jsonResult) {
						JSONObject mJsonObject = JSON.parseObject(jsonResult);
						// The fragment is finished only when the response reports success, but the
						// server's msg is toasted in both cases.
						if(mJsonObject.getBoolean("success")){
							finish();
						}
						
						Run.doToast(mActivity, mJsonObject.getString("msg"));
					}
				});
			}
		}
	}


	@Override
	public void initDatas() {
		
		// Requires the host activity's intent to carry an OrderListsInfo serializable under the
		// key "OrderListsInfo"; without extras or that entry the calls below dereference null.
		Bundle mBundle = mActivity.getIntent().getExtras();
		OrderListsInfo mOrderListsInfo = (OrderListsInfo)mBundle.getSerializable("OrderListsInfo");
		String orderid = mOrderListsInfo.getOrder_id();
		String teachername = mOrderListsInfo.getRealname();
		String coursename = mOrderListsInfo.getLesson_name();
		String classtime = mOrderListsInfo.getStudy_time();
		

		this.orderid.setText(orderid);
		this.tname.setText(teachername);
		this.cname.setText(coursename);
		this.studytime.setText("X "+classtime);
		
		// Preselects the good option and styles it as onClick would, so a first submit without any
		// tap sends comment type "1".
		gdcom.setChecked(true);
		gdcom.setTextColor(Color.rgb(102,102,102));
		gdcom.setBackgroundColor(0xffffffff);
		mdcom.setTextColor(Color.GRAY);
		mdcom.setBackgroundColor(Color.rgb(242,242,242));
		bdcom.setTextColor(Color.GRAY);
		bdcom.setBackgroundColor(Color.rgb(242,242,242));
		
	}
	
}
