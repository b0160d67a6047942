/*
 * Shows the home tab of an education center's detail screen: its description, its photo album and
 * its newest comment. initDatas attaches the album adapter and reads the center id and
 * allied-teacher id from the arguments. firstPreLoadData requests the home data and passes the
 * parsed result to setData, which fills the three sections, each switching between content and a
 * placeholder. The photo URLs are kept so that tapping a grid cell opens a photo viewer at that
 * index. The all-comments bar appears only when more than one comment exists, and it opens the
 * comment list for the teacher id.
 */
package com.vellabex.app.activity.fragment.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.TeacherDetailAlbumInfoAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.activity.view.XGridView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.CenterDetailHomeInfo;
import com.vellabex.app.info.ShowCommentInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class CenterDetailHomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 教育中心描述
	 */
	private TextView tvCenterDesc, tvNotDesc;
	
	//中心相册
	private XGridView mPhotoGV;
	private TextView tvNullPhoto;
	
	/**
	 * Null until setData runs after a successful load; the grid click handler reads it to build
	 * the viewer's list.
	 */
	private ArrayList<String> photourl;
	
	/******************************最新评论 *****************************/
	
	/**
	 * 无评论的提示和最新评论的布局
	 */
	private View noComment, layoutComment;
	
	
	/**
	 * 查看全部评论
	 */
	private LinearLayout checkAllComment;
	/**
	 * 评论人的头像
	 */
	private CircleImageView mCommentHead;
	/**
	 * 评论人的名字，评论的类型文字，评论的内容，发表评论的时间
	 */
	private TextView tvCommentName, tvCommentType, tvCommentConents, tvCommentDate;
	/**
	 * 该中心有多少评论
	 */
	private TextView tvCommentNum;

	private TeacherDetailAlbumInfoAdapter mAdapter;
	
    /**
     * 教育中心ID
     */
    private String centerId;
    /*
     * 联盟老师ID
     */
    private String connentId;
    /**
     * 评论类型的图标
     */
    private Drawable leftDrawable;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// A failure from getActionBar is ignored so that creation still completes.
    	try {
			getActionBar().setShowTitleBar(false);
		} catch (Exception e) {
		}
    }
    
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setContentView(R.layout.fragment_center_detail_home);
		
		return true;
	}

	@Override
	public void initViews() {
		
		tvCenterDesc = (TextView) findViewById(R.id.tv_center_desc);
		tvNotDesc = (TextView) findViewById(R.id.tv_not_center_desc);
		
		layoutComment = findViewById(R.id.layout_comment_ll);
		noComment = findViewById(R.id.tv_no_comment);
		checkAllComment = (LinearLayout) findViewById(R.id.linear_all_comment);
		mCommentHead = (CircleImageView) findViewById(R.id.iv_comment_man);
		tvCommentName = (TextView) findViewById(R.id.tv_comment_name);
		tvCommentType = (TextView) findViewById(R.id.tv_comment_type);
		tvCommentConents = (TextView) findViewById(R.id.tv_comment_conents);
		tvCommentDate = (TextView) findViewById(R.id.tv_comment_date);
		tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
		
		
		mPhotoGV = (XGridView) findViewById(R.id.center_detail_photo_gv);
		tvNullPhoto = (TextView) findViewById(R.id.tv_null_photo);
		
		
		
		mPhotoGV.setScreenType(1);
		
		
	}

	@Override
	public void initLists() {

		// The fragment handles this click itself; onClick matches the view by identity.
		checkAllComment.setOnClickListener(this);

		mPhotoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				//如果该中心有上传相册，则是点击浏览大图
				if (photourl.size() > 0) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					//0代表相册的浏览
					bundle.putInt("type", 0);
					bundle.putStringArrayList("photoList", photourl);
					startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_CHECK_PHOTO, bundle));
				}
			}
		});
		
	}

	@Override
	public void firstPreLoadData() {
		
		// Asynchronous; both callbacks end the preload, one as complete and one as failed.
		HttpBizHelder.getInstance(mActivity).doCenterDetailHome(centerId, new JsonCallBack() {
			@Override
			public void onSuccess(final String jsonResult) {
				JSONObject mJsonObject = JSON.parseObject(jsonResult);
				// A reply with "success" false only toasts "msg" and is still reported as
				// complete; only HTTP errors count as a failed preload.
				if (null != mJsonObject && mJsonObject.getBoolean("success")) {
					// "obj" is a nested JSON string that is parsed a second time into the home
					// data object.
					String obj = mJsonObject.getString("obj");
					CenterDetailHomeInfo mCenterDetailHomeInfo = JSON.parseObject(
							obj, CenterDetailHomeInfo.class);
					if (mCenterDetailHomeInfo != null) {
						setData(mCenterDetailHomeInfo);
					}
				} else if (null != mJsonObject) {
					Run.doToast(mActivity, mJsonObject.getString("msg"));
				}
				notifyPreLoadComplete();
			}

			@Override
			public void onFailure(HttpException httpException, String msg) {
				super.onFailure(httpException, msg);
				notifyPreLoadFailure();
			}
		});	
		
	}

	/**
	 * 从Bundle中获得数据
	 */
	@Override
	public void initDatas() {

		// The adapter is attached before the arguments are read; this relies on initViews having
		// created mPhotoGV.
		mAdapter = new TeacherDetailAlbumInfoAdapter(mActivity);
		mPhotoGV.setAdapter(mAdapter);
		
		// Arguments must be set, because getArguments is dereferenced directly.
		Bundle bundle = getArguments();
		 //获取教育中心的ID
		centerId = bundle.getString("centerId");
		connentId = bundle.getString("connentId");
		
	}
	
	/**
	 * 显示中心描述、中心相册和最新评论
	 * 
	 * @param mCenterDetailHomeInfo 实体对象
	 */
	private void setData(CenterDetailHomeInfo mCenterDetailHomeInfo) {
		
		//=============================================中心描述===================================================
		String desc = mCenterDetailHomeInfo.getDesc();
		// Null and empty descriptions are treated alike and show the "no description" view
		// instead.
		if (TextUtils.isEmpty(desc)) {
			tvNotDesc.setVisibility(View.VISIBLE);
			tvCenterDesc.setVisibility(View.GONE);
		}else {
			tvNotDesc.setVisibility(View.GONE);
			tvCenterDesc.setVisibility(View.VISIBLE);
			tvCenterDesc.setText(desc);
		}
		
		//=============================================中心相册===================================================
		photourl = mCenterDetailHomeInfo.getPhotourl();
		// On the empty branch the adapter is left as it is and only the placeholder text is shown.
		if (photourl.size() > 0) {
			mAdapter.addItems(photourl);
			tvNullPhoto.setVisibility(View.GONE);
		}else {
			tvNullPhoto.setVisibility(View.VISIBLE);
		}
		
		//=============================================最新评论===================================================
		
		ShowCommentInfo show_comment = mCenterDetailHomeInfo.getShow_comment();
		// A null show_comment means the center has no comments, so the placeholder branch below is
		// used.
		if (show_comment != null) {

			//最新评论控件可见
			layoutComment.setVisibility(View.VISIBLE);
			//无评论控件不可见
			noComment.setVisibility(View.GONE);

			//评论的总条数
			int comment_num = show_comment.getComment_num();
			//当前评论的名字
			String student_name = show_comment.getStudent_name();
			//当前评论的类型
			int comment_type = show_comment.getComment_type();
			//当前评论的内容
			String contents = show_comment.getContents();
			//当前评论的时间
			String mtime = show_comment.getMtime();
			//当前评论的头像图片
			String st_imgurl = show_comment.getSt_imgurl();

			tvCommentName.setText(TextUtils.isEmpty(student_name) ? "未命名" : student_name);
			/***************************************评论类型*****************************************/
			
			if (comment_type ==  1 ) {
				//好评
				leftDrawable = getResources().getDrawable(R.drawable.icon_comment_good);
				tvCommentType.setText("好评");
				tvCommentType.setTextColor(getResources().getColor(R.color.about_class_text_color_1));
			} else if (comment_type ==  2) {
				//中评
				leftDrawable = getResources().getDrawable(R.drawable.icon_comment_normal);
				tvCommentType.setTextColor(getResources().getColor(R.color.mainColor));
				tvCommentType.setText("中评");
			}else {
				//差评
				leftDrawable = getResources().getDrawable(R.drawable.icon_comment_bad);
				tvCommentType.setTextColor(getResources().getColor(R.color.gray));
				tvCommentType.setText("差评");
			}
			//get the minimum bounds for the first frame of the drawable
			//and set the drawable left
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			tvCommentType.setCompoundDrawables(leftDrawable, null, null, null);
			//评论内容，为空的时候显示默认文字
			tvCommentConents.setText(TextUtils.isEmpty(contents) ? "暂无评论内容" : contents);
			//评论时间
			tvCommentDate.setText(TextUtils.isEmpty(mtime) ? "暂无评论时间" : mtime);
			//当前评论人的头像
			ImageLoadHelder.getInstances().load(mCommentHead, HttpUri.getHeadimageUri() + st_imgurl);
			
			//设置显示多少条评论条数
			if (comment_num > 1) {
				checkAllComment.setVisibility(View.VISIBLE);
				tvCommentNum.setText("查看全部评论(共"+ String.valueOf(comment_num) +"条)");
			}else {
				checkAllComment.setVisibility(View.GONE);
			}

		}else {
			//当前中心无评论内容
			noComment.setVisibility(View.VISIBLE);
			// Also hides the all-comments bar, since there is nothing more to list.
			checkAllComment.setVisibility(View.GONE);
			layoutComment.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		
		// Compared by reference, because this handler is registered only on checkAllComment.
		if (v == checkAllComment) {

			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			// The teacher id goes under the key "TeacherId", with a lowercase d, which the comment
			// screen must read exactly.
			bundle.putString("TeacherId", connentId);
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SHOW_COMMENT, bundle));
		}
		
	}
	
}
