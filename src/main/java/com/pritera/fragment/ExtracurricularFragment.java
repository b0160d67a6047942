/*
 * Inflates a fixed layout for the base fragment and leaves view binding, data setup and listener
 * hooks empty, so the screen has no behavior of its own.
 */
package com.pritera.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;

public class ExtracurricularFragment extends BaseFragment {
	

	
	@Override
	public View initContentView(LayoutInflater inflater) {
		return	inflater.inflate(R.layout.fragment_extracurricular, null);
	}

	@Override
	public void initViews(View view) {
	
		
	}

	@Override
	public void initDatas() {
		
	}
	
	
	
	@Override
	public void initLists() {
		
	}
	
}
