/*
 * Lets the signed-in user edit their profile. initDatas fills name, sex, school and grade from the
 * application's UserInfo and parses the school.xml asset into school_base; typing in the school
 * field filters that list into the suggestion ListView, and checking a grade button stores a grade
 * code in set_grade. The avatar is changed through a dialog that starts the gallery (request 1) or
 * the camera (request 2), then a crop (request 3) whose output file is shown and uploaded.
 * modifyInfo sends the form through UserBiz, and onNetworkResoult treats reply 201 as the new
 * avatar name and reply 202 as a save confirmation, after which modifyUserInfo copies the form
 * into the stored UserInfo. initViews must run before initDatas, since initDatas reads grad_desc
 * and grade_choose.
 */
package com.pritera.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.SchoolXListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.control.HttpUri;
import com.pritera.custom.CircleImageView;
import com.pritera.dialog.ProgressDialog;
import com.pritera.info.SchoolModelInfo;
import com.pritera.info.UserInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.utils.FileUtil;
import com.pritera.utils.PullSchoolParser;
import com.pritera.utils.SchoolParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         功能描述： 个人信息维护
 */
public class PersonDataActivity extends BaseActivity implements TextWatcher,
		CompoundButton.OnCheckedChangeListener {

	private ImageView ivBack;
	private CircleImageView circleImageView;
	private EditText etUserName, etSchoolName;
	private TextView etClassName;
	private RadioButton rbMan, rbWoman;
	private Button modifyBtn; 
	private LinearLayout grade_choose;
	/**
	 * Shown when the school button is tapped, which hides middle_grade; tapping mschool does the
	 * reverse.
	 */
	private RadioGroup little_grade;  /*first type*/
	private RadioGroup middle_grade;  /*second type */
	private RadioButton school;
	private RadioButton mschool;
	private RadioButton grade1;
	private RadioButton grade2;
	private RadioButton grade3;
	private RadioButton grade4;
	private RadioButton grade5;
	private RadioButton grade6;
	private RadioButton grade7;
	private RadioButton grade8;
	private RadioButton grade9;
	private RadioButton grade10;
	private RadioButton grade11;
	private RadioButton grade12;
	/**
	 * Maps a grade button's view id to its grade code; afterChecked looks up the checked button's
	 * id here.
	 */
	private HashMap<Integer, Integer> grade_id;

	/**
	 * Maps a grade code to its display label; it is read when loading the stored class id, after a
	 * grade is checked, and when saving locally.
	 */
	private HashMap<Integer, String> grad_desc;
	/**
	 * set_grade holds the last chosen grade code and is 0 until a button is checked. subsex is 1
	 * for man and 0 for woman, and keeps its previous value, initially 0, when neither button is
	 * checked.
	 */
	private int set_grade,subsex;
	/**
	 * Crop output file; it is set in startPhotoZoom and read back in setPicToView.
	 */
	private File cutResoultFile;
	
	/**
	 * Filled from the school.xml asset in initDatas; it stays unassigned if opening or parsing
	 * fails.
	 */
	private List<SchoolModelInfo> school_base;
	
	private RelativeLayout my_grade;
	public ListView listview1;
	public PopupWindow mPopWindow = null;
	private LinearLayout linearlayout1;
	private SchoolXListViewAdapter schoolAdapter;
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_person_data);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		circleImageView = (CircleImageView) findViewById(R.id.circleImageView1);
		etUserName = (EditText) findViewById(R.id.et_userName);
		etSchoolName = (EditText) findViewById(R.id.et_schoolName);
		etClassName =(TextView)findViewById(R.id.et_className);
		rbMan = (RadioButton) findViewById(R.id.rb_man);
		rbWoman = (RadioButton) findViewById(R.id.rb_woman);
		modifyBtn = (Button) findViewById(R.id.modifyBtn);
		
		/*班级选择*/
		my_grade = (RelativeLayout)findViewById(R.id.my_grade);
		grade_choose = (LinearLayout)findViewById(R.id.grade_choose);
		little_grade = (RadioGroup)findViewById(R.id.little_grade);
		middle_grade = (RadioGroup)findViewById(R.id.middle_grade);
		school = (RadioButton)findViewById(R.id.school);
		mschool = (RadioButton)findViewById(R.id.mschool);
		
		grade1 = (RadioButton)findViewById(R.id.grade1);
		grade2 = (RadioButton)findViewById(R.id.grade2);
		grade3 = (RadioButton)findViewById(R.id.grade3);
		grade4 = (RadioButton)findViewById(R.id.grade4);
		grade5 = (RadioButton)findViewById(R.id.grade5);
		grade6 = (RadioButton)findViewById(R.id.grade6);
		grade7 = (RadioButton)findViewById(R.id.grade7);
		grade8 = (RadioButton)findViewById(R.id.grade8);
		grade9 = (RadioButton)findViewById(R.id.grade9);
		grade10 = (RadioButton)findViewById(R.id.grade10);
		grade11 = (RadioButton)findViewById(R.id.grade11);
		grade12 = (RadioButton)findViewById(R.id.grade12);
		
		grade_id = new HashMap<Integer,Integer>();
		grad_desc = new HashMap<Integer,String>();
		
		grad_desc.put(900001, "一年级");
		grad_desc.put(900002, "二年级");
		grad_desc.put(900003, "三年级");
		grad_desc.put(900004, "四年级");
		grad_desc.put(900005, "五年级");
		grad_desc.put(900006, "六年级");
		grad_desc.put(900007, "初一");
		grad_desc.put(900008, "初二");
		grad_desc.put(900009, "初三");
		grad_desc.put(900011, "高一");
		grad_desc.put(900012, "高二");
		grad_desc.put(900013, "高三");
		
		// The tenth to twelfth buttons map to 900011–900013, skipping 900010; for example,
		// checking grade10 gives set_grade 900011 and the label 高一.
		grade_id.put(R.id.grade1, 900001);
		grade_id.put(R.id.grade2, 900002);
		grade_id.put(R.id.grade3, 900003);
		grade_id.put(R.id.grade4, 900004);
		grade_id.put(R.id.grade5, 900005);
		grade_id.put(R.id.grade6, 900006);
		grade_id.put(R.id.grade7, 900007);
		grade_id.put(R.id.grade8, 900008);
		grade_id.put(R.id.grade9, 900009);
		grade_id.put(R.id.grade10, 900011);
		grade_id.put(R.id.grade11, 900012);
		grade_id.put(R.id.grade12, 900013);
		
		/*学校 adapter*/	
		listview1 = (ListView)findViewById(R.id.listView);
		// Suggestions are pushed into this adapter by onTextChanged through addTipsData.
		schoolAdapter = new SchoolXListViewAdapter(mContext);
		schoolAdapter.setActivity(this);
		listview1.setAdapter(schoolAdapter);
		linearlayout1 = (LinearLayout)findViewById(R.id.linearlayout1);
	}

	@Override
	public void initDatas() {
		// With no stored user the form stays as laid out; only the grade panel is hidden and the
		// schools are loaded.
		UserInfo userInfo = mApplication.getUserInfo();
		if (userInfo != null) {
			// The avatar URL is the head-image base URI followed by the stored image name.
			ImageLoadHelder
					.getInctance(mContext)
					.load(circleImageView,
							HttpUri.getHeadimageUri() + userInfo.getImage());
			String userName = userInfo.getUserName();
			// Sex "1" checks man and "0" checks woman; any other value leaves both buttons as they
			// are.
			String sex = userInfo.getSex();

			// 用户name
			if ("".equals(userName)) {
				// 设置账号
				etUserName.setText(userInfo.getAccount());
			} else {
				etUserName.setText(userName);
			}
			// 性别
			if ("1".equals(sex)) {
				rbMan.setChecked(true);
				rbWoman.setChecked(false);
			} else if ("0".equals(sex)) {
				rbMan.setChecked(false);
				rbWoman.setChecked(true);
			}
			etSchoolName.setText(userInfo.getSchoolName());
			if (!"".equals(userInfo.getClassName()))
					{
					etClassName.setText(userInfo.getClassName());
				}
			// A positive class id replaces the stored class name with its label from grad_desc, so
			// "900007" shows 初一; the id must be a numeric string for parseInt.
			if (Integer.parseInt(userInfo.getClassId())>0)
			 {
					etClassName.setText(grad_desc.get(Integer.parseInt(userInfo.getClassId())).toString());
				}
		}
		// The grade panel starts hidden; tapping my_grade toggles it.
		grade_choose.setVisibility(View.GONE);
		
		/*load school.xml*/
		AssetManager assets = getAssets();
		try {
			// The inner finally closes the stream whatever parse does. A parse error is only
			// logged, while a failure to open the asset goes to the outer catch.
			InputStream is = assets.open("school.xml");
			SchoolParser parser = new PullSchoolParser();
			try {
				school_base = parser.parse(is);
			} catch (Exception e) {
				Log.d("PersonDataActivity load school ", e.getMessage());
			} finally {
				is.close();
			}
		} catch (IOException e) {
			Log.d("PersonDataActivity load school ", e.getMessage());
		}
	}
	
	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		circleImageView.setOnClickListener(this);
		
		// Every grade button reports to onCheckedChanged, which runs afterChecked.
		grade1.setOnCheckedChangeListener(this);
		grade2.setOnCheckedChangeListener(this);
		grade3.setOnCheckedChangeListener(this);
		grade4.setOnCheckedChangeListener(this);
		grade5.setOnCheckedChangeListener(this);
		grade6.setOnCheckedChangeListener(this);
		grade7.setOnCheckedChangeListener(this);
		grade8.setOnCheckedChangeListener(this);
		grade9.setOnCheckedChangeListener(this);
		grade10.setOnCheckedChangeListener(this);
		grade11.setOnCheckedChangeListener(this);
		grade12.setOnCheckedChangeListener(this);
		
		my_grade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (grade_choose.getVisibility() == View.GONE) {
					grade_choose.setVisibility(View.VISIBLE);
				}else{
					grade_choose.setVisibility(View.GONE);
				}
			}
		});
		// A tap only acts when the primary group is hidden; tapping again while it is shown
		// changes nothing.
		school.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (little_grade.getVisibility() == View.GONE) {
					little_grade.setVisibility(View.VISIBLE);
					middle_grade.setVisibility(View.GONE);
				}
			}
		});
		
		mschool.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (middle_grade.getVisibility() == View.GONE) {
					middle_grade.setVisibility(View.VISIBLE);
					little_grade.setVisibility(View.GONE);
				}
			}
		});
		
		// Each edit of the school field reruns the filter in onTextChanged.
		etSchoolName.addTextChangedListener(this);
		modifyBtn.setOnClickListener(this);
		
		// Tapping this layout hides the suggestion list; only onTextChanged finding matches shows
		// it again.
		linearlayout1.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listview1.getVisibility() == View.VISIBLE) {
					listview1.setVisibility(View.GONE);
				}
				
			}
		});
		
		}

	@Override
	public void onClick(View view) {
		// Only these three views register this activity as their click listener in initLists.
		if (view == ivBack) {
			onBackPressed();
		} else if (view == circleImageView) {
			showDialog();
		} else if (view == modifyBtn) {
			modifyInfo();
		}
	}

	/***
	 * 功能描述：弹出相机选择
	 * 
	 */
	private void showDialog() {
		// Builds a full-width dialog with three actions; picking a photo source dismisses it
		// before starting the next activity.
		View view = getLayoutInflater().inflate(R.layout.dialog_carme_item,
				null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y is set to the full display height, offsetting the window downward from its default
		// position.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		TextView tvPhotograph = (TextView) view
				.findViewById(R.id.tv_photograph);
		TextView tvChoosePhoto = (TextView) view
				.findViewById(R.id.te_chossePhoto);
		// 从相册选择
		tvChoosePhoto.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_PICK, null);
				i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// Request code 1: onActivityResult passes the picked image's Uri to
				// startPhotoZoom.
				startActivityForResult(i, 1);

			}
		});
		// 拍照
		tvPhotograph.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				// 调用系统相机
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定照片保存路径，SD卡中
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "head.jpg")));
				// Request code 2: the camera writes head.jpg to external storage, and
				// onActivityResult rebuilds that same path instead of reading the returned Intent.
				startActivityForResult(intent, 2);
			}
		});
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
			}

		});

	}
	/**
	 * Scans grade1 to grade12 by resource name, stores the checked button's code in set_grade and
	 * shows its label, then unchecks it so it can be checked again later. Unchecking fires
	 * onCheckedChanged, which re-enters this method before the panel is hidden.
	 */
	public void afterChecked(){
		
		for (int i = 1; i<=12; i++) {
			// Resolves "grade"+i to the same R.id value used as a key in grade_id.
			int layoutID = getResources().getIdentifier("grade"+i, "id", getPackageName());
			RadioButton tmp_grade = (RadioButton) findViewById(layoutID);
			if (tmp_grade.isChecked()) {
				tmp_grade.setChecked(false);
				set_grade = grade_id.get(layoutID);
				etClassName.setText(grad_desc.get(set_grade).toString());
			}
		}
		grade_choose.setVisibility(View.GONE);
	}
	/***
	 * 功能描述：提交数据
	 * 
	 */
	public void modifyInfo() {
		// Rejects an empty name, a single space or the literal text null; other input is trimmed
		// before sending.
		if ("null".equals(etUserName.getText().toString())||" ".equals(etUserName.getText().toString())||"".equals(etUserName.getText().toString())) {
			toToast("请输入用户名");
			return;
		} else {
			if (rbMan.isChecked()) {
				subsex =1;
			}
			if (rbWoman.isChecked()) {
				subsex = 0;
			}
			if (mApplication.getUserInfo() != null && !"".equals(mApplication.getUserInfo().getId())) {
				// When no grade was chosen, set_grade is still 0 and is sent as "0".
				UserBiz.getInstance(mContext).modifyInfo(
						mApplication.getUserInfo().getId(), etUserName.getText()
								.toString().trim(), String.valueOf(subsex), String.valueOf(set_grade),
						etSchoolName.getText().toString().trim());
			}else{
				toToast("请先登录");
			}
			
	}
}

	@Override
	public void onNetworkResoult(Controls.ConnectState connectState, int requestCode,
			String resoult) {
		UserBiz.getInstance(this).closeProgressDialog();
		if (connectState == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
		} else {
			// 201 is handled as an avatar upload reply whose body is the new image name; 202 is
			// handled as a profile update reply carrying a JSON msg.
			if (requestCode == 201) {
				UserInfo userInfo = mApplication.getUserInfo();
				// 去掉 BOM 头
				if(resoult.charAt(0)=='\ufeff'){
					resoult = resoult.substring(1);
				}	
				userInfo.setImage(resoult.toString().trim());
				System.out.println("头像名1="+userInfo.getImage());
				mApplication.saveUserInfo(userInfo);
				mApplication.setmUserInfo(userInfo);
				// Clearing the memory cache and the cached entry for the new URL makes the next
				// load fetch the uploaded image.
				ImageLoadHelder.getInctance(this).getmBitmapUtils().clearMemoryCache();
				ImageLoadHelder.getInctance(this).getmBitmapUtils().clearCache(HttpUri.getHeadimageUri() + userInfo.getImage());
				mApplication.isLogin= true;
			} else if (requestCode == 202) {
				try {
					// If the body is not JSON or has no msg, the stack trace is printed and the
					// local data, login flag and screen stay unchanged.
					JSONObject jsonObject = new JSONObject(resoult);
					String msg = jsonObject.getString("msg");
					toToast(msg);
					modifyUserInfo();
					mApplication.isLogin = true;
					onBackPressed();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	/***
	 * 功能描述：修改用户信息后，更新本地信息
	 */
	public void modifyUserInfo() {
		// Writes the form into the application's UserInfo and saves it. The grade is written only
		// when one was chosen, and the school only when the field is not empty, a single space or
		// the text null.
		UserInfo userInfo = mApplication.getUserInfo();
		userInfo.setUserName(etUserName.getText().toString().trim());
		userInfo.setSex(String.valueOf(subsex));
		if (set_grade>0) {
			userInfo.setClassId(String.valueOf(set_grade));
			userInfo.setClassName(grad_desc.get(set_grade).toString());
		}
		if (!"null".equals(etSchoolName.getText().toString())&&!" ".equals(etSchoolName.getText().toString())&&!"".equals(etSchoolName.getText().toString())) {
			userInfo.setSchoolName(etSchoolName.getText().toString());
		}
		if (subsex>=0) {
			userInfo.setSex(String.valueOf(subsex));
		}

		mApplication.saveUserInfo(userInfo);
		mApplication.setmUserInfo(userInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 1 and 3 check only that data is non-null; request 2 checks RESULT_OK because
		// the camera delivers the image through the file.
		switch (requestCode) {
		case 1:
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case 2:
			if (resultCode != RESULT_OK) {
				break;
			}
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/head.jpg");
			startPhotoZoom(Uri.fromFile(temp));

			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
	}

	/***
	 * 裁剪头像的绝对路径
	 */
	private void startPhotoZoom(Uri data) {
		// The crop writes to this file; setPicToView later decodes the same path.
		cutResoultFile = new File(FileUtil.getSdcardStringHeadPortaitPath()
				+ "head.jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("scale", true);
		// The cropped image is read from the output file rather than from the returned Intent,
		// which is why setPicToView ignores picdata.
		intent.putExtra("return-data", false);
		// MediaStore.EXTRA_OUTPUT is the key "output", so the next line replaces this value with
		// the crop file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, data);
		intent.putExtra("output", Uri.fromFile(cutResoultFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 3);
	}

	/***
	 * 更改头像（上传头像到服务器）
	 * 
	 * @param picdata
	 */
	public void setPicToView(Intent picdata) {
		// Shows the decoded crop at once and uploads the file; the server's reply arrives as
		// request 201 in onNetworkResoult.
		if(cutResoultFile!= null) {
			Bitmap bitmap = BitmapFactory.decodeFile(cutResoultFile
					.getPath());
			circleImageView.setImageBitmap(bitmap);
			UserBiz.getInstance(mContext).updateHead(
					mApplication.getUserInfo().getId(), cutResoultFile);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open progress dialog and releases UserBiz when the screen goes away.
		ProgressDialog.closeDialog();
		UserBiz.getInstance(mContext).closeBiz();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence charsq, int position, int before,
			int textchange) {
		
	}

	@Override
	public void onTextChanged(CharSequence charsq, int position, int before,
			int textchange) {
		// Collects every school name that contains the trimmed input. The list is shown and fed
		// only when something matches; otherwise it keeps its current visibility and contents.
		ArrayList<String> matchstr = new ArrayList<String>();
		if (school_base.size()>0 && !"".equalsIgnoreCase(etSchoolName.getText().toString())) {
			System.out.println("school input "+ etSchoolName.getText().toString());
			for (SchoolModelInfo tmp : school_base) {
				if (tmp.getName().contains(etSchoolName.getText().toString().trim())) {
					matchstr.add(tmp.getName());
				}
			}
		}
		if (matchstr.size()>0) {
			listview1.setVisibility(View.VISIBLE);
			schoolAdapter.addTipsData(matchstr);
		}
		}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Any change, including an uncheck, runs afterChecked.
		afterChecked();
		}
}
