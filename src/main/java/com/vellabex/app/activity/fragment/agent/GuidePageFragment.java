/*
 * One page of the welcome guide: an ImageView sized to fill the pager, showing the drawable id
 * passed in its arguments. On the last page, a tap records the current version code and moves on
 * to the main screen.
 */
package com.vellabex.app.activity.fragment.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.SharedACache;

public class GuidePageFragment extends BaseFragment {

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try{
			getActionBar().setShowTitleBar(false);
			ImageView mImageView=new ImageView(mActivity);
			setContentView(mImageView);
			// This runs after setContentView so the root view exists, and it makes the image fill
			// the whole page.
			getRootView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageLoadHelder.getInstances().loadResources(
					mImageView, getArguments().getInt(
							GuideFragment.EXTRA_GUIDE_KEY));
			if(getArguments().getBoolean("isEnd", false)){// on the last page a tap opens the main screen
				mImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						/* 保存版本号 */
						SharedACache.getSingleInstance(mActivity)
							.put("EXTRA_VERSION_CODE",
									Run.getVersionCode(mActivity))
							.commit();
							
						// This runs only after the version code is saved and committed. Finishing
						// the guide's activity removes it from the back stack.
						mActivity.startActivity(new Intent(mActivity,MainTabActivity.class));
						mActivity.finish();
						
					}
				});
			}
		}catch(Exception e){
			
		}
		return false;
	}

}
