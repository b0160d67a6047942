/*
 * Shows the signed-in user's profile from the UserACache snapshot and lets the user edit it.
 * Tapping the right action-bar button switches into edit mode and shows animated edit icons;
 * tapping it again sends the edited values to the server. Name, school and class are edited on a
 * separate screen opened for a result. Sex and identity are picked in reusable choice dialogs. The
 * avatar flows from camera or gallery to a square crop, then an upload, and the returns come back
 * through onActivityResult by request code.
 */
package com.vellabex.app.activity.fragment.center;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.SplitChoiceDialog;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.UserInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.io.File;

/**
 * 用户个人资料
 */
public class PersonDataFragment extends BaseFragment implements View.OnClickListener
{
	private CircleImageView circleImageView;
	private TextView tvUserName, tvPhone, tvSex, tvUserType, tvSchool, tvClassName;
	private ImageView ivEditUserName, ivEditSex, ivEditUserType, ivEditSchool, ivEditClass;
	/**
	 * Sex code from the profile or the sex dialog: "1" is shown as 男 and any other value as 女.
	 */
	private String sex = "";
	/**
	 * Identity code: the label rules differ by caller; the profile load shows "0" as 学生 and
	 * anything else as 家长.
	 */
	private String userType = "";
	/**
	 * True while in edit mode, with the edit icons visible and the button reading 保存.
	 */
	private boolean isMake;
	/**
	 * Animations 1 to 5 slide the edit icons in and 6 to 10 slide them out, one per icon, with
	 * durations staggered by 200 ms.
	 */
	private Animation animation1, animation2, animation3, animation4, animation5, animation6, animation7, animation8, animation9, animation10;
	/**
	 * Destination of the current crop; startPhotoZoom sets it and setPicToView uploads it.
	 */
	private File cutResoultFile;
	private SplitChoiceDialog mSexChoiceDialog;
	private SplitChoiceDialog mTypeChoiceDialog;

