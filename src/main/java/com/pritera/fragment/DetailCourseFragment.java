/*
 * Shows a teacher's detail page: name, the teacher's courses in a list, rating summary, the newest
 * comment and the teacher's organisation. setData stores the teacher info and course list, which
 * the click handlers read later, so taps depend on setData having run. Tapping a course opens the
 * purchase screen for a logged-in user and the login screen otherwise; the comment block and
 * organisation row open their own screens.
 */
package com.pritera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.DetailCourseListViewAdapter;
import com.pritera.base.BaseFragment;
import com.pritera.custom.MyListView;
import com.pritera.info.CommentInfo;
import com.pritera.info.CourseInfo;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.info.UserInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.utils.DateUtil;
import com.pritera.view.BuyCalssHourActivity;
import com.pritera.view.CommentActivity;
import com.pritera.view.LoginActivity;
import com.pritera.view.OrganizationDetailsActivity;

import java.util.ArrayList;

public class DetailCourseFragment extends BaseFragment {
	private DetailCourseListViewAdapter courseListViewAdapter;
	private TextView tvName, tvCourseName, tvClassTime,tvCommentNum;
	private ImageView circleImageView;
	private MyListView mListView;
	private RelativeLayout relOrganization,relComment;
	private LinearLayout linearComment;
	private ArrayList<CourseInfo> course_list;
	private TextView tvOrganizationName,tvCommentMiaoShu,tvCommentTotal,tvCommentName,tvCommentTime,tvCommentContents;
	private TeacherDetailsInfo teacherDetailsInfo;

	@Override
	public View initContentView(LayoutInflater inflater) {
		View v=inflater.inflate(R.layout.fragment_detail_course, null);
		return v;
	}

	@Override
	public void initViews(View view) {
		relComment = (RelativeLayout) view.findViewById(R.id.rel_comment);
		tvCommentNum=(TextView) view.findViewById(R.id.tv_commentNum);
		tvCommentMiaoShu=(TextView) view.findViewById(R.id.tv_miaoshu);
		tvCommentTotal=(TextView) view.findViewById(R.id.tv_comment_total);
		tvCommentName=(TextView) view.findViewById(R.id.tv_comment_name);
		tvCommentTime=(TextView) view.findViewById(R.id.tv_comment_times);
		tvCommentContents=(TextView) view.findViewById(R.id.tv_comment_contentss);
		tvName=(TextView) view.findViewById(R.id.tv_name);
		tvCourseName=(TextView) view.findViewById(R.id.tv_course);
		tvClassTime=(TextView) view.findViewById(R.id.tv_classTime);
		mListView=(MyListView) view.findViewById(R.id.detail_course_listView1);
		linearComment=(LinearLayout) view.findViewById(R.id.linear_comment);
		relOrganization=(RelativeLayout) view.findViewById(R.id.rel_organization);
		tvOrganizationName=(TextView) view.findViewById(R.id.tv_organization_Name);
		circleImageView=(ImageView) view.findViewById(R.id.circleImageView1);
		
	}

	@Override
	public void onClick(View v) {
		if (v==linearComment) {
			Bundle bundle=new Bundle();
			// The comment screen gets both the full teacher info and the teacher id as separate
			// extras.
			bundle.putSerializable("TeacherDetailsInfo", teacherDetailsInfo);
			bundle.putString("TeacherId", teacherDetailsInfo.getT_id());
			startActivityNotFinish(CommentActivity.class,bundle);
		}else if (v==relOrganization) {
			String id=teacherDetailsInfo.getT_id();
			Bundle bundle=new Bundle();
			bundle.putString("tid", id);
			// Any OrganizationDetailsActivity that the application returns under that name is
			// finished first, then a new one is started with the teacher id under "tid".
			if (mApplication.getActivity("OrganizationDetailsActivity")!=null) {
				mApplication.getActivity("OrganizationDetailsActivity").finish();
			}
			startActivityNotFinish(OrganizationDetailsActivity.class,bundle);
		}
	}

