/*
 * Shows a score summary and a pull-to-refresh list of comments for one subject, filtered by four
 * tabs. initDatas reads the type and id from the activity intent, selects the "all" tab and calls
 * onRefresh. A tab click restyles the tabs, sets show_type and refreshes. onRefresh and onLoadMore
 * set the page number p_id and call loadData. Its success callback fills the score header through
 * setData, appends the page to mCommentInfos and hands the whole list to the adapter. It then
 * ends, through a finally block, by stopping the list's refresh and load-more indicators.
 */
package com.vellabex.app.activity.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.CommentXListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.activity.view.XPullDownListView.IXListViewListener;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CommentContentsInfo;
import com.vellabex.app.info.CommentsInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements OnClickListener,
		IXListViewListener {
	private RelativeLayout relAllComment;
	private RelativeLayout relGoodComment;
	private RelativeLayout relNormalComment;
	private RelativeLayout relBadComment;
	private TextView tvAll;
	private TextView tvGood;
	private TextView tvNormal;
	private TextView tvBad;
	private RatingBar RatingBarZongFen;
	private TextView tvZongFen;
	private TextView tvMiaoShu;
	private TextView tvTeach;
	private TextView tvXiangYin;
	private View viewLineGood;
	private View viewLineNormal;
	private View viewLineBad;
	private View ViewLineAll;

	private XPullDownListView xListView;

	private CommentXListViewAdapter commentXListViewAdapter;

	/**
	 * Filter code sent as-is with each request: onClick maps "4" to all, "1" to good, "2" to
	 * normal and "3" to bad. The default "4" matches the tab selected in initDatas.
	 */
	private String show_type = "4";

	private int Type = 1;

	private String teacher_id;

	private List<CommentContentsInfo> mCommentInfos = new ArrayList<CommentContentsInfo>();
	/**
	 * One-based page number; a value of 1 means the accumulated comment list is discarded before
	 * and after the request.
	 */
	private int p_id = 1;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_comment);
		getActionBar().setTitle("评论");
		return false;
	}

	@Override
	public void initViews() {
		RatingBarZongFen = (RatingBar) findViewById(R.id.ratingBar1_zongFen);
		tvZongFen = (TextView) findViewById(R.id.tv_ZongFen);
		tvMiaoShu = (TextView) findViewById(R.id.tv_miaoshu_point);
		tvTeach = (TextView) findViewById(R.id.tv_teach_point);
		tvXiangYin = (TextView) findViewById(R.id.tv_xiangying_point);

		relAllComment = (RelativeLayout) findViewById(R.id.rel_all_comment);
		relGoodComment = (RelativeLayout) findViewById(R.id.rel_good_comment);
		relNormalComment = (RelativeLayout) findViewById(R.id.rel_normal_comment);
		relBadComment = (RelativeLayout) findViewById(R.id.rel_bad_comment);

		tvAll = (TextView) findViewById(R.id.tv_all_comment);
		tvGood = (TextView) findViewById(R.id.tv_good_comment);
		tvNormal = (TextView) findViewById(R.id.tv_normal_comment);
		tvBad = (TextView) findViewById(R.id.tv_bad_comment);

		ViewLineAll = findViewById(R.id.view_all);
		viewLineGood = findViewById(R.id.view_good);
		viewLineNormal = findViewById(R.id.view_normal);
		viewLineBad = findViewById(R.id.view_bad);

		xListView = (XPullDownListView) findViewById(R.id.comment_XListView);

	}

	@Override
	public void initLists() {
		relAllComment.setOnClickListener(this);
		relGoodComment.setOnClickListener(this);
		relNormalComment.setOnClickListener(this);
		relBadComment.setOnClickListener(this);
		// Load-more starts disabled and is switched on only after a page returns at least 16
		// comments.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXPullDownListViewListener(this);
	}

	@Override
	public void initDatas() {
		Bundle bundle = mActivity.getIntent().getExtras();
		// Type 1 takes the id from "TeacherId" and type 3 from "oid". Any other type leaves
		// teacher_id unset, and Type is passed to the request either way.
		Type = bundle.getInt("type");
		if (Type == 1) {
			teacher_id = bundle.getString("TeacherId");
		}
		if (Type == 3) {
			teacher_id = bundle.getString("oid");
		}
		commentXListViewAdapter = new CommentXListViewAdapter(mActivity);
		xListView.setAdapter(commentXListViewAdapter);
		// The "all" tab is styled before the first load so the highlight matches the default
		// show_type.
		changeTabStyle(relAllComment);
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		changeTabStyle(v);
		if (v == relAllComment) {
			show_type = "4";
			p_id = 1;
		} else if (v == relGoodComment) {
			show_type = "1";
			p_id = 1;
		} else if (v == relNormalComment) {
			show_type = "2";
			p_id = 1;
		} else if (v == relBadComment) {
			show_type = "3";
		}
		// onRefresh sets p_id to 1, so every tab click reloads from the first page whatever branch
		// ran above.
		onRefresh();
	}

	private void loadData() {
		// Clearing before the request drops the old tab's entries even if the request never
		// succeeds; the callback clears again for the same page.
		if (p_id == 1) {
			mCommentInfos.clear();
		}
		HttpBizHelder.getInstanceForDialog(mActivity).doShowComment(Type,
				teacher_id, show_type, String.valueOf(p_id), new JsonCallBack() {
					@Override
					public void onSuccess(String jsonResult) {
						try {
							JSONObject mJsonObject = JSON
									.parseObject(jsonResult);
							if (mJsonObject.getBoolean("success")) {
								String obj = mJsonObject.getString("obj");
								CommentsInfo commentsInfo = JSON.parseObject(
										obj, CommentsInfo.class);
								setData(commentsInfo);

								List<CommentContentsInfo> comments = commentsInfo
										.getComments();
								// 16 is the full-page size. For example, 16 comments enable
								// load-more, while 15 or a null list mark the last page and
								// disable it.
								if (comments == null || comments.size() < 16) {
									xListView.setPullLoadEnable(false);
								} else {
									xListView.setPullLoadEnable(true);
								}
								if (p_id == 1) {
									mCommentInfos.clear();
								}

								if (comments != null) {
									mCommentInfos.addAll(comments);
								}

								// The adapter always receives the whole accumulated list. For
								// example, page 1 with 16 and page 2 with 5 hand it 21 entries.
								if (mCommentInfos.size() > 0) {
									xListView.setVisibility(View.VISIBLE);
									findViewById(R.id.layout_null_data)
											.setVisibility(View.GONE);
									commentXListViewAdapter
											.addDataa(mCommentInfos);
								} else {
									findViewById(R.id.layout_null_data)
											.setVisibility(View.VISIBLE);
									xListView.setVisibility(View.GONE);
								}

							} else {
								Run.doToast(mActivity,
										mJsonObject.getString("msg"));
							}
						} catch (Exception e) {

						} finally {
							onStopLoad();
						}
					}

				});
	}

	@Override
	public void onRefresh() {
		p_id = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page; loadData keeps the entries already loaded because p_id is no
		// longer 1.
		p_id++;
		loadData();
	}

	/**
	 * Both indicators are stopped because either a refresh or a load-more may be the one in
	 * progress.
	 */
	public void onStopLoad() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
		xListView.resetRefreshTime();
	}

	private void setData(CommentsInfo commentsInfo) {
		// A null summary leaves the score header and tab counts as they were. Otherwise each tab
		// label gets its count appended after a space.
		if (commentsInfo != null) {
			String sum_point = commentsInfo.getSum_point();
			// An empty or missing sum_point counts as 0. A non-numeric value makes Float.valueOf
			// throw, the caller's catch absorbs it, and this response leaves the list as it was.
			RatingBarZongFen.setRating(TextUtils.isEmpty(sum_point) ? 0 : Float.valueOf(sum_point));
			setPoint(sum_point, tvZongFen);

			String sum_one = commentsInfo.getSum_one();
			setPoint(sum_one, tvMiaoShu);

			String sum_two = commentsInfo.getSum_two();
			setPoint(sum_two, tvTeach);

			String sum_three = commentsInfo.getSum_three();
			setPoint(sum_three, tvXiangYin);

			int comment_num = commentsInfo.getComment_num();
			tvAll.setText("全部 " + String.valueOf(comment_num));

			int high_num = commentsInfo.getHigh_num();
			tvGood.setText("好评 " + String.valueOf(high_num));

			int mid_num = commentsInfo.getMid_num();
			tvNormal.setText("中评 " + String.valueOf(mid_num));

			int low_num = commentsInfo.getLow_num();
			tvBad.setText("差评 " + String.valueOf(low_num));
		}

	}

	private void setPoint(String point, TextView view) {
		// An empty point counts as 0. A non-numeric one throws NumberFormatException, which
		// reaches loadData's catch. Only values strictly above 2.5 get the first color: for
		// example, "3.0" does, while "2.5" falls back to mainColor.
		double Point = TextUtils.isEmpty(point) ? 0 : Double.parseDouble(point);
		if (!TextUtils.isEmpty(point) && Point > 2.5) {
			view.setText(point + "分");
			view.setTextColor(getResources().getColor(
					R.color.about_class_text_color_1));
		} else {
			view.setText(point + "分");
			view.setTextColor(getResources().getColor(R.color.mainColor));
		}
	}

	/**
	 * Exactly one of the four tabs is selected, with its underline in activity_main_color and the
	 * others white. A view that is none of the four changes nothing.
	 */
	private void changeTabStyle(View view) {
		if (view == relAllComment) {
			relAllComment.setSelected(true);
			relGoodComment.setSelected(false);
			relNormalComment.setSelected(false);
			relBadComment.setSelected(false);

			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(
					R.color.activity_main_color));
			viewLineGood.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			viewLineNormal.setBackgroundColor(mActivity.getResources()
					.getColor(R.color.white));
			viewLineBad.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));

		} else if (view == relGoodComment) {
			relAllComment.setSelected(false);
			relGoodComment.setSelected(true);
			relNormalComment.setSelected(false);
			relBadComment.setSelected(false);

			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			viewLineGood.setBackgroundColor(mActivity.getResources().getColor(
					R.color.activity_main_color));
			viewLineNormal.setBackgroundColor(mActivity.getResources()
					.getColor(R.color.white));
			viewLineBad.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
		} else if (view == relNormalComment) {
			relAllComment.setSelected(false);
			relGoodComment.setSelected(false);
			relNormalComment.setSelected(true);
			relBadComment.setSelected(false);

			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			viewLineGood.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			viewLineNormal.setBackgroundColor(mActivity.getResources()
					.getColor(R.color.activity_main_color));
			viewLineBad.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
		} else if (view == relBadComment) {
			relAllComment.setSelected(false);
			relGoodComment.setSelected(false);
			relNormalComment.setSelected(false);
			relBadComment.setSelected(true);

			ViewLineAll.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			viewLineGood.setBackgroundColor(mActivity.getResources().getColor(
					R.color.white));
			viewLineNormal.setBackgroundColor(mActivity.getResources()
					.getColor(R.color.white));
			viewLineBad.setBackgroundColor(mActivity.getResources().getColor(
					R.color.activity_main_color));

		}
	}
}
