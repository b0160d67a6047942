package com.pritera.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.OrganizationMyListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.TeacherBiz;
import com.pritera.control.Controls;
import com.pritera.info.UserInfo;
import com.pritera.info_new.OrganizationInfo;
import com.pritera.info_new.TeacherInfo;
import com.pritera.net.jsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 机构师资预览
 */
public  class OrganizationTeacherPreviewActivity extends BaseActivity{

	private ImageView ivBack;
	private ListView sListView;
	private OrganizationMyListViewAdapter listViewAdapter;
	private TextView tvOrgName;
	private ArrayList<TeacherInfo> teacherInfos;
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_organization_teacherpreview);
	}

	@Override
	public void initViews() {
		ivBack=(ImageView)findViewById(R.id.iv_back);
		tvOrgName=(TextView)findViewById(R.id.tv_orgName);
		sListView=(ListView)findViewById(R.id.org_priListView);
	}

	@Override
	public void initDatas() {
		Bundle bundle=getIntent().getExtras();
		// Expects the serialized OrganizationInfo that the details screen sends from its "more
		// teachers" button.
		OrganizationInfo organizationInfo=(OrganizationInfo) bundle.getSerializable("OrganizationInfo");
		String oid=organizationInfo.getId();
		tvOrgName.setText(organizationInfo.getOrg_name()+"机构");
		listViewAdapter=new OrganizationMyListViewAdapter(mContext);
		sListView.setAdapter(listViewAdapter);
		// The list arrives asynchronously in onNetworkResoult under control 651.
		TeacherBiz.getInstance(mContext).getOrgAllTeacher(oid, "1");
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
				UserInfo userInfo=mApplication.getUserInfo();
				if(userInfo!=null){
					String s_id=userInfo.getId();
					bundle.putString("t_id", t_id);
					bundle.putString("s_id", s_id);
					startActivityNotFinish(TeacherDetailsActivity.class, bundle);
				}else{
					startActivityNotFinish(LoginActivity.class);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v==ivBack){
			onBackPressed();
		}
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult) {
		TeacherBiz.getInstance(this).closeProgressDialog();
		if (state == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
		}else{
			if(control==651){
				try {
					JSONObject json=new JSONObject(resoult);
					boolean success=json.getBoolean("success");
					// Any parse or cast failure is swallowed, leaving the list empty with no
					// message.
					if(success){
						String obj=json.getString("obj");
						teacherInfos=(ArrayList<TeacherInfo>) jsonUtil.parseArray(obj,TeacherInfo.class);
						listViewAdapter.addData(teacherInfos);
					}
				} catch (Exception e) {
				}
				
			}
		}
	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared TeacherBiz instance is closed when this screen goes away.
		TeacherBiz.getInstance(mContext).closeBiz();
	}
}
