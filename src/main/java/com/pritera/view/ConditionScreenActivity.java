/*
 * Shows one of three selection fragments in a single container, with a matching title, chosen by
 * the integer "position" extra. initDatas reads the extra with -1 as its default, and setIndex
 * replaces the container's content in one committed transaction. Any value other than 0, 1 or 2
 * leaves the container empty and the title unchanged. The back image is the only click that is
 * handled.
 */
package com.pritera.view;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.fragment.ChossePriceFragment;
import com.pritera.fragment.ChosseStudyTimeFragment;
import com.pritera.fragment.ChosseTeachAddressFragment;

public class ConditionScreenActivity extends BaseActivity {

	private ImageView ivBack;  //返回按钮
	
	private ChosseTeachAddressFragment chosseTeachAddressFragment;  //授课地区
	private ChosseStudyTimeFragment chosseStudyTimeFragment;    //上课时间
	private ChossePriceFragment chossePriceFragment;   //价格区间
	
	private TextView tvTitle;
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_condition_screen);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		
	}

	@Override
	public void initDatas() {
		
		// getIntExtra works even when the extra is missing and returns -1, which falls through to
		// the default branch.
		int position = getIntent().getIntExtra("position", -1);
		setIndex(position);
		
	}

	
	private void setIndex(int position){
		
		 FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		 
		  switch (position) {
		case 0: //授课地区
			tvTitle.setText("授课地区");
			chosseTeachAddressFragment = new ChosseTeachAddressFragment();
			transaction.replace(R.id.rel_addFragment, chosseTeachAddressFragment);
			break;
		case 1://上课时间
			tvTitle.setText("上课时间");
			chosseStudyTimeFragment = new ChosseStudyTimeFragment();
			transaction.replace(R.id.rel_addFragment, chosseStudyTimeFragment);
			break;
		case 2://价格区间
			tvTitle.setText("价格区间");
			chossePriceFragment = new ChossePriceFragment();
			transaction.replace(R.id.rel_addFragment, chossePriceFragment);
			break;
			
		default:
			break;
		}
		 
		// The commit runs even when no fragment was added.
		transaction.commit(); 
		
	}
	
	
	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == ivBack){
			onBackPressed();
		}
	}

}
