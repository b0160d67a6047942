/*
 * Lets the user choose where a booked class takes place and hands that choice back to the hosting
 * activity. Two radio buttons, kept exclusive by hand, offer two options: the address stored in
 * the YueKeTimeListInfo from the activity's intent, or a place picked on the map POI search screen
 * plus a typed detail line. Taps and map results only update the views. The address is read back
 * and set as the activity result when the user leaves through the left title button or the back
 * key.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.info.YueKeTimeListInfo;
import com.vellabex.app.utils.Run;

public class AboutClassAddressFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{
	private View mAddress1LL;
	private View mAddress2LL;
	private View mTeacherHouseLL;
	private View mTeacherNoHouseLL;
	private RadioButton mRadioBT1;
	private RadioButton mRadioBT2;
	private TextView mAddressOne;
	private EditText mAddressTwo;
	private TextView mHintTV;

	/**
	 * Taken from the activity intent's "YueKeTimeListInfo" extra; its adr_str, lat and lng feed
	 * the first option and its map preview.
	 */
	private YueKeTimeListInfo mYueKeTimeListInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("上课地点");
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_about_class_address);
		return super.initializat(inflater, container, savedInstanceState);
	}

	@Override
	public void initViews() {
		mAddress1LL = findViewById(R.id.class_address_1_ll);
		mAddress2LL = findViewById(R.id.class_address_2_ll);
		mTeacherHouseLL = findViewById(R.id.class_address_teacher_house_ll);
		mTeacherNoHouseLL = findViewById(R.id.class_address_teacher_no_house_ll);
		mRadioBT1 = (RadioButton) findViewById(R.id.radioButton1);
		mRadioBT2 = (RadioButton) findViewById(R.id.radioButton2);
		mAddressOne = (TextView) findViewById(R.id.class_address_1_tv);
		mAddressTwo = (EditText) findViewById(R.id.class_address_2_et);
		mHintTV = (TextView) findViewById(R.id.about_class_address_hint);
	}

	@Override
	public void initLists() {
		mAddress1LL.setOnClickListener(this);
		mTeacherHouseLL.setOnClickListener(this);
		mTeacherNoHouseLL.setOnClickListener(this);
		mRadioBT1.setOnCheckedChangeListener(this);
		mRadioBT2.setOnCheckedChangeListener(this);
	}

	@Override
	public void initDatas() {
		mYueKeTimeListInfo = (YueKeTimeListInfo) mActivity.getIntent().getExtras().getSerializable("YueKeTimeListInfo");
		
		// The check goes through onCheckedChanged, which fills in the stored address and hides the
		// detail row, as long as the listener from initLists is already registered.
		mRadioBT1.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		if(v == mAddress1LL) {
			doClassMapAddress();
		} else if(v == mTeacherHouseLL) {
			mRadioBT1.setChecked(true);
		} else if(v == mTeacherNoHouseLL) {
			mRadioBT2.setChecked(true);
		}
	}

	@Override
	public void onLeftLayoutClick(View v) {
		doSubmitAddress();
		super.onLeftLayoutClick(v);
	}
	
	private void doSubmitAddress() {
		// With the second option the typed detail is appended with no separator, so a map pick "A"
		// plus detail "B" gives "AB".
		String mAddress = mAddressOne.getText().toString().trim();
		
		if(mRadioBT2.isChecked()) {
			mAddress += mAddressTwo.getText().toString().trim();
		}
		
		// An empty address skips setResult, leaving the activity's result unchanged.
		if(!TextUtils.isEmpty(mAddress)) {
			Intent mIntent = new Intent();
			mIntent.putExtra("Address", mAddress);
			// Type 1 means the map-picked address and 2 the stored one, the same values passed as
			// "type" to the map screen.
			mIntent.putExtra("Type", mRadioBT2.isChecked() ? 1 : 2);
			
			mActivity.setResult(Activity.RESULT_OK, mIntent);
		}
	}

	private void doClassMapAddress() {
		final Bundle bundle = new Bundle();
		// Second option: open POI search to pick a place, answered under request code 4100. First
		// option: only show the stored place on the map, with no result expected.
		if(mRadioBT2.isChecked()) {
			bundle.putInt("type", 1);
			startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_BAIDUMAP_POISEARCH, bundle), 4100);
		} else {
			bundle.putInt("type", 2);
			
			final String address = mYueKeTimeListInfo.getAdr_str();//课程预约信息 课程地址
			final String lat = mYueKeTimeListInfo.getLat();//课程预约信息 课程地址纬度
			final String lng = mYueKeTimeListInfo.getLng();//课程预约信息 课程地址经度
			
			// All three stored values must be non-empty to open the map; otherwise a toast is
			// shown instead.
			if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
				bundle.putString("address", address);
				bundle.putString("lat", lat);
				bundle.putString("lng", lng);
				startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_BAIDUMAP_POISEARCH, bundle));
			} else {
				Run.doToast(mActivity, "没有协商地址");
			}
			
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also calls this, with isChecked false, and is ignored; each check clears both
		// fields before the chosen option fills them again.
		if(isChecked) {
			mAddressOne.setText("");
			mAddressTwo.setText("");
			
			if(buttonView == mRadioBT1) {
				mRadioBT2.setChecked(false);
				
				mAddressOne.setText(mYueKeTimeListInfo.getAdr_str());
				mAddress2LL.setVisibility(View.GONE);
				mHintTV.setText(mActivity.getResources().getString(R.string.about_class_address_hint_1));
			} else if(buttonView == mRadioBT2) {
				mRadioBT1.setChecked(false);
				
				// The detail row is left as it is here; it becomes visible only after a map pick
				// arrives in onActivityResult.
				mHintTV.setText(mActivity.getResources().getString(R.string.about_class_address_hint_2));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful POI search result is handled: the picked address replaces the text and
		// the detail row is shown for extra input.
		if(resultCode == Activity.RESULT_OK && requestCode == 4100) {
			mAddressOne.setText(data.getStringExtra("address"));
			mAddress2LL.setVisibility(View.VISIBLE);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back also submits the address before the base class handles the key.
			doSubmitAddress();
		}
		return super.onKeyDown(keyCode, event);
	}
}
