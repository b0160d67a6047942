/*
 * Lists the teachers of one organization. The organization arrives as a serialized extra, and its
 * id and name come from it. firstPreLoadData requests page "1" of that organization's teachers
 * using the id. A successful response is kept in teacherInfos and handed to the list adapter.
 * Tapping a row opens that teacher's details when a user is cached, and the login screen
 * otherwise.
 */
package com.vellabex.app.activity.fragment.agent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.OrganizationMyListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.OrganizationInfo;
import com.vellabex.app.info.TeacherInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;

/**
 * 机构师资预览
 */
public  class OrganizationTeacherPreviewFragment extends BaseFragment implements View.OnClickListener{

	private ImageView ivBack;
	private ListView sListView;
	private OrganizationMyListViewAdapter listViewAdapter;
	private TextView tvOrgName;
	private ArrayList<TeacherInfo> teacherInfos;
	/**
	 * Set in initDatas and used as the key of the teacher request.
	 */
	private String oid;
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.activity_organization_teacherpreview);
		// The layout has its own title bar with back button and organization name.
		getActionBar().setShowTitleBar(false);
		return true;
	}

	@Override
	public void initViews() {
		ivBack=(ImageView)findViewById(R.id.iv_back);
		tvOrgName=(TextView)findViewById(R.id.tv_orgName);
		sListView=(ListView)findViewById(R.id.org_priListView);
	}

	@Override
	public void initDatas() {
		Bundle bundle=mActivity.getIntent().getExtras();
		// Expects the serialized OrganizationInfo that OrgCourseFragment sends from its "more
		// teachers" button.
		OrganizationInfo organizationInfo=(OrganizationInfo) bundle.getSerializable("OrganizationInfo");
		// getExtras() must return a bundle holding this extra. A missing organization fails here,
		// before the list is set up.
		oid=organizationInfo.getId();
		tvOrgName.setText(organizationInfo.getOrg_name()+"机构");
		// The adapter starts empty and gets rows only through addData after a successful response.
		listViewAdapter=new OrganizationMyListViewAdapter(mActivity);
		sListView.setAdapter(listViewAdapter);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				// teacherInfos is null until that response is parsed. Positions map onto it
				// because the adapter was filled from the same list.
				String t_id=teacherInfos.get(position).getTid();
				// A cached user counts as logged in. Without one, the tapped teacher id is dropped
				// and only the login screen opens.
				if(UserACache.getInstance().get()!=null){
					bundle.putString("TeacherID", t_id);
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_TEACHER_DATEIL, bundle));
				}else{
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v==ivBack){
			finish();
		}
	}

	@Override
	public void firstPreLoadData() {
		// The first page of the organization's teachers.
		HttpBizHelder.getInstance(mActivity).doObtainAllTeacher(oid, "1", new JsonCallBack() {

			@Override
			public void onSuccess(String resoult) {
				// Any parse or cast failure is swallowed, leaving the list empty with no
				// message.
				try {
					JSONObject json=JSON.parseObject(resoult);
					boolean success=json.getBoolean("success");
					if(success){
						String obj=json.getString("obj");
						// The parsed list is copied into a new ArrayList so that click positions
						// and adapter rows come from the same list.
						teacherInfos=new ArrayList<TeacherInfo>(JSON.parseArray(obj,TeacherInfo.class));
						listViewAdapter.addData(teacherInfos);
					}
				} catch (Exception e) {
				}
				// The preload is reported complete even when "success" is false and nothing was
				// added to the list.
				notifyPreLoadComplete();
			}

			@Override
			public void onFailure(HttpException httpException, String msg) {
				super.onFailure(httpException, msg);
				Run.doToast(mActivity, "请求失败，请检查网络！");
				// A network failure leaves the list empty and reports a failed preload instead of
				// a completed one.
				notifyPreLoadFailure();
			}
		});
	}
}
