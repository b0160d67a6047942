/*
 * Shows a login prompt in place of a main-tab page, with buttons that open the login and
 * registration screens through Run.doAgentIntent. notifyDataSetChanged picks the icon and text
 * from the host activity's current tab, so initViews must already have run to bind the two views
 * it writes.
 */
package com.vellabex.app.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.MainTabActivity;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.utils.Run;

public class LoginStatueFragment extends BaseFragment {

	private ImageView mLoginStatueIconIV;
	private TextView mLoginStatueTextTV;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActionBar().setShowTitleBar(false);
		setContentView(R.layout.layout_login_statue);
		return false;
	}

	@Override
	public void initViews() {
		mLoginStatueIconIV=(ImageView)findViewById(R.id.login_logo);
		mLoginStatueTextTV=(TextView)findViewById(R.id.content_desc);
		findViewById(R.id.btn_login).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 4103 is the request code the login screen's result comes back with,
							// kept apart from the 4104 used for registration.
							startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN), 4103);
						}
					});
		findViewById(R.id.btn_join).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle=new Bundle();
						bundle.putInt("Type", 1);// 1注册
						startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_REGISTE, bundle), 4104);
					}
				});
	}

	@Override
	public void notifyDataSetChanged() {
		// The host must be a MainTabActivity or this cast throws. The tab index is compared
		// against view ids, and any tab other than the three listed leaves the prompt unchanged.
		switch (((MainTabActivity)mActivity).getMainTabIndex()) {
		case R.id.main_tabbar2:
			setLoginStatuPrompt(R.string.longin_course_text,R.drawable.login_course);
			break;
		case R.id.main_tabbar3:
			setLoginStatuPrompt(R.string.longin_chat_text,R.drawable.login_chat);
			break;

		case R.id.main_tabbar4:
			setLoginStatuPrompt(R.string.longin_me_text,R.drawable.login_me);
			break;
		default:
			break;
		}
		
	}

	private void setLoginStatuPrompt(int textId,int iconId) {
		mLoginStatueIconIV.setImageResource(iconId);
		mLoginStatueTextTV.setText(textId);
	}

}
