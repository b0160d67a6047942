/*
 * Lets a student book a lesson: pick attending at a center (mRadioBT1) or away from one
 * (mRadioBT2), then a date, a place and time slots in that order, and submit with a phone number.
 * initDatas reads the lesson from the host activity's intent, and loadCenterData fetches the time
 * data for the chosen mode using the device location. Date and place come from other screens
 * started for result and handled in onActivityResult, which fills mTimeListInfos and then
 * mAddressTimeLists. Slots come from AboutClassTimeDialog into mResultTimeListInfos. Each finished
 * step marks its view selected, checkAboutClass enables submit only when all four are selected,
 * and changing an earlier step clears the later ones.
 */
package com.vellabex.app.activity.fragment.yueke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.easemob.chat.activity.ChatActivity;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.BaseApplocation;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.AboutClassTimeDialog;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CenterInfo;
import com.vellabex.app.info.CenterTimeListInfo;
import com.vellabex.app.info.YueKeMessageInfo;
import com.vellabex.app.info.YueKeTimeListInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.interfaces.OnTextWatcher;
import com.vellabex.app.utils.DateUtil;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约课程页面
 */
public class AboutClassFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * The two mode buttons; onCheckedChanged unchecks the other one so only one stays checked.
	 */
	private RadioButton mRadioBT1;
	private RadioButton mRadioBT2;
	private Button mClassSubmitBT;
	private View mClassAttendDateLL;
	private View mClassAttendAddressLL;
	private View mClassAttendTimeLL;
	private View mClassToCenterLL;
	private View mClassNoToCenterLL;

	/**
	 * The selected state of these views, not their text, records whether a step is done; onClick
	 * and checkAboutClass read it.
	 */
	private TextView mClassAttendDateTV;
	private TextView mClassAttendAddressTV;
	private TextView mClassAttendTimeTV;
	private EditText mClassAttendPhoneET;

	/**
	 * Lesson details from the intent; set in initDatas and dereferenced by loading, clicks and
	 * submit, so it must be present first.
	 */
	private YueKeMessageInfo mYueKeMessageInfo = null;
	/**
	 * Server time data for the current mode; reset to null on every load, and while null onClick
	 * refuses the date, place and time rows.
	 */
	private YueKeTimeListInfo mYueKeTimeListInfo = null;

	/**
	 * Slots for the chosen date, returned by the date screen (request 4097); case 4098 filters
	 * them per center.
	 */
	private ArrayList<CenterTimeListInfo> mTimeListInfos;
	/**
	 * Slots picked in the time dialog; doClassSubmit sends all of them but takes the center id and
	 * rid from the first.
	 */
	private ArrayList<CenterTimeListInfo> mResultTimeListInfos;
	private ArrayList<CenterTimeListInfo> mAddressTimeLists; // 当前地点可选时间
	private AboutClassTimeDialog mTimeDialog; // 预约时间
	/**
	 * Value returned by the non-center place screen (request 4099), defaulting to 2; it is sent on
	 * submit, and when it is 1 the success message uses a different label.
	 */
	private int mType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("约课");
	}

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_about_class);
		return true;
	}

	@Override
	public void initViews() {
		mRadioBT1 = (RadioButton) findViewById(R.id.radioButton1);
		mRadioBT2 = (RadioButton) findViewById(R.id.radioButton2);
		mClassSubmitBT = (Button) findViewById(R.id.class_submit_bt);
		mClassAttendDateLL = findViewById(R.id.class_attend_date_ll);
		mClassAttendAddressLL = findViewById(R.id.class_attend_address_ll);
		mClassAttendTimeLL = findViewById(R.id.class_attend_time_ll);
		mClassAttendDateTV = (TextView) findViewById(R.id.class_attend_date_tv);
		mClassAttendAddressTV = (TextView) findViewById(R.id.class_attend_address_tv);
		mClassAttendTimeTV = (TextView) findViewById(R.id.class_attend_time_tv);
		mClassAttendPhoneET = (EditText) findViewById(R.id.class_attend_phone_et);
		mClassToCenterLL = findViewById(R.id.class_to_center_ll);
		mClassNoToCenterLL = findViewById(R.id.class_no_to_center_ll);
	}

	@Override
	public void initLists() {
		mRadioBT1.setOnCheckedChangeListener(this);
		mRadioBT2.setOnCheckedChangeListener(this);
		mClassSubmitBT.setOnClickListener(this);
		mClassAttendDateLL.setOnClickListener(this);
		mClassAttendAddressLL.setOnClickListener(this);
		mClassAttendTimeLL.setOnClickListener(this);
		mClassToCenterLL.setOnClickListener(this);
		mClassNoToCenterLL.setOnClickListener(this);
		mClassAttendPhoneET.addTextChangedListener(mOnTextWatcher);
	}

	@Override
	public void initDatas() {
		// The extras must hold "YueKeMessageInfo", since the lines below and later methods use it
		// without a null check.
		mYueKeMessageInfo = (YueKeMessageInfo) mActivity.getIntent().getExtras().getSerializable("YueKeMessageInfo");
		((TextView) findViewById(R.id.class_subject_tv)).setText(mYueKeMessageInfo.getCourse_name());
		((TextView) findViewById(R.id.class_teacher_tv)).setText(getString(R.string.about_class_teacher_name, mYueKeMessageInfo.getTname()));
		((TextView) findViewById(R.id.class_surplus_time_tv)).setText(String.valueOf(mYueKeMessageInfo.getLeft_course()));

		// The lesson's is_kwm flag picks the starting mode, and mRadioBT2 gets the opposite value
		// so exactly one button starts checked.
		mRadioBT1.setChecked(mYueKeMessageInfo.getIs_kwm());
		mRadioBT2.setChecked(!mRadioBT1.isChecked());
		// The center row is hidden when the lesson starts in the non-center mode.
		mClassToCenterLL.setVisibility(!mRadioBT1.isChecked() ? View.GONE : View.VISIBLE);

		// Prefills the account number; the text watcher then decides whether the phone field
		// counts as done.
		mClassAttendPhoneET.setText(UserACache.getInstance().get().getAccount());
	}

	@Override
	public void firstPreLoadData() {
		// The first load uses the lesson's own flag; its outcome reaches the base class through
		// notifyPreLoadComplete or notifyPreLoadFailure.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loadCenterData(mYueKeMessageInfo.getIs_kwm());
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the callback fired by setChecked(false) on the other
		// one has isChecked false and is ignored.
		if (isChecked) {
			if (buttonView == mRadioBT1) {
				// 喵中心上课
				loadCenterData(true);
				mRadioBT2.setChecked(false);
			} else if (buttonView == mRadioBT2) {
				// 老师上门
				loadCenterData(false);
				mRadioBT1.setChecked(false);
			}
			// Switching mode reloads the data and wipes date, place and time, so a choice made
			// under one mode cannot be submitted under the other.
			mClassAttendDateTV.setText("");
			mClassAttendAddressTV.setText("");
			mClassAttendTimeTV.setText("");
			mClassAttendDateTV.setSelected(false);
			mClassAttendAddressTV.setSelected(false);
			mClassAttendTimeTV.setSelected(false);
			checkAboutClass();
			closeTimeDialog();
		}
	}

	private void loadCenterData(boolean iskwm) {
		// 关闭过期的连接
		HttpBizHelder.getInstance(mActivity).closeExpiredConnections();
		BDLocation mBdLocation = BaseApplocation.getInstances().getBDLocation();
		// Cleared before the request so clicks wait for fresh data; with no location nothing is
		// requested and it stays null, so date, place and time clicks show the busy toast.
		mYueKeTimeListInfo = null;
		if (null != mBdLocation) {
			String sid = UserACache.getInstance().getId(); // 学生id
			String tid = mYueKeMessageInfo.getTid(); // 老师id
			String couId = mYueKeMessageInfo.getCourse_id(); // 课程id
			String stuId = mYueKeMessageInfo.getStudy_time_id(); // 课次id
			String lat_pos = String.valueOf(mBdLocation.getLatitude());
			String lng_pos = String.valueOf(mBdLocation.getLongitude());
			HttpBizHelder.getInstance(mActivity).doObtainYKTimeList(iskwm, sid, tid, couId, stuId, lat_pos, lng_pos, new JsonCallBack() {

				@Override
				public void onSuccess(String jsonResult) {
					JSONObject mJsonObject = JSON.parseObject(jsonResult);
					// A success flag stores the parsed obj, otherwise the server msg is toasted;
					// either way preload is reported complete, and only a network failure reports
					// failure.
					if (null != mJsonObject && mJsonObject.getBoolean("success")) {
						mYueKeTimeListInfo = JSON.parseObject(mJsonObject.getString("obj"), YueKeTimeListInfo.class);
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
	}

	@Override
	public void onClick(View view) {
		// The mode rows work even without data, while every row after the null check needs
		// mYueKeTimeListInfo.
		if (view == mClassToCenterLL) {
			mRadioBT1.setChecked(true);
		} else if (view == mClassNoToCenterLL) {
			mRadioBT2.setChecked(true);
		} else if (null == mYueKeTimeListInfo) {
			Run.doToast(mActivity, "系统繁忙, 请稍候再试...");
		} else if (view == mClassAttendDateLL) {
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("YueKeTimeListInfo", mYueKeTimeListInfo);
			Intent mIntent = Run.doAgentIntent(mActivity, Agent.FRAGMENT_ABOUT_CLASS_ATTEND_DATE);
			mIntent.putExtras(mBundle);
			// Request 4097 is answered in onActivityResult, which stores the date and its slots.
			startActivityForResult(mIntent, 4097);
		} else if (view == mClassAttendAddressLL) {
			// Enforces the order: a date before a place, and a date and place before a time.
			if (!mClassAttendDateTV.isSelected()) {
				Run.doToast(mActivity, "请选择上课日期");
			} else if (mRadioBT1.isChecked()) {
				doClassCenterAddress();
			} else {
				doClassNoCenterAddress();
			}
		} else if (view == mClassAttendTimeLL) {
			if (!mClassAttendDateTV.isSelected()) {
				Run.doToast(mActivity, "请选择上课日期");
			} else if (!mClassAttendAddressTV.isSelected()) {
				Run.doToast(mActivity, "请选择上课地点");
			} else if (null != mAddressTimeLists && !mAddressTimeLists.isEmpty()) {
				AboutClassTimeDialog.openDialog(mActivity, new AboutClassTimeDialog.OnAboutClassTimeListener() {

					@Override
					public void initAboutClassTime(AboutClassTimeDialog dialog, int state, List<CenterTimeListInfo> result) {
						// State 1 hands the new dialog its slots and the date and keeps it so
						// closeTimeDialog can dismiss it; state 2 delivers the picked slots.
						if (1 == state) {
							mTimeDialog = dialog;
							dialog.setAboutClassTimeLists(mAddressTimeLists);
							dialog.setAboutClassDate(mClassAttendDateTV.getText().toString().trim());
						} else if (2 == state) {
							// An empty pick leaves the time step unchanged and not done.
							if (result.size() > 0) {
								mResultTimeListInfos = new ArrayList<CenterTimeListInfo>();
								mResultTimeListInfos.addAll(result);

								CenterTimeListInfo mTimeListInfo = result.get(0);
								// One slot shows start-end via DateUtil.getMinToChain, while
								// several show a count, e.g. three slots give "已选择3时间段".
								mClassAttendTimeTV.setText(result.size() > 1 ? "已选择" + result.size() + "时间段" : new StringBuilder().append(DateUtil.getMinToChain(mTimeListInfo.getTas())).append("-")
										.append(DateUtil.getMinToChain(mTimeListInfo.getTae())).toString());
								mClassAttendTimeTV.setSelected(true);
								checkAboutClass();
							}
						}
					}
				});
			} else {
				Run.doToast(mActivity, "该日期时间段已选满");
			}
		} else if (view == mClassSubmitBT) {
			// The button is selected only when checkAboutClass found all four steps done, so taps
			// before that do nothing.
			if (mClassSubmitBT.isSelected()) {
				doClassSubmit();
			}
		}
	}

	/**
	 * 选择非中心的上课地点
	 */
	private void doClassNoCenterAddress() {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("YueKeTimeListInfo", mYueKeTimeListInfo);
		Intent mIntent = Run.doAgentIntent(mActivity, Agent.FRAGMENT_YK_CHOOSE_NO_CENTER);
		mIntent.putExtras(mBundle);
		// Request 4099 is answered by the case that offers every slot of the date and reads Type.
		startActivityForResult(mIntent, 4099);
	}

	/**
	 * 选择中心的上课地点
	 */
	private void doClassCenterAddress() {
		// Needs a chosen date (mTimeListInfos comes from request 4097) and center mode, otherwise
		// nothing opens.
		if (null != mTimeListInfos && mRadioBT1.isChecked()) {
			ArrayList<CenterInfo> infos = new ArrayList<CenterInfo>();
			List<CenterInfo> center_list = mYueKeMessageInfo.getCenter_list();
			// Keeps, in the lesson's center order and once each, the centers that have a slot on
			// the chosen date; e.g. centers A, B, C with slots at A, A, C give A, C.
			for (int i = 0; i < center_list.size(); i++) {
				CenterInfo centerInfo = center_list.get(i);
				String id = centerInfo.getId();
				for (int j = 0; j < mTimeListInfos.size(); j++) {
					CenterTimeListInfo centerTimeListInfo = mTimeListInfos.get(j);
					String cid = centerTimeListInfo.getCid();
					if (id.equals(cid) && !infos.contains(centerInfo)) {
						infos.add(centerInfo);
					}
				}
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("CenterInfoList", infos);
			// Request 4098 returns C_id and C_address to onActivityResult.
			startActivityForResult(Run.doAgentIntent(mActivity, Agent.FRAGMENT_YK_CHOOSE_CENTER, bundle), 4098);
		}
	}

	private void doClassSubmit() {
		String sid = UserACache.getInstance().getId();
		String stuId = mYueKeMessageInfo.getStudy_time_id();
		String timeStr = "";
		// Builds "start,end|" for each slot, then drops the final "|"; two slots give
		// "s1,e1|s2,e2".
		for (CenterTimeListInfo mTimeListInfo : mResultTimeListInfos) {
			String tas = mTimeListInfo.getTas();
			String tae = mTimeListInfo.getTae();
			String tasToChain = DateUtil.getMinToChain(tas);
			String taeToChain = DateUtil.getMinToChain(tae);
			timeStr = new StringBuilder().append(timeStr).append(tasToChain).append(",").append(taeToChain).append("|").toString();
		}
		timeStr = timeStr.substring(0, timeStr.length() - 1);
		String cDate = mClassAttendDateTV.getText().toString().trim();
		String centerId = mResultTimeListInfos.get(0).getCid();
		String rId = mResultTimeListInfos.get(0).getRid();
		String addressStr = mClassAttendAddressTV.getText().toString().trim();
		String phone = mClassAttendPhoneET.getText().toString().trim();

		HttpBizHelder.getInstanceForDialog(mActivity).doSendYKMessage(mRadioBT1.isChecked(), sid, stuId, timeStr, cDate, centerId, rId, mType, addressStr, phone, new JsonCallBack() {

			@Override
			public void onSuccess(String jsonResult) {
				JSONObject mJsonObject = JSON.parseObject(jsonResult);
				if (mJsonObject.getBoolean("success")) {
					// 约课开始成功, 添加通知
					String jsonString = mJsonObject.getString("obj");
					JSONObject mObject = JSON.parseObject(jsonString);
					// Records the new booking's id with NewNoticeManage.
					NewNoticeManage.getInstance().putNewCouseId(mObject.getString("id"));
					doSubmitAboutClassSuccess();
				} else {
					Run.doToast(mActivity, mJsonObject.getString("msg"));
				}
			}
		});
	}

	protected void doSubmitAboutClassSuccess() {
		PublicPromptDialog.openDialog(mActivity, new PublicPromptDialog.onPublicPromptListener() {

			@Override
			public void initPublicPrompt(PublicPromptDialog dialog, int state) {
				// State 0 fills in the dialog text; state 3 opens a chat with the teacher and
				// state 2 just leaves, both finishing with RESULT_OK; every state then closes the
				// dialog.
				if (0 == state) {
					// Center mode picks the first label, otherwise mType 1 picks the second and
					// any other value the third.
					String s = mRadioBT1.isChecked() ? "课外喵中心上课" : (1 == mType ? "老师家上课" : "老师上门上课");
					dialog.setTitle("约课成功");
					dialog.setContent(mActivity.getResources().getString(R.string.about_class_submit_ok, s));
					dialog.setLeftButtonText("稍 后");
					dialog.setLeftButtonTextColor(mActivity.getResources().getColor(R.color.dialog_public_prompt_line_color));
					dialog.setRightButtonText("联系老师");
					dialog.getContentView().setTextSize(16);
					dialog.getContentView().setGravity(Gravity.CENTER_VERTICAL);
				} else if (3 == state) {
					Bundle bundle = new Bundle();
					bundle.putString("HX_account", UserACache.getInstance().get().getHX_account());
					bundle.putString("headUri", mYueKeMessageInfo.getTimg());
					bundle.putString("friendId", mYueKeMessageInfo.getTid());
					bundle.putString("friendName", mYueKeMessageInfo.getTname());
					Intent mIntent = new Intent(mActivity, ChatActivity.class);
					mIntent.putExtras(bundle);
					startActivity(mIntent);
					mActivity.setResult(Activity.RESULT_OK);
					finish();
				} else if (2 == state) {
					mActivity.setResult(Activity.RESULT_OK);
					finish();
				}
				dialog.closeDialog();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so earlier choices stay as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4097:

				// 设置选中的日期
				Bundle mBundle = data.getExtras();
				// A new date makes the place and time invalid, so both are cleared below.
				mTimeListInfos = (ArrayList<CenterTimeListInfo>) mBundle.getSerializable("CenterTimeListInfos");
				mClassAttendDateTV.setText(mBundle.getString("AboutClassDate"));
				mClassAttendDateTV.setSelected(true);
				mClassAttendAddressTV.setText("");
				mClassAttendAddressTV.setSelected(false);
				mClassAttendTimeTV.setText("");
				mClassAttendTimeTV.setSelected(false);
				checkAboutClass();
				closeTimeDialog();
				break;
			case 4098:
				// 设置选中的地点
				String C_address = data.getStringExtra("C_address");
				String C_id = data.getStringExtra("C_id");
				// Rebuilt from scratch, holding only the date's slots whose cid equals the
				// returned C_id.
				mAddressTimeLists = new ArrayList<CenterTimeListInfo>();
				for (int i = 0; i < mTimeListInfos.size(); i++) {
					CenterTimeListInfo centerTimeListInfo = mTimeListInfos.get(i);
					String cid = centerTimeListInfo.getCid();
					if (cid.equals(C_id)) {
						mAddressTimeLists.add(centerTimeListInfo);
					}
				}
				mClassAttendAddressTV.setText(C_address);
				mClassAttendAddressTV.setSelected(true);
				mClassAttendTimeTV.setText("");
				mClassAttendTimeTV.setSelected(false);
				checkAboutClass();
				closeTimeDialog();
				break;
			case 4099:
				// Away from a center, every slot of the chosen date is offered. If the date had no
				// slots, the list is left empty.
				mAddressTimeLists = new ArrayList<CenterTimeListInfo>();
				if (null != mTimeListInfos && mTimeListInfos.size() > 0) {
					mAddressTimeLists.addAll(mTimeListInfos);
				}
				// Uses 2 when the screen returned no Type.
				mType = data.getIntExtra("Type", 2);
				mClassAttendAddressTV.setText(data.getStringExtra("Address"));
				mClassAttendAddressTV.setSelected(true);
				mClassAttendTimeTV.setText("");
				mClassAttendTimeTV.setSelected(false);
				checkAboutClass();
				closeTimeDialog();
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Marks the phone field done only when Run.isPhoneNumber accepts the text; an empty field is
	 * not done but gets no error message.
	 */
	private OnTextWatcher mOnTextWatcher = new OnTextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (Run.isPhoneNumber(s.toString())) {
				mClassAttendPhoneET.setSelected(true);
			} else {
				mClassAttendPhoneET.setSelected(false);
				if (s.length() >= 1) {
					mClassAttendPhoneET.setError("输入11位的正确手机号");
				}
			}
			checkAboutClass();
			// Puts the cursor back at the end of the text after each edit.
			Selection.setSelection(s, s.length());
		}
	};

	private void checkAboutClass() {
		// Any one step being cleared is enough to disable submit.
		boolean flag = mClassAttendDateTV.isSelected() && mClassAttendAddressTV.isSelected() && mClassAttendTimeTV.isSelected() && mClassAttendPhoneET.isSelected();
		mClassSubmitBT.setSelected(flag);
	}

	/**
	 * Called whenever a step is reset, so an open time dialog does not keep showing slots from an
	 * old choice.
	 */
	private void closeTimeDialog() {
		if (null != mTimeDialog) {
			mTimeDialog.closeDialog();
		}
	}

	@Override
	public void onDestroy() {
		// Closes any open time dialog before the fragment is destroyed.
		closeTimeDialog();
		super.onDestroy();
	}

}
