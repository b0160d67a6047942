/*
 * Shows a teacher's home tab. It fetches the teacher's details for the device's current location,
 * then fills sections for teaching info, resume, photo album, one featured student comment and the
 * linked organization. Views are looked up in initViews, listeners are wired in initLists, and
 * initDatas reads the teacher id that firstPreLoadData sends with the request, so initDatas must
 * run before the load. The parsed TeacherDetailHomeInfo is kept in a field. Click handlers read it
 * to decide whether to open another screen through Run.doAgentIntent and with which bundle, and
 * they do nothing until a successful response has stored it.
 */
package com.vellabex.app.activity.fragment.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.TeacherDetailAlbumInfoAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.CheckCenterTipsDialog;
import com.vellabex.app.activity.view.AutoIndentView;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.activity.view.RoundImageView;
import com.vellabex.app.activity.view.XGridView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.TeacherDetailHomeCommentInfo;
import com.vellabex.app.info.TeacherDetailHomeInfo;
import com.vellabex.app.info.TeacherDetailHomeRecordInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.DateUtil;
import com.vellabex.app.utils.Run;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class TeacherDetailHomeFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener
{
	// 教学地点
	private TextView					mTeachingAddressTV;
	private View						mTeachingAddressView;
	// 教学信息
	private AutoIndentView				mTeachingInfoView;
	// 从业年资
	private TextView					mTeachingSeniorityTV;
	// 上课时间
	private TextView					mTeachingDateTV;
	private View						mTeachingDateView;
	// 提示入口
	private View						mTeachingHintView;
	// 教师简历
	private View						mRecordView;
	private TextView					mRecordDateTV;
	private TextView					mRecordTitleTV;
	private TextView					mRecordNumTV;
	// 相册
	private XGridView					mAlbumInfoGV;
	private TeacherDetailAlbumInfoAdapter	mAlbumInfoAdapter;
	private View						mAlbumHintView;
	/**
	 * Stays null until a response with success true has been parsed; onClick checks it before
	 * handling any view.
	 */
	private TeacherDetailHomeInfo		mTeacherDetailHomeInfo;
	/**
	 * Read from the "TeacherID" argument in initDatas. It is sent as a string to the detail
	 * request and comment list, and parsed to an int for the schedule screen.
	 */
	private String						mTeacherId;
	// 评论
	private View						mCommentView;
	private CircleImageView				mCommentPicIV;
	private TextView					mCommentNameTV;
	private TextView					mCommentContentTV;
	private TextView					mCommentTimeTV;
	private TextView					mCommentNumTV;
	private TextView					mCommentPraiseTV;
	// 教学区域标签的文字颜色和背景
	private int[]						mColors		= new int[] {
			R.color.activity_main_color, R.color.oranger_2,
			R.color.tianlan							};
	/**
	 * Parallel to mColors, and both hold three entries. Tag i uses index i % 3 in each array, so
	 * text color and background always come from the same slot.
	 */
	private int[]						mBgColors	= new int[] {
			R.drawable.shape_fillet_maincolor_transparent_color,
			R.drawable.shape_fillet_orgen_transparent_color,
			R.drawable.shape_fillet_bule_transparent_color };
	// 机构
	private View						mOrgLayout;
	private View						mCheckOrgDetailLayoput;
	private RoundImageView				mRoundImageView;
	private TextView					mOrgNameTV;
	private TextView					mOrgSignTV;
	/**
	 * Replaced each time a comment's rating is rendered; it keeps the icon of the last rating
	 * shown.
	 */
	private Drawable leftDrawable = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Any exception from hiding the title bar is swallowed so fragment creation still
			// completes.
			getActionBar().setShowTitleBar(false);
		} catch (Exception e)
		{
		}
	}
	
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		setContentView(R.layout.fragment_teacher_detail_home);
		return true;
	}
	
	@Override
	public void firstPreLoadData()
	{
		// The request needs coordinates. Without a location fix no request is sent and the preload
		// is reported as failed.
		BDLocation mBdLocation = BaseApplocation.getInstances().getBDLocation();
		if (mBdLocation != null)
		{
			// Coordinates go out as the decimal text of the doubles returned by BDLocation.
			String lat_pos = String.valueOf(mBdLocation.getLatitude());
			String lng_pos = String.valueOf(mBdLocation.getLongitude());
			HttpBizHelder.getInstance(mActivity)
					.doObtainTeacherHomeDetail(mTeacherId, lat_pos, lng_pos,
							new JsonCallBack()
							{
								
								@Override
								public void onSuccess(String jsonResult)
								{
									
									JSONObject mJsonObject = JSON.parseObject(jsonResult);
									// When success is false the body is not parsed and no section
									// is filled, but the preload is still reported complete, so
									// the page shows its layout defaults.
									if (mJsonObject.getBoolean("success"))
									{
										mTeacherDetailHomeInfo = JSON.parseObject(
												mJsonObject.getString("obj"),
												TeacherDetailHomeInfo.class);
										doInitTeacherDetailHome(mTeacherDetailHomeInfo);
									}
									notifyPreLoadComplete();
								}
								
								@Override
								public void onFailure(HttpException httpException,
										String msg)
								{
									// The base callback runs first, then the host is told the
									// preload failed.
									super.onFailure(httpException, msg);
									notifyPreLoadFailure();
								}
								
							});
		} else
		{
			notifyPreLoadFailure();
			Run.doToast(mActivity, "定位失败, 请稍后再试");
		}
	}
	
	@Override
	public void initViews()
	{
		mTeachingSeniorityTV = (TextView) findViewById(R.id.teacher_detail_home_teaching_seniority);
		mTeachingAddressTV = (TextView) findViewById(R.id.teacher_detail_home_teaching_address);
		mTeachingInfoView = (AutoIndentView) findViewById(R.id.teacher_detail_home_teaching_info_view);
		mTeachingDateTV = (TextView) findViewById(R.id.teacher_detail_home_teaching_date);
		mTeachingHintView = findViewById(R.id.teacher_detail_home_teaching_hint);
		mTeachingAddressView = findViewById(R.id.teacher_detail_home_teaching_address_layout);
		mTeachingDateView = findViewById(R.id.teacher_detail_home_teaching_date_layout);
		mRecordView = findViewById(R.id.teacher_detail_home_record_layout);
		mRecordDateTV = (TextView) findViewById(R.id.teacher_detail_home_record_date);
		mRecordTitleTV = (TextView) findViewById(R.id.teacher_detail_home_record_title);
		mRecordNumTV = (TextView) findViewById(R.id.teacher_detail_home_record_num);
		mAlbumHintView = findViewById(R.id.teacher_detail_home_album_hint);
		mAlbumInfoGV = (XGridView) findViewById(R.id.teacher_detail_album_info_gv);
		mCommentView = findViewById(R.id.teacher_detail_home_comment_layout);
		mCommentPicIV = (CircleImageView) findViewById(R.id.teacher_detail_home_comment_pic);
		mCommentNameTV = (TextView) findViewById(R.id.teacher_detail_home_comment_name);
		mCommentContentTV = (TextView) findViewById(R.id.teacher_detail_home_comment_content);
		mCommentTimeTV = (TextView) findViewById(R.id.teacher_detail_home_comment_time);
		mCommentPraiseTV = (TextView) findViewById(R.id.teacher_detail_home_comment_praise);
		mCommentNumTV = (TextView) findViewById(R.id.teacher_detail_home_comment_num);
		mOrgLayout = findViewById(R.id.linear_org_layout);
		mCheckOrgDetailLayoput = findViewById(R.id.lineat_go_org_detail);
		mRoundImageView = (RoundImageView) findViewById(R.id.iv_org);
		mOrgNameTV = (TextView) findViewById(R.id.tv_org_name);
		mOrgSignTV = (TextView) findViewById(R.id.tv_org_sign);
	}
	
	@Override
	public void initLists()
	{
		mTeachingHintView.setOnClickListener(this);
		mTeachingAddressView.setOnClickListener(this);
		mTeachingDateView.setOnClickListener(this);
		mRecordNumTV.setOnClickListener(this);
		mAlbumInfoGV.setOnItemClickListener(this);
		mCommentNumTV.setOnClickListener(this);
		mCheckOrgDetailLayoput.setOnClickListener(this);
	}
	
	@Override
	public void initDatas()
	{
		mAlbumInfoGV.setScreenType(1);
		mAlbumInfoAdapter = new TeacherDetailAlbumInfoAdapter(mActivity);
		mAlbumInfoGV.setAdapter(mAlbumInfoAdapter);
		
		// Must be set before firstPreLoadData runs, because that request and several click targets
		// read mTeacherId.
		mTeacherId = getArguments().getString("TeacherID");
	}
	
	@Override
	public void onClick(View view)
	{
		if (mTeacherDetailHomeInfo != null)
		{
			// 教学地址
			if (view == mTeachingAddressView)
			{
				// Both coordinates must be non-empty to open the map. Distance and address are
				// passed along as given and may be empty.
				if (!TextUtils.isEmpty(mTeacherDetailHomeInfo.getTech_lng_pos())
						&& !TextUtils.isEmpty(mTeacherDetailHomeInfo.getTech_lat_pos()))
				{
					Bundle bundle = new Bundle();
					bundle.putString("lng", mTeacherDetailHomeInfo.getTech_lng_pos());
					bundle.putString("lat", mTeacherDetailHomeInfo.getTech_lat_pos());
					bundle.putString("distance", mTeacherDetailHomeInfo.getDest());
					bundle.putString("address", mTeacherDetailHomeInfo.getAddress());
					startActivity(Run.doAgentIntent(mActivity,
							Agent.FRAGMENT_TEACHER_DETAIL_ADDRESS_MAP, bundle));
					
				} else
				{
					Run.doToast(mActivity, "暂无所在地址");
				}
			}
			// 上课时间
			else if (view == mTeachingDateView)
			{
				if (mTeacherDetailHomeInfo == null
						|| TextUtils.isEmpty(mTeacherDetailHomeInfo.getCrs_sche()))
				{
					Run.doToast(mActivity, "暂无上课时间");
					
				} else
				{
					Bundle bundle = new Bundle();
					// The schedule screen takes the teacher id as an int, with CourseId 0 in place
					// of a specific course.
					bundle.putInt("TeacherId", Integer.parseInt(mTeacherId));
					bundle.putInt("CourseId", 0);
					startActivity(Run.doAgentIntent(mActivity,
							Agent.FRAGMENT_COURSE_DETAILS_CHECK_KY, bundle));
				}
			}
			// 提示框
			else if (view == mTeachingHintView)
			{
				showCenterDialog();
			}
			// 查看更多
			else if (view == mRecordNumTV)
			{
				// 查看更多简历
				if (mTeacherDetailHomeInfo.getResume().size() > 0)
				{
					Bundle bundle = new Bundle();
					bundle.putSerializable("RecordInfos",
							mTeacherDetailHomeInfo.getResume());
					startActivity(Run.doAgentIntent(mActivity,
							Agent.FRAGMENT_RESUME, bundle));
				}
				
			} else if (view == mCommentNumTV)
			{
				if (mTeacherDetailHomeInfo.getComment_num() > 0)
				{
					Bundle bundle = new Bundle();
					// Type 1 together with the teacher id selects the teacher's comments on the
					// comment screen.
					bundle.putInt("type", 1);
					bundle.putString("TeacherId", mTeacherId);
					startActivity(Run.doAgentIntent(mActivity,
							Agent.FRAGMENT_SHOW_COMMENT, bundle));
				}
			}
			// 进入机构详情界面
			else if (view == mCheckOrgDetailLayoput)
			{
				if (mTeacherDetailHomeInfo.getEnt_id() > 0)
				{
					Bundle bundle = new Bundle();
					// The organization screen receives the teacher id as "tid", not the
					// organization id; ent_id only decides whether the link is active.
					bundle.putString("tid", mTeacherId);
					startActivity(Run.doAgentIntent(mActivity,
							Agent.FRAGMENT_ORGANIZATION_TEACHER_DETAIL, bundle));
				}
			}
			
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Bundle bundle = new Bundle();
		// The tapped grid position becomes the start index into the full photo list, so tapping
		// the third thumbnail opens the viewer at index 2.
		bundle.putInt("position", position);
		bundle.putInt("type", 0);
		bundle.putStringArrayList("photoList", mTeacherDetailHomeInfo.getPhotourl());
		startActivity(Run.doAgentIntent(mActivity,
				Agent.FRAGMENT_CHECK_PHOTO,
				bundle));
	}
	
	protected void doInitTeacherDetailHome(TeacherDetailHomeInfo info)
	{
		// A null info leaves every section as the layout defined it.
		if (info != null)
		{
			// 教学信息
			initTeachingInfoData(info);
			// 教师简历
			initRecordInfoData(info);
			// 相册信息
			initAlbumInfoData(info);
			// 评论信息
			initCommentInfoData(info);
			
			// 机构信息
			initOrgData(info);
		}
	}
	
	/**
	 * 机构信息
	 */
	private void initOrgData(TeacherDetailHomeInfo info)
	{
		if (info.getEnt_id() > 0)
		{
			mOrgLayout.setVisibility(View.VISIBLE);
			ImageLoadHelder.getInstances().load(mRoundImageView, info.getOrg_url());
			String org_name = info.getOrg_name();
			mOrgNameTV.setText(TextUtils.isEmpty(org_name) ? "暂无机构名" : org_name);
			List<String> signs = info.getSign();
			// Shows at most the first two tags, joined by a tab: ["A","B","C"] becomes "A\tB".
			// With no tags the sign view keeps whatever text it already had.
			if (signs.size() > 0)
			{
				if (signs.size() > 1)
				{
					mOrgSignTV.setText(signs.get(0) + "\t" + signs.get(1));
				} else
				{
					mOrgSignTV.setText(signs.get(0));
				}
			}
		} else
		{
			// A teacher with ent_id 0 or below has no organization, so the whole block is hidden.
			mOrgLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 教师简历
	 */
	private void initRecordInfoData(TeacherDetailHomeInfo info)
	{
		List<TeacherDetailHomeRecordInfo> mRecordInfos = info.getResume();
		if (mRecordInfos.isEmpty())
		{
			// Only the section body is hidden. The count text still changes to the no-more-records
			// message.
			mRecordView.setVisibility(View.GONE);
			mRecordNumTV.setText("暂无更多履历");
			
		} else
		{
			mRecordView.setVisibility(View.VISIBLE);
			// Only the first entry is previewed; the count covers every entry, so three entries
			// yield a link mentioning 3.
			mRecordNumTV.setText("查看更多(共" + mRecordInfos.size() + "条履历)");
			TeacherDetailHomeRecordInfo mRecordInfo = mRecordInfos.get(0);
			mRecordTitleTV.setText(mRecordInfo.getContents());
			mRecordDateTV.setText(mRecordInfo.getRestime());
		}
	}
	
	/**
	 * 教学信息
	 */
	private void initTeachingInfoData(TeacherDetailHomeInfo info)
	{
		// 教学区域
		initTeachingArea(info.getRegion_list());
		// 从业年资
		mTeachingSeniorityTV.setText(info.getTechage() + " 年(教龄)");
		// 提示入口是否显示
		boolean is_kwm = "1".equals(String.valueOf(info.getIs_kwm()));
		mTeachingHintView.setVisibility(is_kwm ? View.VISIBLE : View.GONE);
		// 教学地点
		if (TextUtils.isEmpty(info.getAddress()))
		{
			mTeachingAddressTV.setText("暂无所在地址");
			// Placeholder text is drawn smaller and gray so it stands apart from real data.
			mTeachingAddressTV.setTextSize(13);
			mTeachingAddressTV.setTextColor(getResources().getColor(R.color.gray));
			
		} else
		{
			mTeachingAddressTV.setText(info.getAddress());
		}
		// 上课时间
		if (TextUtils.isEmpty(info.getCrs_sche()))
		{
			mTeachingDateTV.setText("暂无上课时间");
			mTeachingDateTV.setTextSize(13);
			mTeachingDateTV.setTextColor(getResources().getColor(R.color.gray));
		} else
		{
			mTeachingDateTV.setText(info.getCrs_sche());
		}
	}
	
	/**
	 * 教学区域
	 */
	private void initTeachingArea(List<String> contents)
	{
		// 各种颜色
		if (contents.isEmpty())
		{
			View convertView = View.inflate(mActivity,
					R.layout.item_teacherdetail_area_mygridview, null);
			TextView mTextView = (TextView) convertView.findViewById(R.id.tv_cityName);
			mTextView.setText("暂无更多");
			mTextView.setTextSize(13);
			mTextView.setBackgroundColor(mActivity.getResources().getColor(
					android.R.color.white));
			mTextView.setTextColor(mActivity.getResources().getColor(R.color.gray));
			mTeachingInfoView.addView(convertView);
		} else
		{
			for (int position = 0; position < contents.size(); position++)
			{
				// Each tag gets its own inflated view. With four regions the tag at position 3
				// uses index 0 again, taking the first color and background.
				View convertView = View.inflate(mActivity,
						R.layout.item_teacherdetail_area_mygridview, null);
				TextView mTextView = (TextView) convertView.findViewById(R.id.tv_cityName);
				mTextView.setText(contents.get(position));
				
				mTextView.setBackgroundResource(mBgColors[position % mBgColors.length]);// 设置背景颜色
				mTextView.setTextColor(mActivity.getResources().getColor(
						mColors[position % mColors.length]));// 设置字体颜色
				mTeachingInfoView.addView(convertView);
			}
		}
		
	}
	
	/**
	 * 相册信息
	 */
	private void initAlbumInfoData(TeacherDetailHomeInfo info)
	{
		// The hint and the grid are mutually exclusive: photos hide the hint, and no photos show
		// it while leaving the adapter empty.
		if (info.getPhotourl().size() > 0)
		{
			mAlbumHintView.setVisibility(View.GONE);
			mAlbumInfoAdapter.addItems(info.getPhotourl());
			
		} else
		{
			mAlbumHintView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 评论信息
	 */
	private void initCommentInfoData(TeacherDetailHomeInfo info)
	{
		// Only the featured comment is shown here; the count drives both the section's visibility
		// and the link to the full list.
		if (info.getComment_num() > 0)
		{
			mCommentView.setVisibility(View.VISIBLE);
			mCommentNumTV.setText("查看全部评论(共" + info.getComment_num() + "条)");
			
			TeacherDetailHomeCommentInfo mCommentInfo = info.getShow_comment();
			if (mCommentInfo != null)
			{
				ImageLoadHelder.getInstances().load(mCommentPicIV,
						HttpUri.getHeadimageUri() + mCommentInfo.getSt_imgurl());
				mCommentNameTV.setText(mCommentInfo.getStudent_name());
				mCommentContentTV.setText(mCommentInfo.getContents());
				// mtime is formatted by DateUtil.getTime before display.
				mCommentTimeTV.setText(DateUtil.getTime(mCommentInfo.getMtime()));
				// Type "1" is good and "2" is medium; any other value, null included, falls
				// through to the bad rating.
				if ("1".equals(mCommentInfo.getComment_type())) // 好评
				{
					leftDrawable = getResources().getDrawable(R.drawable.icon_comment_good);
					// setCompoundDrawables uses the drawable's existing bounds, so they are set to
					// its minimum size first or the icon would not show.
					leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
					mCommentPraiseTV.setCompoundDrawables(
							leftDrawable, null, null, null);
					mCommentPraiseTV.setTextColor(getResources().getColor(
							R.color.about_class_text_color_1));
					mCommentPraiseTV.setText("好评");
				} else if ("2".equals(mCommentInfo.getComment_type()))// 中评
				{
					leftDrawable = getResources().getDrawable(R.drawable.icon_comment_normal);
					leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
					mCommentPraiseTV.setCompoundDrawables(
							leftDrawable, null, null, null);
					mCommentPraiseTV.setTextColor(getResources()
							.getColor(R.color.mainColor));
					mCommentPraiseTV.setText("中评");
					
				} else
				{
					leftDrawable = getResources().getDrawable(R.drawable.icon_comment_bad);
					leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
					mCommentPraiseTV.setCompoundDrawables(
							leftDrawable, null, null, null);
					mCommentPraiseTV.setTextColor(getResources().getColor(R.color.gray));
					mCommentPraiseTV.setText("差评");
				}
			}
		} else
		{
			mCommentView.setVisibility(View.GONE);
			mCommentNumTV.setText("暂无更多评论");
		}
	}
	
	private void showCenterDialog()
	{
		CheckCenterTipsDialog.openDialog(mActivity,
				new CheckCenterTipsDialog.CheckCenterListener()
				{
					
					@Override
					public void initCheckCenter(CheckCenterTipsDialog dialog,
							int state)
					{
						// State 1 opens the map screen. The dialog is closed for every state,
						// including dismissal without choosing.
						if (state == 1)
						{
							startActivity(Run.doAgentIntent(mActivity,
									Agent.FRAGMENT_BAIDUMAP));
						}
						dialog.closeDialog();
					}
				});
	}
}
