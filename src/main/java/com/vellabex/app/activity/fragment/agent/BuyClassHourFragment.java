/*
 * Shows a purchase form for the class hours of one course and submits it as an order. The fragment
 * arguments supply the organisation, center, teacher, course type and an optional course id.
 * Preload fetches either the center's or the teacher's course list, picks a course, then fetches
 * that course's detail, which holds the price, packages and coupons. Three dialogs let the user
 * change the course, package and coupon. Each change, and every edit of the hour count, goes
 * through doCalculateTotalPrice, which writes the lower total and keeps it in totalPrice. The next
 * button posts the order and opens payment, or, when that total is zero or less, a prompt and the
 * order detail.
 */
package com.vellabex.app.activity.fragment.agent;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.ChoiceCouponDialog;
import com.vellabex.app.activity.dialog.ChoiceCourseDialog;
import com.vellabex.app.activity.dialog.ChoicePackageDialog;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.db.NewNoticeManage;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.CenterCourseInfo;
import com.vellabex.app.info.CenterCourseListInfo;
import com.vellabex.app.info.ClassHourDetailCourseCouponsInfo;
import com.vellabex.app.info.ClassHourDetailCourseInfo;
import com.vellabex.app.info.ClassHourDetailCoursePackageInfo;
import com.vellabex.app.info.ClassHourDetailInfo;
import com.vellabex.app.info.OrderListsInfo;
import com.vellabex.app.info.TeacherDetailCourseInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.interfaces.OnTextWatcher;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// 购买课时
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BuyClassHourFragment extends BaseFragment implements View.OnClickListener {

	/** 选择科目 **/
	private RelativeLayout relSubject;
	/** 选择套餐 **/
	private RelativeLayout relSetmeal;
	/** 选择优惠券 **/
	private RelativeLayout relDiscount;
	/** 课时 **/
	private EditText etTime;
	/** 减 **/
	private Button btnReduce;
	/** 加 **/
	private Button btnAdd;
	/** 下一步 **/
	private Button btNext;
	private TextView tvSubject;
	private TextView tvCoupon;
	private TextView tvTaoCan;
	/** 顶部总价 **/
	private TextView tvUpTotalPrice;
	/** 总价 **/
	private TextView tvDownTotalPrice;
	/**
	 * Read from the arguments in initDatas and sent unchanged with the detail request; mTeacherId
	 * is also used for the teacher list and the request sent before the order.
	 */
	private String mOrgId;
	private String mCenterId;
	private String mTeacherId;
	/**
	 * "0" selects the center course list and "1" the teacher course list; the same test picks the
	 * list handed to the course dialog.
	 */
	private String mCourseType;
	/**
	 * Starts as given in the arguments and may be empty. In that case it is set to the first
	 * loaded course, and it changes again whenever the course dialog returns a different course.
	 */
	private String mCourseId;
	/**
	 * Only one of these two lists is filled, depending on mCourseType; the course dialog opens as
	 * soon as either holds items.
	 */
	private List<CenterCourseInfo> mCenterCourseInfos;
	private List<TeacherDetailCourseInfo> mTeacherCourseInfos;
	/**
	 * Null until a detail request succeeds; the package and coupon dialogs and the total
	 * calculation all wait for it.
	 */
	private ClassHourDetailInfo mClassHourDetailInfo;
	private ChoiceCouponDialog mCouponDialog;
	private ChoiceCourseDialog mDialog;
	private ChoicePackageDialog mPackageDialog;
	private DecimalFormat mDecimalFormat;
	/**
	 * Total from the last calculation after discount and coupon, clamped at zero; doSubmitOrder
	 * reads it to decide whether the order needs payment.
	 */
	private double totalPrice;
	/**
	 * Keeps the hour field at 1 or more and recomputes the total on each edit. Writing to etTime
	 * inside the watcher fires it again with the new text, so an empty field first becomes "1" and
	 * the second pass does the calculation. Text that does not parse as an int is caught and
	 * leaves the total unchanged.
	 */
	private OnTextWatcher mOnTextWatcher = new OnTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			try {
				if (TextUtils.isEmpty(s.toString())) {
					etTime.setText(String.valueOf(1));
				} else {
					int num = TextUtils.isEmpty(s.toString()) ? 1 : Integer
							.parseInt(s.toString().trim());
					if (num < 1) {
						num = 1;
						etTime.setText(String.valueOf(num));
					}
					doCalculateTotalPrice(num);
				}
			} catch (Exception e) {
			} finally {
				// Moves the cursor to the end after every change, including after the watcher
				// rewrote the text.
				Selection.setSelection(s, s.length());
			}
		};
	};

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_buy_class_hour);
		getActionBar().setTitle("购买课程");
		return true;
	}

	@Override
	public void firstPreLoadData() {
		// Any other course type sends no request, so the preload reports neither completion nor
		// failure.
		if ("0".equals(mCourseType)) {
			// 机构课程
			doRequestCenterCourses();
		} else if ("1".equals(mCourseType)) {
			// 个人课程
			doRequestTeacherCourses();
		}
	}


	private void doRequestTeacherCourses() {
		HttpBizHelder.getInstance(mActivity).doObtainTeacherCourseLists(
				mTeacherId, new JsonCallBack() {

					@Override
					public void onSuccess(String jsonResult) {
						JSONObject mJsonObject = JSON.parseObject(jsonResult);
						if (mJsonObject.getBoolean("success")) {
							List<TeacherDetailCourseInfo> mInfos = JSON
									.parseArray(mJsonObject.getString("obj"),
											TeacherDetailCourseInfo.class);
							mTeacherCourseInfos.addAll(mInfos);
							// doInitTeacherCourseInfos reports failure for an empty list, so
							// completion is reported only when at least one course arrived.
							doInitTeacherCourseInfos();
							// Completion is reported even when mCourseId matches no course. In
							// that case no detail request is made.
							if (!mTeacherCourseInfos.isEmpty()) {
								notifyPreLoadComplete();
							}
						} else {
							notifyPreLoadFailure();
							Run.doToast(mActivity, "加载数据失败");
						}
					}

					@Override
					public void onFailure(HttpException httpException,
							String msg) {
						super.onFailure(httpException, msg);
						notifyPreLoadFailure();
					}
				});
	}

	private void doRequestCenterCourses() {
		HttpBizHelder.getInstance(mActivity).doCenterDetailCourse(mCenterId,
				new JsonCallBack() {

					@Override
					public void onSuccess(String jsonResult) {
						JSONObject mJsonObject = JSON.parseObject(jsonResult);
						if (mJsonObject.getBoolean("success")) {
							CenterCourseListInfo mCenterCourseListInfo = JSON
									.parseObject(mJsonObject.getString("obj"),
											CenterCourseListInfo.class);
							// The center response wraps its courses in an object whose course_list
							// is appended here, while the teacher response is a bare array.
							mCenterCourseInfos
									.addAll(mCenterCourseListInfo
											.getCourse_list());
							// Same flow as the teacher branch: an empty list reports failure
							// inside doInitCenterCourseInfos, otherwise the chosen course's detail
							// is requested.
							doInitCenterCourseInfos();
							if (!mCenterCourseInfos.isEmpty()) {
								notifyPreLoadComplete();
							}
						} else {
							notifyPreLoadFailure();
							Run.doToast(mActivity, "加载数据失败");
						}
					}

					@Override
					public void onFailure(HttpException httpException,
							String msg) {
						super.onFailure(httpException, msg);
						notifyPreLoadFailure();
					}
				});
	}

	/** 详情请求 **/
	private void doRequestHourDetail() {
		// Uses the dialog-bearing helper instance, unlike the list requests. It runs at startup
		// and again each time the course dialog returns a different course. A response without the
		// success flag, or with an empty obj, leaves the previous detail in place.
		HttpBizHelder
				.getInstanceForDialog(mActivity)
				.doObtainBuyClassHourDetail(mCourseId, mTeacherId, mCenterId,
						mOrgId, new JsonCallBack() {

							@Override
							public void onSuccess(String jsonResult) {
								JSONObject nJsonObject = JSON
										.parseObject(jsonResult);
								if (nJsonObject.getBoolean("success")) {
									String obj = nJsonObject.getString("obj");
									if (!TextUtils.isEmpty(obj)) {
										// Parsed into a local and handed to doInitClassHourDetail,
										// which stores it in mClassHourDetailInfo.
										ClassHourDetailInfo mClassHourDetailInfo = JSON
												.parseObject(
														obj,
														ClassHourDetailInfo.class);
										doInitClassHourDetail(mClassHourDetailInfo);
									}
								}
							}

							@Override
							public void onFailure(HttpException httpException,
									String msg) {
								super.onFailure(httpException, msg);
								notifyPreLoadFailure();
							}
						});
	}

	@Override
	public void initViews() {
		relSubject = (RelativeLayout) findViewById(R.id.rel_subject);
		relDiscount = (RelativeLayout) findViewById(R.id.rel_Discount);
		relSetmeal = (RelativeLayout) findViewById(R.id.rel_packlist);
		tvSubject = (TextView) findViewById(R.id.tv_subject);
		tvCoupon = (TextView) findViewById(R.id.tv_SchoolWay);
		tvTaoCan = (TextView) findViewById(R.id.tv_taoCan);
		tvUpTotalPrice = (TextView) findViewById(R.id.tv_up_totalPrice);
		tvDownTotalPrice = (TextView) findViewById(R.id.tv_down_totalPrice);
		etTime = (EditText) findViewById(R.id.editText1);
		btnReduce = (Button) findViewById(R.id.btn_reduce);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btNext = (Button) findViewById(R.id.btn_next);
	}

	@Override
	public void initLists() {
		relSubject.setOnClickListener(this);
		relDiscount.setOnClickListener(this);
		relSetmeal.setOnClickListener(this);
		btnReduce.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btNext.setOnClickListener(this);
		// Registered after the views exist; text set on etTime before this line would not be
		// priced.
		etTime.addTextChangedListener(mOnTextWatcher);
	}

	@Override
	public void initDatas() {
		// Always two decimals, e.g. 5 becomes "5.00" and 1234.5 becomes "1234.50".
		mDecimalFormat = new DecimalFormat("##0.00");
		mCenterCourseInfos = new ArrayList<CenterCourseInfo>();
		mTeacherCourseInfos = new ArrayList<TeacherDetailCourseInfo>();
		// The lists are created here, before firstPreLoadData fills them, and the ids read here
		// drive every later request.
		Bundle mBundle = getArguments();
		mOrgId = mBundle.getString("OrgID");
		mCenterId = mBundle.getString("CenterID");
		mTeacherId = mBundle.getString("TeacherID");
		mCourseType = mBundle.getString("CourseType");
		mCourseId = mBundle.getString("CourseID");
	}

	private void doInitTeacherCourseInfos() {
		if (mTeacherCourseInfos.isEmpty()) {
			notifyPreLoadFailure();
		} else {
			// With a course id, only the matching course is shown and fetched. Without one, the
			// first course in the list is used and its id is kept in mCourseId.
			if (!TextUtils.isEmpty(mCourseId)) {
				for (TeacherDetailCourseInfo mCourseInfo : mTeacherCourseInfos) {
					// If no course matches, no detail is requested and mClassHourDetailInfo stays
					// null, which keeps the package and coupon dialogs from opening.
					if (mCourseId.equals(mCourseInfo.getC_id())) {
						tvSubject.setText(mCourseInfo.getCourse_name());
						doRequestHourDetail();
						break;
					}
				}
			} else {
				tvSubject.setText(mTeacherCourseInfos.get(0).getCourse_name());
				mCourseId = mTeacherCourseInfos.get(0).getC_id();
				doRequestHourDetail();
			}
		}
	}

	private void doInitCenterCourseInfos() {
		if (mCenterCourseInfos.isEmpty()) {
			notifyPreLoadFailure();
		} else {
			// Same selection rule as the teacher list, reading the name from getC_name.
			if (!TextUtils.isEmpty(mCourseId)) {
				for (CenterCourseInfo mCourseInfo : mCenterCourseInfos) {
					if (mCourseId.equals(mCourseInfo.getC_id())) {
						tvSubject.setText(mCourseInfo.getC_name());
						doRequestHourDetail();
						break;
					}
				}
			} else {
				tvSubject.setText(mCenterCourseInfos.get(0).getC_name());
				mCourseId = mCenterCourseInfos.get(0).getC_id();
				doRequestHourDetail();
			}
		}
	}

	/** 初始化详情 **/
	private void doInitClassHourDetail(ClassHourDetailInfo info) {
		if (info != null) {
			// Stored before etTime is set below, because setting that text triggers the watcher,
			// which needs the detail to compute the lower total.
			mClassHourDetailInfo = info;
			ClassHourDetailCourseInfo mCourseInfo = info.getCourseInfo();
			// The upper label shows the unit price; the price is a decimal string, e.g. "45"
			// appears as 45.00 inside the money format.
			tvUpTotalPrice.setText(mActivity.getResources().getString(
					R.string.money, mDecimalFormat.format(Double
							.parseDouble(mCourseInfo.getPrice()))));
			// An empty study_time starts the count at 1.
			etTime.setText(TextUtils.isEmpty(mCourseInfo.getStudy_time()) ? "1"
					: mCourseInfo.getStudy_time());
			// Only the number of coupons is shown here; a chosen coupon's name appears after the
			// coupon dialog returns.
			if (info.getCoupons().isEmpty()) {
				tvCoupon.setText("无可用优惠卷");
			} else {
				tvCoupon.setText("有" + info.getCoupons().size() + "张优惠卷可用");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == relSubject) {
			switchCourseListsDialog();
		} else if (v == relDiscount) {
			switchCouponListsDialog();
		} else if (v == relSetmeal) {
			switchPackageListsDialog();
		} else if (v == btnReduce) {
			parserSubNum();
		} else if (v == btnAdd) {
			parserAddNum();
		} else if (v == btNext) {
			doSubmitOrder();
		}
	}

	// 购物车课时减少
	private void parserSubNum() {
		String numStr = etTime.getText().toString().trim();
		int num = TextUtils.isEmpty(numStr) ? 1 : Integer.parseInt(numStr);
		// Decrements first and then clamps, so 1 stays 1 and 5 becomes 4. Only the text is set;
		// the watcher recomputes the total.
		if (--num < 1) {
			num = 1;
		}
		etTime.setText(String.valueOf(num));
	}

	// 购物车课时增加
	private void parserAddNum() {
		String numStr = etTime.getText().toString().trim();
		int num = TextUtils.isEmpty(numStr) ? 1 : Integer.parseInt(numStr);
		// Caps at 9999: 9999 plus one reaches 10000 and is set back to 9999.
		if (++num >= 10000) {
			num = 9999;
		}
		etTime.setText(String.valueOf(num));
	}

	/**
	 * Fills the course dialog with the list that matches mCourseType and the current id to mark,
	 * and handles the user's pick.
	 */
	private ChoiceCourseDialog.OnChoiceCourseListener mListener = new ChoiceCourseDialog.OnChoiceCourseListener() {

		@Override
		public void onInitCourseDialog(ChoiceCourseDialog dialog) {
			if ("0".equals(mCourseType)) {
				dialog.setCenterCourseLists(mCourseId, mCenterCourseInfos);
			} else if ("1".equals(mCourseType)) {
				dialog.setTeacherCourseLists(mCourseId, mTeacherCourseInfos);
			}
		}

		@Override
		public void onResult(TeacherDetailCourseInfo teacherCourse,
				CenterCourseInfo centerCourse) {
			String mChoiceCourseId = "";
			if (teacherCourse != null) {
				mChoiceCourseId = teacherCourse.getC_id();
				tvSubject.setText(teacherCourse.getCourse_name());
			} else if (centerCourse != null) {
				mChoiceCourseId = centerCourse.getC_id();
				tvSubject.setText(centerCourse.getC_name());
			}

			// Picking the already selected course does nothing more. A new course refetches the
			// detail and, where the package or coupon dialog was created, drops that dialog and
			// its choice so both are rebuilt from the new course's lists.
			if (!mCourseId.equals(mChoiceCourseId)) {

				mCourseId = mChoiceCourseId;

				doRequestHourDetail();

				if (mPackageDialog != null) {
					// Returns the form to free hour entry: count 1, plus and minus visible, field
					// editable.
					etTime.setText("1");
					tvTaoCan.setText("自定义");
					etTime.setEnabled(true);
					btnAdd.setVisibility(View.VISIBLE);
					btnReduce.setVisibility(View.VISIBLE);
					mPackageDialog.dismiss();
					mPackageDialog = null;
					mPackage = null;
				}

				if (mCouponDialog != null) {
					tvCoupon.setText("无可用优惠卷");
					mCouponDialog.dismiss();
					mCouponDialog = null;
					mCoupon = null;
				}
			}
		}
	};

	private ChoicePackageDialog.OnChoicePackageListener mPackageListener = new ChoicePackageDialog.OnChoicePackageListener() {

		@Override
		public void onInitPackageDialog(ChoicePackageDialog dialog) {
			// Lists the packages of the current detail; the chosen package's id, or an empty
			// string, tells the dialog which one to mark.
			List<ClassHourDetailCoursePackageInfo> mPackages = mClassHourDetailInfo
					.getCourseInfo().getPackage_list();
			dialog.setPackageLists(mPackage != null ? String.valueOf(mPackage
					.getId()) : "", mPackages);
		}

		@Override
		public void onResult(ClassHourDetailCoursePackageInfo packageInfo) {
			mPackage = packageInfo;

			// A package fixes the count to its hours and locks the field and buttons; null returns
			// to free entry with count 1. Setting etTime triggers the watcher, which applies the
			// new discount.
			if (mPackage != null) {
				etTime.setText(String.valueOf(mPackage.getHour()));
				tvTaoCan.setText(mPackage.getHour() + "课时\t"
						+ mPackage.getDiscount() + "折扣");
				btnAdd.setVisibility(View.GONE);
				btnReduce.setVisibility(View.GONE);
				etTime.setEnabled(false);
			} else {
				etTime.setText("1");
				tvTaoCan.setText("自定义");
				etTime.setEnabled(true);
				btnAdd.setVisibility(View.VISIBLE);
				btnReduce.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * The chosen package and coupon, null meaning none. They feed the total and are sent as ids
	 * with the order, "0" when null.
	 */
	private ClassHourDetailCoursePackageInfo mPackage;
	private ClassHourDetailCourseCouponsInfo mCoupon;

	private ChoiceCouponDialog.OnChoiceCouponListener mCouponListener = new ChoiceCouponDialog.OnChoiceCouponListener() {

		@Override
		public void onInitCouponDialog(ChoiceCouponDialog dialog) {
			// Same pattern as the package dialog: the current detail's coupons, with the chosen
			// coupon id marked or an empty string.
			List<ClassHourDetailCourseCouponsInfo> mCoupons = mClassHourDetailInfo
					.getCoupons();
			dialog.setCouponLists(mCoupon != null ? mCoupon.getCoupon_id()
					: "", mCoupons);
		}

		@Override
		public void onResult(ClassHourDetailCourseCouponsInfo couponInfo) {
			mCoupon = couponInfo;
			if (mCoupon != null) {
				tvCoupon.setText(mCoupon.getName() + " \t可抵" + mCoupon.getPrice()
						+ "元");
			} else {
				// Clearing the coupon restores the count message.
				tvCoupon.setText("有" + mClassHourDetailInfo.getCoupons().size()
						+ "张优惠卷可用");
			}

			// 重新计算总价
			String numStr = etTime.getText().toString().trim();
			// A coupon change does not touch etTime, so the watcher does not fire and the total is
			// recomputed here from the current count.
			doCalculateTotalPrice(Integer.parseInt(TextUtils.isEmpty(numStr) ? "1"
					: numStr));
		}
	};

	/**
	 * Switches the minus button drawable at a count of 1 or less. It then multiplies the count by
	 * the unit price, applies the package discount as tenths and subtracts the coupon value.
	 * Example: a price of 50 and 3 hours gives 150; a discount of "8" gives 120; a coupon of 20
	 * gives 100. A coupon worth more than the rest is clamped to 0.
	 */
	private void doCalculateTotalPrice(int num) {
		if (num <= 1) {
			btnReduce.setBackgroundResource(R.drawable.icon_button_jian_n);
		} else {
			btnReduce.setBackgroundResource(R.drawable.icon_button_jian_p);
		}

		// Before the detail loads, only the button changes and totalPrice keeps its previous
		// value.
		if (mClassHourDetailInfo != null) {
			double price = Double.parseDouble(mClassHourDetailInfo
					.getCourseInfo().getPrice());
			totalPrice = num * price;
			if (mPackage != null) {
				totalPrice *= (Double.parseDouble(mPackage.getDiscount()) / 10);
			}

			if (mCoupon != null) {
				totalPrice = totalPrice
						- (Double.parseDouble(mCoupon.getPrice()));
			}

			if (totalPrice < 0.00D) {
				totalPrice = 0.00D;
			}

			tvDownTotalPrice.setText(mActivity.getResources().getString(
					R.string.money, mDecimalFormat.format(totalPrice)));
		}
	}

	/** 科目选择 **/
	public void switchCourseListsDialog() {
		// The course dialog opens once a course list has loaded. The other dialogs open only
		// after the detail has loaded, because their lists come from mClassHourDetailInfo.
		if (!mCenterCourseInfos.isEmpty() || !mTeacherCourseInfos.isEmpty()) {
			if (mDialog == null) {
				mDialog = new ChoiceCourseDialog(mActivity, mListener);
				mDialog.setCancelable(false);
			}
			// One dialog instance is reused per kind; if it is already visible it is hidden and
			// shown again with the same animation style.
			if (mDialog.isShowing()) {
				mDialog.hide();
			}
			mDialog.show();
			mDialog.getWindow().setWindowAnimations(
					R.style.AboutClassTimeDialogStyle);
		}
	}

	/** 套餐选择 **/
	public void switchPackageListsDialog() {
		if (mClassHourDetailInfo != null) {
			if (mPackageDialog == null) {
				mPackageDialog = new ChoicePackageDialog(mActivity,
						mPackageListener);
				mPackageDialog.setCancelable(false);
			}
			if (mPackageDialog.isShowing()) {
				mPackageDialog.hide();
			}
			mPackageDialog.show();
			mPackageDialog.getWindow().setWindowAnimations(
					R.style.AboutClassTimeDialogStyle);
		}
	}

	/** 优惠券选择 **/
	public void switchCouponListsDialog() {
		if (mClassHourDetailInfo != null) {
			// With no coupons only a toast appears and no dialog is created.
			if (mClassHourDetailInfo.getCoupons().isEmpty()) {
				Run.doToast(mActivity, "无可用优惠卷");
			} else {
				if (mCouponDialog == null) {
					mCouponDialog = new ChoiceCouponDialog(mActivity,
							mCouponListener);
					mCouponDialog.setCancelable(false);
				}
				if (mCouponDialog.isShowing()) {
					mCouponDialog.hide();
				}
				mCouponDialog.show();
				mCouponDialog.getWindow().setWindowAnimations(
						R.style.AboutClassTimeDialogStyle);
			}
		}
	}

	/**
	 * Dismisses whichever dialogs were created, so none outlives the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mPackageDialog != null) {
			mPackageDialog.dismiss();
			mPackageDialog = null;
		}
		if (mCouponDialog != null) {
			mCouponDialog.dismiss();
			mCouponDialog = null;
		}
	}

	private void doSubmitOrder() {
		// Sent before the order with the user and teacher ids and no callback, so its result is
		// not waited on.
		HttpBizHelder.getInstance(mActivity).doAddFriend(
				UserACache.getInstance().getId(), mTeacherId, "1", null);
		// 提交订单
		String mCouponId = mCoupon != null ? mCoupon.getCoupon_id() : "0";
		String packageId = mPackage != null ? String.valueOf(mPackage.getId())
				: "0";
		HttpBizHelder
				.getInstanceForDialog(mActivity)
				.doAddOrder(UserACache.getInstance().getId(), mCourseId,
						etTime.getText().toString().trim(), mCouponId,
						packageId, new JsonCallBack() {

							@Override
							public void onSuccess(String jsonResult) {
								JSONObject mJsonObject = JSON.parseObject(jsonResult);
								if (mJsonObject.getBoolean("success")) {
									final OrderListsInfo orderInfo = JSON.parseObject(
											mJsonObject.getString("obj"),
											OrderListsInfo.class);
									if (orderInfo != null) {
										// Uses totalPrice from the last calculation, not the order
										// response, to choose the path. Zero or less skips payment
										// and shows a prompt; otherwise the order goes to the
										// payment screen.
										if (totalPrice <= 0.00D) {
											Run.doToast(mActivity, "因您需支付的金额为零，后台已帮您完成此次订单");
											PublicPromptDialog
													.openDialog(mActivity,
															new PublicPromptDialog.onPublicPromptListener() {
																
																@Override
																public void initPublicPrompt(
																		PublicPromptDialog dialog,
																		int state) {
																	// For state 0 the prompt gets its text and only one
																	// button; for state 3 it opens the order detail and
																	// finishes this screen. closeDialog runs for every
																	// state.
																	if (state == 0) {
																		dialog.setContent("支付成功：感谢您使用课外喵，我们会继续努力完善产品。");
																		dialog.hideLeftButton();
																	} else if (3 == state) {
																		// Records the order id as new, sets the status to
																		// "1" and derives a unit price for the detail
																		// screen.
																		NewNoticeManage.getInstance().putNewOrderId(orderInfo.getOrder_id());
																		Bundle bundle = new Bundle();
																		orderInfo.setStatus("1");
																		DecimalFormat decimalFormat=new DecimalFormat("0.00");
																		double total = Double.parseDouble(orderInfo.getPrice());
																		double courseNum = Double.parseDouble(orderInfo.getStudy_time());
																		// The unit price is the total over the hours,
																		// rounded to two decimals, e.g. 100 over 3 gives
																		// 33.33.
																		orderInfo.setSingle_price(Double.parseDouble(decimalFormat.format(total / courseNum)));
																		bundle.putSerializable(
																				"OrderListsInfo",
																				orderInfo);
																		bundle.putBoolean(
																				"isPayOrderOkIn",
																				true);
																		startActivity(Run.doAgentIntent(
																				mActivity,
																				Agent.FRAGMENT_ORDER_DATEIL,
																				bundle));
																		finish();
																	}
																	
																	dialog.closeDialog();
																}
															});
										} else {
											// The payment screen receives the order as the server
											// returned it.
											Bundle bundle = new Bundle();
											bundle.putSerializable(
													"OrderListsInfo", orderInfo);
											startActivity(Run.doAgentIntent(
													mActivity,
													Agent.FRAGMENT_PAY_ORDER,
													bundle));
										}
									}
								} else {
									// Shows the server's message; a network failure is left to the
									// base JsonCallBack handling.
									Run.doToast(mActivity, mJsonObject.getString("msg"));
								}
							}
						});
	}

}