	/**
	 * Holds the school text from modifyInfo so the success callback can write the same value to
	 * the cache.
	 */
	private String school;
	/**
	 * -1 until a class id is loaded from the profile or returned by the class editor; sent to the
	 * server as a string.
	 */
	private int classId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("个人资料");
	}
	
	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		setContentView(R.layout.fragment_center_person_data);

		getActionBar().setRightButtonText("编辑");
		return true;
	}

	@Override
	public void initViews() 
	{
		circleImageView = (CircleImageView) findViewById(R.id.circleImageView1);
		tvUserName = (TextView) findViewById(R.id.tv_userName);
		tvPhone = (TextView) findViewById(R.id.tv_userPhone);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvUserType = (TextView) findViewById(R.id.tv_userType);
		tvSchool = (TextView) findViewById(R.id.tv_school);
		tvClassName = (TextView) findViewById(R.id.tv_className);

		ivEditUserName = (ImageView) findViewById(R.id.iv_edit_userName);
		ivEditSex = (ImageView) findViewById(R.id.iv_edit_sex);
		ivEditUserType = (ImageView) findViewById(R.id.iv_edit_identity);
		ivEditSchool = (ImageView) findViewById(R.id.iv_edit_school);
		ivEditClass = (ImageView) findViewById(R.id.iv_edit_class);
		// Must run after the icons are looked up, because it reads ivEditUserName's position in
		// the window.
		initAnimation();

	}

	@Override
	public void initLists() 
	{
		circleImageView.setOnClickListener(this);
		ivEditUserName.setOnClickListener(this);
		ivEditSex.setOnClickListener(this);
		ivEditUserType.setOnClickListener(this);
		ivEditSchool.setOnClickListener(this);
		ivEditClass.setOnClickListener(this);
	}

	@Override
	public void onRightLayoutClick(View view)
	{
		// Leaving edit mode saves: the label goes back to 编辑 and modifyInfo sends the current
		// field values to the server.
		if (isMake)
		{
			getActionBar().setRightButtonText("编辑");
			isMake = false;
			modifyInfo();
		}
		else
		{
			getActionBar().setRightButtonText("保存");
			isMake = true;
		}
		// Shows or hides the icons to match the new isMake value.
		showEditView(isMake);

	}

	/**
	 * 显示用户可编辑的项
	 * 
	 * @param editing
	 */
	private void showEditView(boolean editing)
	{
		if (editing)
		{
			ivEditUserName.setVisibility(View.VISIBLE);
			ivEditSex.setVisibility(View.VISIBLE);
			ivEditUserType.setVisibility(View.VISIBLE);
			ivEditSchool.setVisibility(View.VISIBLE);
			ivEditClass.setVisibility(View.VISIBLE);
			startAnimatuon();
		}
		else
		{
			// The slide-out is started before the icons are set to GONE.
			startAnimatuon2();
			ivEditUserName.setVisibility(View.GONE);
			ivEditSex.setVisibility(View.GONE);
			ivEditUserType.setVisibility(View.GONE);
			ivEditSchool.setVisibility(View.GONE);
			ivEditClass.setVisibility(View.GONE);
		}
	}

	@Override
	public void firstPreLoadData()
	{
		// runOnUiThread runs the block at once if the caller is already on the UI thread and
		// queues it otherwise, so notifyPreLoadComplete may be reached before the views are
		// filled.
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				UserInfo userInfo = UserACache.getInstance().get();
				if (userInfo != null)
				{
					// The avatar URL is the head-image base URI followed by the stored image path.
					ImageLoadHelder.getInstances().load(circleImageView, HttpUri.getHeadimageUri() + userInfo.getImage());
					String userName = userInfo.getUserName();
					String phone = userInfo.getAccount();
					tvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
					// Falls back to the phone account when no user name is set.
					tvUserName.setText(TextUtils.isEmpty(userName) ? phone : userName);
					sex = userInfo.getSex();
					tvSex.setText("1".equals(sex) ? "男" : "女");
					userType = userInfo.getUserType();
					tvUserType.setText("0".equals(userType) ? "学生" : "家长");

					String schoolName = userInfo.getSchoolName();
					tvSchool.setText(TextUtils.isEmpty(schoolName) ? "" : schoolName);
					// The cached class id arrives as a string and is parsed for setClassName and
					// the class editor.
					classId = Integer.parseInt(userInfo.getClassId());
					setClassName(classId);
				}
			}
		});
		notifyPreLoadComplete();
	}

	@Override
	public void onClick(View view)
	{
		// One bundle serves every branch; "type" tells the edit screen which field to edit (1
		// name, 2 school, 3 class), and request codes 2, 3 and 4 route the reply in
		// onActivityResult.
		Bundle bundle = new Bundle();
		if (view == circleImageView)
		{
			showDialog();
		}
		else if (view == ivEditUserName)
		{
			String userName = tvUserName.getText().toString().trim();
			bundle.putInt("type", 1);
			bundle.putString("UserName", TextUtils.isEmpty(userName) ? "" : userName);
			startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_EDIT_USER_DATA, bundle), 2);

		}
		else if (view == ivEditSex)
		{
			choiceSex();
		}
		else if (view == ivEditUserType)
		{
			choiceUserType();
		}
		else if (view == ivEditSchool)
		{
			String schoolName = tvSchool.getText().toString().trim();
			bundle.putInt("type", 2);
			bundle.putString("SchoolName", TextUtils.isEmpty(schoolName) ? "" : schoolName);
			startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_EDIT_USER_DATA, bundle), 3);
		}
		else if (view == ivEditClass)
		{
			bundle.putInt("type", 3);
			bundle.putInt("ClassId", classId);
			startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_EDIT_USER_DATA, bundle), 4);
		}
	}

	/**
	 * 选择性别
	 */
	private void choiceSex()
	{
		// The dialog is built once and reused; its callback reads the sex field live, so the
		// preselected radio follows the latest value.
		if (mSexChoiceDialog == null)
		{
			mSexChoiceDialog = new SplitChoiceDialog(mActivity, new SplitChoiceDialog.OnSplitChoiceListener()
			{
				@Override
				public void init(SplitChoiceDialog dialog, int state, Object result)
				{
					// State 1 sets the dialog up, state 2 carries the chosen label in result, and
					// any other state just closes the dialog.
					if (1 == state)
					{
						dialog.setCancelable(false);
						dialog.setTitle("设置性别");
						dialog.setLeftRadioButtonText("男", "1".equals(sex));
						dialog.setRightRadioButtonText("女", "0".equals(sex));
						dialog.getWindow().setWindowAnimations(R.style.AboutClassTimeDialogStyle);
					}
					else if (2 == state)
					{
						// Maps the label back to a code, e.g. result "女" gives "0", and the text
						// view is then refreshed from that code.
						sex = "男".equals(result) ? "1" : "0";
						tvSex.setText("1".equals(sex) ? "男" : "女");
						dialog.hide();
					}
					else
					{
						dialog.hide();
					}
				}
			});
		}

		// A dialog that is already showing is hidden first, then shown again.
		if (mSexChoiceDialog.isShowing())
		{
			mSexChoiceDialog.hide();
		}
		mSexChoiceDialog.show();
	}

	/**
	 * 选择身份
	 */
	private void choiceUserType()
	{
		// Built the same way as the sex dialog; here the left choice 家长 is code "1" and the right
		// choice 学生 is code "0".
		if (mTypeChoiceDialog == null)
		{
			mTypeChoiceDialog = new SplitChoiceDialog(mActivity, new SplitChoiceDialog.OnSplitChoiceListener()
			{
				@Override
				public void init(SplitChoiceDialog dialog, int state, Object result)
				{
					if (1 == state)
					{
						dialog.setCancelable(false);
						dialog.setTitle("设置用户身份");
						dialog.setLeftRadioButtonText("家长", "1".equals(userType));
						dialog.setRightRadioButtonText("学生", "0".equals(userType));
						dialog.getWindow().setWindowAnimations(R.style.AboutClassTimeDialogStyle);
					}
					else if (2 == state)
					{
						userType = "家长".equals(result) ? "1" : "0";
						tvUserType.setText("1".equals(userType) ? "家长" : "学生");
						dialog.hide();
					}
					else
					{
						dialog.hide();
					}
				}
			});
		}

		if (mTypeChoiceDialog.isShowing())
		{
			mTypeChoiceDialog.hide();
		}
		mTypeChoiceDialog.show();
	}

	/**
	 * 展现对话框
	 */
	private void showDialog()
	{
		// Builds a full-width sheet with three actions: take a photo, pick from the gallery, or
		// cancel.
		View view = View.inflate(mActivity, R.layout.dialog_carme_item, null);
		final Dialog dialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The vertical offset is set to the screen height before the changed attributes are
		// applied below.
		wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		TextView tvPhotograph = (TextView) view.findViewById(R.id.tv_photograph);
		TextView tvChoosePhoto = (TextView) view.findViewById(R.id.te_chossePhoto);

		// 从相册选择图片
		tvChoosePhoto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_PICK, null);
				i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Request code 6: the picked image's Uri is sent on to the crop step.
				startActivityForResult(i, 6);
			}
		});
		// 拍照后截图
		tvPhotograph.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to head.jpg at the root of external storage; case 7 in
				// onActivityResult rebuilds this same path, so the two must match.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
				startActivityForResult(intent, 7);
			}
		});
		// 取消对话框
		btnCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		});
	}

	/**
	 * 修改个人信息资料
	 */
	public void modifyInfo()
	{
		// Validation runs in order, so an empty name is reported before an empty sex, and nothing
		// is sent unless both are set.
		final UserACache mUserACache = UserACache.getInstance();
		final String userName = tvUserName.getText().toString().trim();
		school = tvSchool.getText().toString().trim();

		if (TextUtils.isEmpty(userName))
		{
			Run.doToast(mActivity, "请输入用户名");
		}
		else if (TextUtils.isEmpty(sex))
		{
			Run.doToast(mActivity, "请设置性别");
		}
		else
		{
			// userType and classId are not checked; classId goes out as "-1" if no class was ever
			// loaded or chosen.
			HttpBizHelder.getInstanceForDialog(mActivity).doModifyInfo(mUserACache.getId(), userName, sex, String.valueOf(classId), school, userType,
					new JsonCallBack()
					{

						@Override
						public void onSuccess(String jsonResult)
						{
							try
							{
								// If the reply fails to parse, the exception is swallowed before
								// the cache update, so the cache stays unchanged and the fragment
								// stays open.
								JSONObject json = JSON.parseObject(jsonResult);
								String msg = json.getString("msg");
								// The fields are read when the reply arrives, not when the request
								// was sent; the image slot is passed null.
								mUserACache.update(userName, PersonDataFragment.this.sex, String.valueOf(PersonDataFragment.this.classId), PersonDataFragment.this.school, PersonDataFragment.this.userType, null);
								Run.doToast(mActivity, msg);
								// RESULT_OK tells the host activity the profile changed before
								// this screen finishes.
								mActivity.setResult(Activity.RESULT_OK);
								finish();
							}
							catch (JSONException e)
							{
							}
						}
					});
		}
	}

	/**
	 * 初始化动画
	 */
	public void initAnimation()
	{
		// The icon's window position becomes the base of every slide; display[0] is the screen
		// width from Run.screenWidthHeight.
		int[] location = new int[2];
		ivEditUserName.getLocationInWindow(location);
		int[] display = Run.screenWidthHeight(getActivity());
		int x = location[0];
		int y = location[1];
		// TranslateAnimation takes deltas from the view's own place; e.g. with width 1080 and x
		// 900, icons 1 to 5 slide from 1980 to 900 while y stays fixed.
		animation1 = new TranslateAnimation(display[0] + x, x, y, y);
		animation1.setDuration(500);
		animation2 = new TranslateAnimation(display[0] + x, x, y, y);
		animation2.setDuration(700);
		animation3 = new TranslateAnimation(display[0] + x, x, y, y);
		animation3.setDuration(900);
		animation4 = new TranslateAnimation(display[0] + x, x, y, y);
		animation4.setDuration(1100);
		animation5 = new TranslateAnimation(display[0] + x, x, y, y);
		animation5.setDuration(1300);
		// Slide-out goes from x to width minus x, e.g. 900 to 180 with the numbers above.
		animation6 = new TranslateAnimation(x, display[0] - x, y, y);
		animation6.setDuration(500);
		animation7 = new TranslateAnimation(x, display[0] - x, y, y);
		animation7.setDuration(700);
		animation8 = new TranslateAnimation(x, display[0] - x, y, y);
		animation8.setDuration(900);
		animation9 = new TranslateAnimation(x, display[0] - x, y, y);
		animation9.setDuration(1100);
		animation10 = new TranslateAnimation(x, display[0] - x, y, y);
		animation10.setDuration(1300);
	}

	/**
	 * 开启动画
	 */
	public void startAnimatuon()
	{
		// Any earlier slide is cleared first, so the shared Animation objects restart from their
		// beginning.
		removeAnimation(ivEditUserName);
		removeAnimation(ivEditSex);
		removeAnimation(ivEditUserType);
		removeAnimation(ivEditSchool);
		removeAnimation(ivEditClass);
		ivEditUserName.startAnimation(animation1);
		// Each slide is paired with a pulse of the same duration, so icons further down arrive and
		// pulse later.
		scaleAnimator(ivEditUserName, 500);
		ivEditSex.startAnimation(animation2);
		scaleAnimator(ivEditSex, 700);
		ivEditUserType.startAnimation(animation3);
		scaleAnimator(ivEditUserType, 900);
		ivEditSchool.startAnimation(animation4);
		scaleAnimator(ivEditSchool, 1100);
		ivEditClass.startAnimation(animation5);
		scaleAnimator(ivEditClass, 1300);

	}

	/**
	 * 反向动画
	 */
	private void startAnimatuon2()
	{
		removeAnimation(ivEditUserName);
		removeAnimation(ivEditSex);
		removeAnimation(ivEditUserType);
		removeAnimation(ivEditSchool);
		removeAnimation(ivEditClass);
		ivEditUserName.startAnimation(animation6);
		ivEditSex.startAnimation(animation7);
		ivEditUserType.startAnimation(animation8);
		ivEditSchool.startAnimation(animation9);
		ivEditClass.startAnimation(animation10);
	}

	/**
	 * 消除视图动画
	 */
	public void removeAnimation(ImageView view)
	{
		// Does nothing when no animation is attached; otherwise it stops the running animation and
		// detaches it.
		if (view.getAnimation() != null)
		{
			view.clearAnimation();
			view.setAnimation(null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored.
		if (resultCode == Activity.RESULT_OK)
		{

			switch (requestCode)
			{
			// The camera returns no useful data here, so the photo is read back from the file
			// named in the capture intent.
			case 7:
				File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				break;
			// The crop reply is only a trigger; setPicToView uploads the file held in
			// cutResoultFile.
			case 5:
				if (data != null)
				{
					setPicToView(data);
				}
				break;
			case 6:
				if (data != null)
				{
					startPhotoZoom(data.getData());
				}
				break;
			case 2:
				if (data != null)
				{
					String userName = data.getStringExtra("userName");
					tvUserName.setText(userName);
				}
				break;

			case 3:
				if (data != null)
				{
					String SchoolName = data.getStringExtra("SchoolName");
					tvSchool.setText(SchoolName);
				}
				break;

			case 4:
				if (data != null)
				{
					// A reply without the extra gives -1, which matches no grade, so the class
					// label stays as it was.
					classId = data.getIntExtra("classId", -1);
					setClassName(classId);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置班级名字
	 */
	private void setClassName(int classId2)
	{
		// Maps class ids to grade names: 900001 to 900006 are primary grades 1 to 6, 900007 to
		// 900009 are junior 1 to 3, and 900011 to 900013 are senior 1 to 3. Any other id,
		// including 900010, leaves the label unchanged.
		if (classId2 == 900001)
			tvClassName.setText("一年级");
		if (classId2 == 900002)
			tvClassName.setText("二年级");
		if (classId2 == 900003)
			tvClassName.setText("三年级");
		if (classId2 == 900004)
			tvClassName.setText("四年级");
		if (classId2 == 900005)
			tvClassName.setText("五年级");
		if (classId2 == 900006)
			tvClassName.setText("六年级");

		if (classId2 == 900007)
			tvClassName.setText("初一");
		if (classId2 == 900008)
			tvClassName.setText("初二");
		if (classId2 == 900009)
			tvClassName.setText("初三");

		if (classId2 == 900011)
			tvClassName.setText("高一");
		if (classId2 == 900012)
			tvClassName.setText("高二");
		if (classId2 == 900013)
			tvClassName.setText("高三");

	}

	/**
	 * 裁剪图片
	 * 
	 * @param data
	 */
	private void startPhotoZoom(Uri data)
	{
		// The crop output goes to head.jpg in the app's local directory, kept apart from the
		// camera file on external storage.
		cutResoultFile=new File(Run.getLocatDir(mActivity)+"head.jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 fix the crop frame to a square.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);// 裁剪框比例
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, data);
		// Putting the same key again replaces the earlier value, so the crop writes to
		// cutResoultFile and not back to the source Uri.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cutResoultFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// Request code 5 returns to setPicToView through onActivityResult.
		startActivityForResult(intent, 5);
	}

	/**
	 * 上传裁剪之后的图片作为头像
	 * 
	 * @param picdata
	 */
	public void setPicToView(Intent picdata)
	{
		// The picdata argument is not read; the upload uses the cropped file directly.
		if (cutResoultFile != null)
		{
			HttpBizHelder.getInstanceForDialog(mActivity)
					.doUpdateHeadImg(UserACache.getInstance().getId(), cutResoultFile, new JsonCallBack()
					{
						@Override
						public void onSuccess(String jsonResult)
						{
							Run.doToast(mActivity, "更换头像成功");
							// The reply is the new image path, possibly starting with a U+FEFF
							// byte-order mark; that one character is dropped before the path is
							// used.
							if (jsonResult.charAt(0) == '\ufeff')
							{
								jsonResult = jsonResult.substring(1);
							}
							// Clears any cached image at the new path's URL before the cache entry
							// is updated.
							ImageLoadHelder.getInstances().clearImage(HttpUri.getHeadimageUri() + jsonResult);
							// Only the image slot is passed a value; the other slots are passed
							// null.
							UserACache.getInstance().update(null, null, null, null, null, jsonResult.toString().trim());
							Bitmap bitmap = BitmapFactory.decodeFile(cutResoultFile.getPath());
							// Shows the local cropped file at once instead of fetching it from the
							// server again.
							circleImageView.setImageBitmap(bitmap);
							mActivity.setResult(Activity.RESULT_OK);
						}
					});
		}
	}

	/**
	 * 动画效果
	 * 
	 * @param imageView
	 * @param duration
	 */
	protected void scaleAnimator(final ImageView imageView, int duration)
	{
		AnimatorSet scaleSet = new AnimatorSet();
		// Grows the icon from 1.0 to 1.6 and then shrinks it back, each phase lasting duration ms,
		// e.g. 500 gives a 1000 ms pulse.
		ValueAnimator valueAnimatorSmall = ValueAnimator.ofFloat(1.0f, 1.6f);
		valueAnimatorSmall.setDuration(duration);
		ValueAnimator valueAnimatorLarge = ValueAnimator.ofFloat(1.6f, 1.0f);
		valueAnimatorLarge.setDuration(duration);
		valueAnimatorSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float scale = (Float) animation.getAnimatedValue();
				imageView.setScaleX(scale);
				imageView.setScaleY(scale);
			}
		});

		valueAnimatorLarge.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float scale = (Float) animation.getAnimatedValue();
				imageView.setScaleX(scale);
				imageView.setScaleY(scale);
			}
		});

		// after() makes the shrink start only when the grow ends.
		scaleSet.play(valueAnimatorLarge).after(valueAnimatorSmall);
		scaleSet.start();

	}
	
	@Override
	public void onDestroy() 
	{
		// Dismissing and clearing both dialogs keeps them from outliving the fragment.
		if (mSexChoiceDialog != null)
		{
			mSexChoiceDialog.dismiss();
			mSexChoiceDialog = null;
		}
		
		if (mTypeChoiceDialog != null)
		{
			mTypeChoiceDialog.dismiss();
			mTypeChoiceDialog = null;
		}
		
		super.onDestroy();
	}
}
