/*
 * Shows one of three fragments in the same container, chosen by the integer "position" extra: 0
 * coaching and training, 1 hobby classes, 2 extracurricular activities, each with a matching
 * title. Replies from MainBiz and SearchBiz arrive in onNetworkResoult and go to the coaching
 * fragment: control 26 carries recommended teachers and control 28 keyword hints.
 */
package com.pritera.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.biz.MainBiz;
import com.pritera.biz.SearchBiz;
import com.pritera.control.Controls;
import com.pritera.fragment.CoachTrainFragment;
import com.pritera.fragment.ExtracurricularFragment;
import com.pritera.fragment.HobbiesFragment;
import com.pritera.info.CommonInfo;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页二级界面
 */
public class HomeSecondActivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTitle;
	private HobbiesFragment hobbiesFragment;
	private ExtracurricularFragment extracurricularFragment;
	private CoachTrainFragment coachTrainFragment;

	private List<String> keyHints;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_home_second);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		// One list is reused; each keyword reply clears and refills it before it is passed to the
		// fragment.
		keyHints = new ArrayList<String>();

	}

	@Override
	public void initDatas() {
		// getExtras() must not be null. A missing "position" key gives Bundle's default of 0,
		// which selects the coaching fragment.
		int index = getIntent().getExtras().getInt("position");
		setIndex(index);

	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);

	}

	private void setIndex(int index) {
		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction ft = fManager.beginTransaction();

		switch (index) {
		case 0:
			tvTitle.setText("辅导培训");
			coachTrainFragment = new CoachTrainFragment();
			ft.replace(R.id.rel_homeSecond_addFragment, coachTrainFragment);
			break;

		case 1:
			tvTitle.setText("兴趣班");
			hobbiesFragment = new HobbiesFragment();
			ft.replace(R.id.rel_homeSecond_addFragment, hobbiesFragment);
			break;

		case 2:
			tvTitle.setText("课外活动");
			extracurricularFragment = new ExtracurricularFragment();
			ft.replace(R.id.rel_homeSecond_addFragment, extracurricularFragment);
			break;

		// Any other index leaves the container empty and the title unchanged. An empty transaction
		// is still committed.
		default:
			break;
		}
		ft.commit();

	}

	@Override
	public void onNetworkResoult(Controls.ConnectState connectState, int control,
			String resoult) {
		// Both progress dialogs are closed, whichever helper made the request.
		MainBiz.getInstance(HomeSecondActivity.this).closeProgressDialog();
		SearchBiz.getInstance(HomeSecondActivity.this).closeProgressDialog();

		if (connectState == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");

		} else {
			// coachTrainFragment is only assigned when position was 0.
			if (control == 26) {
				CommonInfo commonInfo = JSONUtil.parserRecommend1Json(resoult);
				boolean b = commonInfo.isSuccess();
				if (b) {
					coachTrainFragment.setData(commonInfo
							.getRecommendTeacherInfo());

				} else {
					toToast("请求错误");
				}

			}
			if (control == 28) {
				CommonInfo commonInfo = JSONUtil.parserKeyWordJson(resoult);
				boolean b = commonInfo.isSuccess();
				if (b) {
					keyHints.clear();
					keyHints.addAll(commonInfo.getKeyWords());
					coachTrainFragment.setKeyHint(keyHints);

				}

			}

		}

	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			onBackPressed();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both helpers used by the fragments are closed along with the screen.
		MainBiz.getInstance(mContext).closeBiz();
		SearchBiz.getInstance(mContext).closeBiz();
	}

}
