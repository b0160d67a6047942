/*
 * Shows an organization's teachers in a list along with a preview of one of its comments.
 * initializat loads the layout and hides the title bar, initViews finds the views, initDatas
 * attaches the adapter and initLists wires the clicks. Content arrives only through setData, which
 * stores the OrganizationInfo, gives its teachers to the adapter and fills the comment section.
 * The click handlers read that stored OrganizationInfo. A teacher row opens the teacher detail
 * page when a user is cached in UserACache, and the login screen otherwise.
 */
package com.vellabex.app.activity.fragment.agent;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.OrganizationMyListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XListView;
import com.vellabex.app.info.OrganizationInfo;
import com.vellabex.app.info.TeacherInfo;
import com.vellabex.app.info.UserInfo;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;

public class OrgCourseFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * tv_org_notComment is the empty-state text, while linear_org_not_comment holds the comment
	 * preview and is shown only when the count is above zero.
	 */
	private TextView tv_org_notComment,tvCommentNum,tvCommentName,tvCommentType,tvCommentTimes,tvCommentContentss;
	private LinearLayout linear_org_not_comment;
	private XListView mListView;
	private OrganizationMyListViewAdapter listViewAdapter;
	/**
	 * Reused for the good and normal comment icons; the bad-comment branch declares its own local
	 * of the same name instead.
	 */
	private Drawable leftDrawable;
	private RelativeLayout tvMoreTeacher,tvOrgMoreComment;
	private OrganizationInfo organizationInfo;
	/**
	 * Copied from the comment info in setData; it decides which comment views are visible.
	 */
	private int comment_num;
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_org_course);
		getActionBar().setShowTitleBar(false);
		return false;
	}

	@Override
	public void initDatas() {
		listViewAdapter = new OrganizationMyListViewAdapter(mActivity);
		// setData calls listViewAdapter.addData, so the adapter created here must exist before
		// setData runs.
		mListView.setAdapter(listViewAdapter);
	}

	@Override
	public void initViews() {
		mListView=(XListView)findViewById(R.id.org_course_listView1);
		linear_org_not_comment = (LinearLayout)findViewById(R.id.linear_org_not_comment);
		tv_org_notComment = (TextView)findViewById(R.id.tv_org_notComment);
		tvCommentNum = (TextView)findViewById(R.id.tv_org_commentNum);
		tvCommentName = (TextView)findViewById(R.id.tv_org_comment_name);
		tvOrgMoreComment = (RelativeLayout)findViewById(R.id.tv_orgMore_comment);
		tvCommentType = (TextView)findViewById(R.id.tv_ory_comment_type);
		tvCommentTimes = (TextView)findViewById(R.id.tv_org_comment_times);
		tvCommentContentss = (TextView)findViewById(R.id.tv_org_comment_contentss);
		tvMoreTeacher = (RelativeLayout)findViewById(R.id.tv_moreTeacher);
		mListView.setScreenType(1);
	}

	@Override
	public void initLists() {
		tvMoreTeacher.setOnClickListener(this);
		tvOrgMoreComment.setOnClickListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A non-null cached user means someone is logged in; otherwise the row opens the
				// login screen instead of teacher details.
				UserInfo userInfo=UserACache.getInstance().get();
				if (userInfo!=null) {
					Bundle bundle=new Bundle();
					// position indexes the same teacher list that setData gave the adapter, so row
					// and teacher match; organizationInfo must already be set. CLEAR_TOP reuses an
					// open detail screen rather than stacking another.
					String t_id=((TeacherInfo)organizationInfo.getTeacher_info().get(position)).getTid();
					bundle.putString("TeacherID", t_id);
					Intent mIntent=Run.doAgentIntent(mActivity, Agent.FRAGMENT_TEACHER_DATEIL, bundle);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mIntent);
				}else {
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_USER_LOGIN));
				}
				
			}
		});
	};
	@Override
	public void onClick(View view) {
		// Until setData has stored an organization, both buttons do nothing.
		if (organizationInfo!=null) {
			if (view==tvMoreTeacher) {
				Bundle bundle=new Bundle();
				bundle.putSerializable("OrganizationInfo", organizationInfo);
				startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_ORGANIZATION_TEACHER_PREVIEW,bundle));
			}else if (view==tvOrgMoreComment) {
				Bundle bundle=new Bundle();
				// Type 3 plus the organization id tell FRAGMENT_SHOW_COMMENT to list this
				// organization's comments.
				bundle.putInt("type", 3);
				bundle.putString("oid", organizationInfo.getId());
				startActivity(Run.doAgentIntent(mActivity	, Agent.FRAGMENT_SHOW_COMMENT,bundle));
			}
		}
		
	}

	/**
	 *机构老师列表
	 */
	public void setData(OrganizationInfo organizationInfo) {
		this.organizationInfo=organizationInfo;
		// The cast needs getTeacher_info to return an ArrayList; any other List type throws
		// ClassCastException here.
		ArrayList<TeacherInfo> teacherInfos=(ArrayList<TeacherInfo>)organizationInfo.getTeacher_info();
		listViewAdapter.addData(teacherInfos);
		comment_num=organizationInfo.getComment_info().getComment_num();
		// The count is shown followed by a fixed suffix, e.g. 5 becomes "5条评论".
		tvCommentNum.setText(String.valueOf(comment_num)+"条评论");
		// A count above zero shows the preview and the more-comments row and hides the empty text;
		// zero or less does the reverse.
		if (comment_num>0) {
			linear_org_not_comment.setVisibility(View.VISIBLE);
			tvOrgMoreComment.setVisibility(View.VISIBLE);
			tv_org_notComment.setVisibility(View.GONE);
			tvCommentName.setText(organizationInfo.getComment_info().getShow_comment().getStudent_name());
			tvCommentTimes.setText(organizationInfo.getComment_info().getShow_comment().getMtime());
			tvCommentContentss.setText(organizationInfo.getComment_info().getShow_comment().getContents());
			String comment_type=organizationInfo.getComment_info().getShow_comment().getComment_type();
			// "1" picks the good icon, "2" the normal one, and any other value, null included,
			// falls to the bad one. setCompoundDrawables draws using the drawable's bounds, so
			// setBounds to its minimum size is needed or the icon has zero size.
			if ("1".equals(comment_type)) {
				leftDrawable = getResources().getDrawable(R.drawable.icon_comment_good);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
				tvCommentType.setCompoundDrawables(leftDrawable, null, null, null);
				tvCommentType.setText("好评");
				tvCommentType.setTextColor(getResources().getColor(R.color.about_class_text_color_1));
				
			}else if ("2".equals(comment_type)) {
				leftDrawable = getResources().getDrawable(R.drawable.icon_comment_normal);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
				tvCommentType.setCompoundDrawables(leftDrawable, null, null, null);
				tvCommentType.setText("中评");
				tvCommentType.setTextColor(getResources().getColor(R.color.mainColor));
			}else  {
				Drawable leftDrawable = getResources().getDrawable(R.drawable.icon_comment_bad);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
				tvCommentType.setCompoundDrawables(leftDrawable, null, null, null);
				tvCommentType.setTextColor(getResources().getColor(R.color.gray));
				tvCommentType.setText(" 差评");
			}
		}else {
			linear_org_not_comment.setVisibility(View.GONE);
			tvOrgMoreComment.setVisibility(View.GONE);
			tv_org_notComment.setVisibility(View.VISIBLE);
		}
		
		 
	}
	
}
