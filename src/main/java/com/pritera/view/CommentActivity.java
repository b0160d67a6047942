/*
 * Shows a teacher's rating summary and a paged, filterable list of comments fetched through
 * TeacherBiz. initDatas fills the four scores from the TeacherDetailsInfo extra, or zeros when it
 * is absent, requests page 1 with filter "4" and attaches an empty adapter. The radio buttons
 * change the show_type filter, while pull-to-refresh and load-more move the shared page counter
 * p_id. Every reply comes back as control 451 in onNetworkResoult, which appends non-empty pages
 * to whichever adapter is currently attached. Clearing the list swaps in a new adapter instead of
 * emptying the old one.
 */
package com.pritera.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.CommentXListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.TeacherBiz;
import com.pritera.control.Controls;
import com.pritera.custom.XListView;
import com.pritera.info.CommentInfo;
import com.pritera.info.CommonInfo;
import com.pritera.info.TeacherDetailsInfo;
import com.pritera.utils.CommonUtil;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity implements XListView.IXListViewListener{

	private ImageView ivBack;//返回按钮
	
	private TextView tvZongFen;
	private TextView tvMiaoShu;
	private TextView tvTeach;
	private TextView tvXiangYin;
	private TextView tvTotalComment;  //共有多少条评论
	
	private RatingBar RatingBarZongFen;
	private RatingBar RatingBarMiaoShu;
	private RatingBar RatingBarTeach;
	private RatingBar RatingBarXiangYin;
	
	private RadioButton rbAll;
	private RadioButton rbGood;
	private RadioButton rbNornal;
	private RadioButton rbBad;
	
	private XListView xListView;
	
	private CommentXListViewAdapter commentXListViewAdapter;
	
	
	/**
	 * Created in initDatas. Refresh and load-more post their work through it with a one-second
	 * delay.
	 */
	private Handler mHandler;
	
	private TeacherDetailsInfo teacherDetailsInfo;
	private String teacher_id;
	/**
	 * Filter code sent with every request. "4" is both the starting value and the one set by the
	 * all button.
	 */
	private String show_type="4";
	/**
	 * Number of the page last requested, starting at 1 and sent as a string. Filter clicks,
	 * refresh, load-more and empty replies all change it.
	 */
	private int p_id=1;
	
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		
		tvZongFen = (TextView) findViewById(R.id.tv_ZongFen);
		tvMiaoShu = (TextView) findViewById(R.id.tv_MiaoShuFen);
		tvTeach = (TextView) findViewById(R.id.tv_TeachFen);
		tvXiangYin= (TextView) findViewById(R.id.tv_XiangYinFen);
		tvTotalComment = (TextView)findViewById(R.id.tv_CommentTotal);
		
		RatingBarZongFen = (RatingBar) findViewById(R.id.ratingBar1_zongFen);
		RatingBarMiaoShu = (RatingBar) findViewById(R.id.ratingBar_MiaoShu);
		RatingBarTeach = (RatingBar) findViewById(R.id.ratingBar_Teache);
		RatingBarXiangYin = (RatingBar) findViewById(R.id.ratingBar_xiangying);
		
		rbAll = (RadioButton) findViewById(R.id.rb_all);
		rbGood = (RadioButton) findViewById(R.id.rb_good);
		rbNornal = (RadioButton) findViewById(R.id.rb_normoal);
		rbBad = (RadioButton) findViewById(R.id.rb_bad);
		
		xListView = (XListView) findViewById(R.id.comment_XListView);
		
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		rbAll.setOnClickListener(this);
		rbGood.setOnClickListener(this);
		rbNornal.setOnClickListener(this);
		rbBad.setOnClickListener(this);
		
		//初始化
		 xListView.setPullLoadEnable(true);
		 xListView.setPullRefreshEnable(true);
		 xListView.setXListViewListener(this);
		 
		
		
	}

	@Override
	public void initDatas() {
		Bundle bundle = getIntent().getExtras();
		// The teacher id is read as a String and passed unchanged to every showComment call.
		teacher_id = bundle.getString("TeacherId");
		
		teacherDetailsInfo = (TeacherDetailsInfo) bundle.getSerializable("TeacherDetailsInfo");
	
		// The same four values drive both the score labels and the rating bars.
		if(teacherDetailsInfo != null){
			
			tvZongFen.setText(teacherDetailsInfo.getSum_point()+"分");
			tvTotalComment.setText("共"+teacherDetailsInfo.getComment_num()+"条评论");
			RatingBarZongFen.setRating(Float.valueOf(teacherDetailsInfo.getSum_point())); 
			RatingBarMiaoShu.setRating(Float.valueOf(teacherDetailsInfo.getSum_one())); 
			RatingBarTeach.setRating(Float.valueOf(teacherDetailsInfo.getSum_two())); 
			RatingBarXiangYin.setRating(Float.valueOf(teacherDetailsInfo.getSum_three())); 
			tvMiaoShu.setText(teacherDetailsInfo.getSum_one()+"分");
			tvTeach.setText(teacherDetailsInfo.getSum_two()+"分");
			tvXiangYin.setText(teacherDetailsInfo.getSum_three()+"分");
			
		}else{
			
			// Without the extra, every label and bar shows zero and the total reads 0 comments.
			tvZongFen.setText("0.0分");
			tvTotalComment.setText("共0条评论");
			RatingBarZongFen.setRating(Float.valueOf("0.0")); 
			RatingBarMiaoShu.setRating(Float.valueOf("0.0")); 
			RatingBarTeach.setRating(Float.valueOf("0.0")); 
			RatingBarXiangYin.setRating(Float.valueOf("0.0")); 
			tvMiaoShu.setText("0.0分");
			tvTeach.setText("0.0分");
			tvXiangYin.setText("0.0分");
		}
		
		
		 
		//获取评论列表
		 TeacherBiz.getInstance(mContext).showComment(teacher_id,show_type,String.valueOf(p_id));
		
		 mHandler = new Handler();
		 
		 // The adapter is created after the first request is sent. onNetworkResoult appends to
		 // commentXListViewAdapter, so the adapter must exist by the time a 451 reply is handled.
		 commentXListViewAdapter = new CommentXListViewAdapter(CommentActivity.this);
		 xListView.setAdapter(commentXListViewAdapter);
		
		
	}

	@Override
	public void onClick(View v) {
		
		if(v == ivBack){
			
			onBackPressed();
			
		}else if(v == rbAll){ //全部点击
			
			// Each filter button repeats the same steps with its own code: set show_type, reset
			// the page, swap in an empty adapter and request page 1.
			show_type = "4";
			// Switching filter starts again at page 1 with an empty list.
			p_id = 1;
			clearComments();
			TeacherBiz.getInstance(mContext).showComment(teacher_id,show_type,String.valueOf(p_id));
			
		}else if(v == rbGood){ //好评点击
			
			show_type = "1";
			p_id = 1;
			clearComments();
			TeacherBiz.getInstance(mContext).showComment(teacher_id,show_type,String.valueOf(p_id));
			
		}else if(v == rbNornal){ //普通点击
			
			
			show_type = "2";
			p_id = 1;
			clearComments();
			TeacherBiz.getInstance(mContext).showComment(teacher_id,show_type,String.valueOf(p_id));
			
		}else if(v == rbBad){ //差评点击
			
			show_type = "3";
			p_id = 1;
			clearComments();
			TeacherBiz.getInstance(mContext).showComment(teacher_id,show_type,String.valueOf(p_id));
			
		}
		
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult) {
		
		// Closing the dialog first means it also goes away on failure.
		TeacherBiz.getInstance(this).closeProgressDialog();
		
		if (state == Controls.ConnectState.Failure) { // 请求不成功
		
			toToast("请求失败，请检查网络！");
			
		}else if(control == 451){
			
			// The parsed result carries a success flag, a message and the comment list. A false
			// flag only shows the server's msg.
			CommonInfo parserCommentJson = JSONUtil.parserCommentJson(resoult);
			boolean isSuccess = parserCommentJson.isSuccess();
			if(isSuccess){
				
				ArrayList<CommentInfo> commentInfos = parserCommentJson.getCommentsInfo().getCommentInfos();
				// An empty page hides the list view only when no rows are shown; past the last
				// page the page number steps back.
				if(commentInfos.size() > 0){
					  // The list is made visible again because an earlier empty reply may have
					  // hidden it. Rows are appended, so after a filter change or refresh they
					  // land in the fresh adapter from clearComments.
					  xListView.setVisibility(View.VISIBLE);
					  commentXListViewAdapter.addDataa(commentInfos);
					  
				}else{
					
					// Example: after page 3, a load-more raises p_id to 4; an empty reply brings
					// it back to 3, so the next load-more asks for page 4 again.
					if (p_id > 1) {
						p_id--;
					}
					if (commentXListViewAdapter.getCount() == 0) {
						xListView.setVisibility(View.GONE);
					}
					
				}
				
			}else{
				toToast(parserCommentJson.getMsg());
			}
			
		}
		
	}
	
	
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// After one second, refresh steps p_id back one page (never below 1), empties the list and
		// requests only that page. For example, from p_id 3 it clears everything and loads page 2
		// alone. stopRefresh runs right after the request is sent, without waiting for the reply.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				if (p_id > 1) {
					p_id--;
				}
				clearComments();
				TeacherBiz.getInstance(mContext).showComment(teacher_id,show_type,String.valueOf(p_id));
				xListView.stopRefresh();
				xListView.setRefreshTime(CommonUtil.getCharacterAndNumber());
			}
		}, 1000);
		
		
	}
	
	/**
	 * 上拉加载更多
	 * 
	 */
	@Override
	public void onLoadMore() {
		// After one second, this requests the next page and ends the footer's loading state at
		// once, without waiting for the reply.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {

				loadMoreItems();

				xListView.stopLoadMore();
			}
			
		}, 1000);
		
		
	}
	private void loadMoreItems(){  //加载下一页的数据
		
		// p_id grows here and steps back when a page comes back empty; it is shared with the
		// refresh and filter requests.
		p_id ++;
		TeacherBiz.getInstance(mContext).showComment(teacher_id,show_type,String.valueOf(p_id));
	}
	
	
	private void clearComments(){
		// Replaces the adapter rather than removing its rows. Later replies append to the new one,
		// since onNetworkResoult always reads the field.
		commentXListViewAdapter = new CommentXListViewAdapter(CommentActivity.this);
		xListView.setAdapter(commentXListViewAdapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the TeacherBiz singleton after the base teardown.
		TeacherBiz.getInstance(mContext).closeBiz();
	}

	
}
