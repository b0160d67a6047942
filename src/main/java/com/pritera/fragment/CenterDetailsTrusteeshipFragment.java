/*
 * Shows a center's course list and a summary of its comments, and sends taps to the comments
 * screen or to buying class hours. setData runs after initViews and initDatas; it stores the info,
 * fills the adapter with courses and writes the comment summary. Both click handlers read the
 * stored info, so setData must have run first. A course tap continues to purchase only when the
 * application holds a user; otherwise it opens login.
 */
package com.pritera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.CenterDetailsTrusteeshipMyListViewAdapter;
import com.pritera.base.BaseFragment;
import com.pritera.custom.MyListView;
import com.pritera.info.CenterDetailsInfo;
import com.pritera.info.CommentInfo;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.info.UserInfo;
import com.pritera.view.BuyCalssHourActivity;
import com.pritera.view.CommentActivity;
import com.pritera.view.LoginActivity;

/**
 * Trustee page
 */
public class CenterDetailsTrusteeshipFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private TextView tvName, tvCommentTotalNum, tvCommentNum, tvMiaoshu, tvCommentName, tvCommentTime, tvCommentConents;
    private MyListView myListView;
    private CenterDetailsTrusteeshipMyListViewAdapter mAdapter;
    private LinearLayout linearComment;
    /**
     * Stays null until setData runs; onClick and onItemClick both dereference it.
     */
    private CenterDetailsInfo centerDetailsInfo = null;

    @Override
    public View initContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_centerdetail_trusteeship, null);
    }

    @Override
    public void initViews(View view) {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        linearComment = (LinearLayout) view.findViewById(R.id.linear_comment);
        myListView = (MyListView) view.findViewById(R.id.centerDetail_Trusteeship_MyListView1);
        tvCommentTotalNum = (TextView) view.findViewById(R.id.tv_comment_total);//total num
        tvCommentNum = (TextView) view.findViewById(R.id.tv_commentNum);//point num
        tvMiaoshu = (TextView) view.findViewById(R.id.tv_miaoshu);//description
        tvCommentName = (TextView) view.findViewById(R.id.tv_commentNAME);//name
        tvCommentTime = (TextView) view.findViewById(R.id.tv_commentTime);//time
        tvCommentConents = (TextView) view.findViewById(R.id.tv_commentConents);//contents
    }

    @Override
    public void initDatas() {
        mAdapter = new CenterDetailsTrusteeshipMyListViewAdapter(mContext);
        myListView.setAdapter(mAdapter);
    }

    /**
     * Set up institution data
     * @param centerDetailsInfo_
     */
    public void setData(CenterDetailsInfo centerDetailsInfo_) {
        this.centerDetailsInfo = centerDetailsInfo_;
        tvName.setText(centerDetailsInfo_.getC_name() + "机构");
        // The comment summary is written only inside this branch. A center with a null course list
        // therefore shows no comment data, even if it has a CommentInfo.
        if (centerDetailsInfo.getCourseInfos() != null) {
            mAdapter.addListData(centerDetailsInfo_.getCourseInfos());

            CommentInfo commentInfo = centerDetailsInfo_.getCommentInfo();
            if (commentInfo != null) {
                String sum_point = commentInfo.getSum_point();
                // The suffix 分 marks the value as a score. For example, a sum point of 4.8 shows
                // 4.8分, and 12 comments show 12条评论.
                tvCommentTotalNum.setText(sum_point + "分");
                tvCommentNum.setText(String.valueOf(commentInfo.getComment_num()) + "条评论");
                // Builds one line with three sub-scores, labelled description match, teaching
                // attitude and response speed.
                tvMiaoshu.setText("描述相符" + commentInfo.getSum_one() + ",教学态度" + commentInfo.getSum_two() + ",响应速度"
                        + commentInfo.getSum_three());
                // An empty student name shows the anonymous-user placeholder. Any other value,
                // including null, goes to setText unchanged.
                if ("".equals(commentInfo.getStudent_name())) {
                    tvCommentName.setText("匿名用户");
                } else {
                    tvCommentName.setText(commentInfo.getStudent_name());
                }
                // An empty time shows a placeholder saying there is no comment time yet.
                if ("".equals(commentInfo.getMtime())) {
                    tvCommentTime.setText("暂无评论时间");
                } else {
                    tvCommentTime.setText(commentInfo.getMtime());
                }
                tvCommentConents.setText(commentInfo.getContents());
            }
        }
    }

    @Override
    public void initLists() {
        linearComment.setOnClickListener(this);
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // checking if clicked on comment
        if (view == linearComment) {
            TeacherDetailsInfo teacherDetailsInfo = null;
            // Jump to the center's comments; no TeacherDetailsInfo is passed
            Bundle bundle = new Bundle();
            bundle.putSerializable("TeacherDetailsInfo", teacherDetailsInfo);
            // The center link man's friend id is passed as TeacherId, together with a null
            // TeacherDetailsInfo.
            bundle.putString("TeacherId", centerDetailsInfo.getCenterLinkManInfo().getFriend_id());
            startActivityNotFinish(CommentActivity.class, bundle);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A stored user info counts as logged in. If it is null, the user goes to login instead of
        // the purchase screen.
        UserInfo userInfoOfSave = mApplication.getUserInfo();
        if (userInfoOfSave != null) {
            String teacherName = centerDetailsInfo.getCenterLinkManInfo().getReceiverName();
            String teacherId = centerDetailsInfo.getCenterLinkManInfo().getFriend_id();
            // position indexes the course list that setData gave the adapter, so this relies on
            // the adapter rows keeping that order.
            String name = centerDetailsInfo.getCourseInfos().get(position).getC_name().toString();
            String price = centerDetailsInfo.getCourseInfos().get(position).getPrice().toString();
            String course_id = centerDetailsInfo.getCourseInfos().get(position).getC_id().toString();
            Bundle bundle = new Bundle();
            // The whole course list is sent along with the chosen course's name, price and id. The
            // center link man's name and friend id go as teacherName and teacherId.
            bundle.putSerializable("courseList", centerDetailsInfo.getCourseInfos());
            bundle.putString("name", name);
            bundle.putString("price", price);
            bundle.putString("teacherName", teacherName);
            bundle.putString("teacherId", teacherId);
            bundle.putString("course_id", course_id);
            startActivityNotFinish(BuyCalssHourActivity.class, bundle);
        } else {
            // Not logged in
            startActivityNotFinish(LoginActivity.class);
        }
    }

}