	@Override
	public void initDatas() {
		courseListViewAdapter=new DetailCourseListViewAdapter(mContext);
		mListView.setAdapter(courseListViewAdapter);
	
	}
	/**初始化list监听*/
	@Override
	public void initLists() {
		linearComment.setOnClickListener(this);
		relOrganization.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// A null user means not logged in, so the course tap goes to login instead of the
				// purchase flow.
				UserInfo userInfo=mApplication.getUserInfo();
				if (userInfo!=null) {
					String teacherName=teacherDetailsInfo.getT_name();
					String name = course_list.get(position).getC_name().toString();
					String price = course_list.get(position).getPrice().toString();
					Bundle bundle = new Bundle();
					// The purchase screen receives the whole course list plus the tapped course's
					// name, price and id, and the teacher's id and name.
					bundle.putSerializable("courseList", course_list);
					bundle.putString("name", name);
					bundle.putString("teacherId", teacherDetailsInfo.getT_id());
					bundle.putString("price", price);
					bundle.putString("teacherName", teacherName);
					bundle.putString("course_id", course_list.get(position).getC_id());
					startActivityNotFinish(BuyCalssHourActivity.class, bundle);
				}else {
					startActivityNotFinish(LoginActivity.class);
				}
				
			}
		});
	}
/**绑定数据 */
	public void setData(TeacherDetailsInfo teacherDetailsInfo) {
		// Keeping these fields is what lets onClick and the item listener build their bundles
		// later.
		this.teacherDetailsInfo=teacherDetailsInfo;
		course_list = teacherDetailsInfo.getCourse_list();
		courseListViewAdapter.addListData(course_list,teacherDetailsInfo);
		// 老师的姓名
		tvName.setText(teacherDetailsInfo.getT_name() + "老师");
		// 课程名称：
		tvCourseName.setText(course_list.isEmpty() ? "" : course_list.get(0).getC_name());
		//评分：
		tvCommentMiaoShu.setText("描述相符"+teacherDetailsInfo.getSum_one()+",教学态度"+teacherDetailsInfo.getSum_two()+",响应速度"+teacherDetailsInfo.getSum_three());
		// The count ends with a tab, so 12 comments shows "12条评论\t".
		tvCommentNum.setText(teacherDetailsInfo.getComment_num()+"条评论\t");
		tvCommentTotal.setText(teacherDetailsInfo.getSum_point()+"分");
		//评论
		CommentInfo commentInfo=teacherDetailsInfo.getCommentInfo();
		if (commentInfo!=null) {
			relComment.setVisibility(View.VISIBLE);
			tvCommentName.setText(commentInfo.getStudent_name());
			String mtime=commentInfo.getMtime();
			String times=DateUtil.getTime(mtime);
			tvCommentTime.setText(times);
			tvCommentContents.setText(commentInfo.getContents());
		}else {
			// The comment block stays visible in both branches. Without a comment its name and
			// time are cleared and a placeholder text is shown, so no earlier teacher's comment
			// remains.
			relComment.setVisibility(View.VISIBLE);
			tvCommentName.setText("");
			tvCommentTime.setText("");
			tvCommentContents.setText(getResources().getString(R.string.teacher_detail_no_comment));
		}
		// 课时数计
		tvClassTime.setText(course_list.size() + "个学时");
		// 隶属机构
		int ent_id = Integer.parseInt(teacherDetailsInfo.getEnt_id());
		// ent_id is parsed as an integer, so a non-numeric value throws NumberFormatException. "0"
		// hides the organisation row, while "12" shows it with the organisation name and logo.
		if (ent_id>0) {
			relOrganization.setVisibility(View.VISIBLE);
			tvOrganizationName.setText(teacherDetailsInfo.getOrg_name());
			ImageLoadHelder.getInctance(mContext).load(circleImageView, teacherDetailsInfo.getOrg_url());
		}else {
			relOrganization.setVisibility(View.GONE);
		}
	}

}
