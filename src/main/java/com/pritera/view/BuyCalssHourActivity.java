/*
 * A screen for buying class hours for one course. It starts from the course name, unit price and
 * course list passed in the launch extras, then lets the user switch course, pick one of the
 * current course's packages, apply or drop a coupon, and step a custom hour count between 1 and
 * 50. Every one of these choices rewrites the shared price state (price, TotalPrice, couponPrice,
 * change, couponId, packId) and the lower total label. The text of tvTime decides the mode: it
 * reads "自定义" in custom mode and holds hours and a discount in package mode. Pressing next sends
 * addFriend and addOrder requests, and onNetworkResoult turns the replies into the coupon list or
 * a jump to PayOrderActivity.
 */
package com.pritera.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.MyDiscountListViewAdapter;
import com.pritera.adapter.PackageListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.MapBiz;
import com.pritera.biz.UserBiz;
import com.pritera.control.Controls;
import com.pritera.info.ComboInfo;
import com.pritera.info.CouponInfo;
import com.pritera.info.CourseInfo;
import com.pritera.info.MyOrderInfo;
import com.pritera.info.UserInfo;
import com.pritera.utils.JSONUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 购买课时页面
 */
public class BuyCalssHourActivity extends BaseActivity {
	private ImageView ivBack;
	private RelativeLayout relSubject, relSchoolWay, relCustomTime;
	private TextView tvSubject, tvCoupon, tvTime, tvUpTotalPrice,
			tvDownTotalPrice;
	private EditText etTime;
	private Button btNext, btnReduce, btnAdd;
	/**
	 * An empty string means no coupon is applied; every price path checks equals("") before
	 * subtracting.
	 */
	private String couponPrice = ""; // 优惠券金额
	/**
	 * In package mode this holds the discounted package total before any coupon. The +/- buttons
	 * overwrite it with count times price minus the coupon.
	 */
	private double TotalPrice = 0.1; // 总价
	/**
	 * This is set false once a coupon is picked and back to true when the coupon is cancelled or
	 * the subject changes; the coupon cancel button reads it.
	 */
	private boolean change = true; // 是否尚未选择优惠券
	/**
	 * Unit price per class hour. It is parsed from the "price" extra and replaced when another
	 * subject is chosen.
	 */
	private double price;
	private String course_id, teacherid, teacherName;
	private ArrayList<CourseInfo> course_list;
	private ArrayList<CouponInfo> couponInfos;
	/**
	 * couponId and packId hold "0" when nothing is selected, and are sent as they stand with
	 * addOrder.
	 */
	private String tid, couponId = "0", packId = "0";

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_buy_calsshour);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		relSubject = (RelativeLayout) findViewById(R.id.rel_subject);
		relSchoolWay = (RelativeLayout) findViewById(R.id.rel_wayForSchool);
		relCustomTime = (RelativeLayout) findViewById(R.id.rel_customClassTime);
		tvSubject = (TextView) findViewById(R.id.tv_subject);
		tvCoupon = (TextView) findViewById(R.id.tv_SchoolWay);
		tvTime = (TextView) findViewById(R.id.tv_Time);
		tvUpTotalPrice = (TextView) findViewById(R.id.tv_up_totalPrice);
		tvDownTotalPrice = (TextView) findViewById(R.id.tv_down_totalPrice);
		etTime = (EditText) findViewById(R.id.editText1);
		btnReduce = (Button) findViewById(R.id.btn_reduce);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btNext = (Button) findViewById(R.id.btn_next);
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		relSubject.setOnClickListener(this);
		relSchoolWay.setOnClickListener(this);
		relCustomTime.setOnClickListener(this);
		btnReduce.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btNext.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		// The buy-info request goes out only for a logged-in user; the coupon list it leads to
		// arrives later through onNetworkResoult.
		UserInfo userInfo = mApplication.getUserInfo();
		if (userInfo != null) {
			tid = userInfo.getId();
			UserBiz.getInstance(mContext).ObtainBuyInfo(tid, "1");
		}

		Bundle bundle = getIntent().getExtras();
		String name = bundle.getString("name");
		String prices = bundle.getString("price");
		course_id = bundle.getString("course_id");
		teacherid = bundle.getString("teacherId");
		teacherName = bundle.getString("teacherName");
		course_list = (ArrayList<CourseInfo>) bundle.getSerializable("courseList");
		// The "price" extra must parse as a number or Double.valueOf throws. For "80" the upper
		// label shows "80" and the lower one shows "￥80.0".
		price = Double.valueOf(prices.toString().trim());

		tvSubject.setText(name + "\t");
		tvUpTotalPrice.setText(prices);
		tvDownTotalPrice.setText("￥" + price);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			onBackPressed();
		} else if (v == relSubject) {
			showSubjectDialog(course_list).show();
		} else if (v == relSchoolWay) {
			showCouponDialog(couponInfos).show();
		} else if (v == relCustomTime) {
			// Finds the current course in the list by c_id to get its packages. If it is not
			// found, nothing happens; if it has no packages, the screen stays in custom mode.
			for (int i = 0; i < course_list.size(); i++) {
				CourseInfo info = course_list.get(i);
				String c_id = info.getC_id();
				if (c_id.equals(course_id)) {
					ArrayList<ComboInfo> comboInfos = info.getComboInfos();
					if (comboInfos.size() > 0) {
						showPackageDialog(comboInfos).show();
					} else {
						tvTime.setText("自定义" + "\t");
						toToast("此课程无套餐");
					}
					break;
				}
			}
		} else if (v == btnReduce) {
			parserSubNum();
		} else if (v == btnAdd) {
			parserAddNum();
		} else if (v == btNext) {
			// A login check runs again at submit time. The order carries the hour-count text
			// together with the current couponId and packId.
			UserInfo userInfo = mApplication.getUserInfo();
			if (userInfo != null) {
				tid = userInfo.getId();
				UserBiz.getInstance(mContext).addFriend(tid, teacherid, "1");
				UserBiz.getInstance(mContext).addOrder(tid, course_id,
						etTime.getText().toString().trim(), couponId, packId);
			} else {
				toToast("请先登录");
			}
		}
	}

	/**
	 * 选择套餐的dialog
	 * 
	 * @param comboInfos 套餐列表
	 */
	private Dialog showPackageDialog(final ArrayList<ComboInfo> comboInfos) {
		// Reuses the coupon list layout; only the cancel button text and the adapter differ.
		View couponView = getLayoutInflater().inflate(
				R.layout.dialog_coupon_listview, null);
		final AlertDialog couponDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).create();
		couponDialog.setView(couponView);

		ListView listview = (ListView) couponView
				.findViewById(R.id.listView1);
		Button btnCancelUse = (Button) couponView.findViewById(R.id.btn_cancel);
		btnCancelUse.setText("取消套餐");
		PackageListViewAdapter mAdapter = new PackageListViewAdapter(
				mContext, comboInfos);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ComboInfo info = comboInfos.get(arg2);
				packId = info.getId();
				String hour = info.getHour();
				String discount = info.getDiscount();

				// A package whose hours and discount are both empty counts as custom, so the count
				// is reset to 1.
				if ("".equals(hour) && "".equals(discount)) {
					tvTime.setText("自定义" + "\t");
					etTime.setText("1");
				} else {
					tvTime.setText(hour + "课时" + "\t" + discount + "折扣" + "\t");
					etTime.setText(hour);
				}
				// This runs after tvTime is set, because setButtonStatus reads that text to hide
				// or show the +/- buttons.
				setButtonStatus();
				// 自定义套餐没有课时和折扣，按1课时、不打折计算
				double time = "".equals(hour) ? 1 : Double.valueOf(hour);
				// The discount is given in tenths. With price 100, hour "10" and discount "8", t
				// is 1000 and TotalPrice is 800.0.
				double discount2 = "".equals(discount) ? 1 : Double.valueOf(discount)/10;
				double t = price * time;
				TotalPrice = mul(t, discount2);
				if (couponPrice.equals("")) {
					tvDownTotalPrice.setText("￥" + TotalPrice);
				} else {
					
					// The coupon is only taken off for display; TotalPrice keeps the pre-coupon
					// package total. With a coupon of "50" the example above shows ￥750.0.
					double TPrice = TotalPrice - Double.valueOf(couponPrice);
					// A total below zero is shown as ￥0.1 instead of a negative amount.
					if (TPrice < 0) {
						tvDownTotalPrice.setText("￥"
								+ 0.1);
					} else {
						tvDownTotalPrice.setText("￥"
								+ String.valueOf(TPrice));

					}
				}

				couponDialog.cancel();
			}
		});
		// 取消套餐点击效果
		btnCancelUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling the package returns to custom mode at one hour, so TotalPrice falls
				// back to the unit price.
				packId = "0";
				tvTime.setText("自定义" + "\t");
				// A visibility of 0 is View.VISIBLE, so the +/- buttons reappear for custom
				// counting.
				btnAdd.setVisibility(0);
				btnReduce.setVisibility(0);
				etTime.setText("1");
				TotalPrice = price;
				
				if (couponPrice.equals("")) {
					tvDownTotalPrice.setText("￥" + price);
				} else {
					
					double TPrice = price - Double.valueOf(couponPrice);
					if (TPrice < 0) {
						tvDownTotalPrice.setText("￥"
								+ 0.1);
					} else {
						tvDownTotalPrice.setText("￥"
								+ String.valueOf(TPrice));

					}
				}
				couponDialog.cancel();
			}

		});
		couponDialog.setTitle("请选择套餐");
		couponDialog.setCanceledOnTouchOutside(true);
		couponDialog.setCancelable(true);
		return couponDialog;
	}
	
	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param v1 被乘数
	 * @param v2 乘数
	 * @return 两个参数的积
	 */
	public double mul(double v1, double v2) {
		// Going through Double.toString makes BigDecimal use the short decimal text rather than
		// the exact binary value. For example, 0.1 times 3 gives 0.3 instead of
		// 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}
	
	private void setButtonStatus() {
		// The trim removes the trailing tab added to "自定义", so custom mode matches. Package text
		// begins with the hour count and never matches.
		String timeString = tvTime.getText().toString().trim();
		if (timeString.equals("自定义")) {
			btnAdd.setVisibility(0);
			btnReduce.setVisibility(0);
		} else {
			btnAdd.setVisibility(View.GONE);
			btnReduce.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示我的折扣券dialog
	 * 
	 * @param couponList 优惠券列表
	 */
	private Dialog showCouponDialog(final ArrayList<CouponInfo> couponList) {
		View couponView = getLayoutInflater().inflate(
				R.layout.dialog_coupon_listview, null);
		final AlertDialog couponDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).create();
		couponDialog.setView(couponView);

		ListView listview = (ListView) couponView
				.findViewById(R.id.listView1);
		Button btnCancelUse = (Button) couponView.findViewById(R.id.btn_cancel);
		btnCancelUse.setText("取消优惠券");
		MyDiscountListViewAdapter mAdapter = new MyDiscountListViewAdapter(
				mContext);
		listview.setAdapter(mAdapter);
		// The adapter receives the coupon list filled in by the 501 reply.
		mAdapter.addData(couponList);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CouponInfo couponInfo = couponList.get(arg2);
				// The price string must be numeric, because it is parsed just below and again in
				// later price updates.
				couponPrice = couponInfo.getPrice();
				couponId = couponInfo.getCoupon_id();
				tvCoupon.setText(couponInfo.getName() + "\t" + "可抵"
						+ couponPrice + "元" + "\t");

				double couprice = Double.valueOf(couponPrice);

				// The hour text must hold an integer or parseInt throws.
				int num = Integer.parseInt(etTime.getText().toString()
						.trim()); // 获取课时数量
				String packStr = tvTime.getText().toString().trim();
				if (change) {
					// Package mode subtracts the coupon from the stored package total.
					if (!packStr.equals("自定义")) {
						// 套餐总价减去优惠券金额
						double totals = TotalPrice - couprice;
						if (totals < 0) {
							tvDownTotalPrice.setText("￥" + 0.1);
						} else {
							tvDownTotalPrice.setText("￥"
									+ String.valueOf(totals));
						}
					} else {
						// Custom mode recomputes from unit price and count. With price 100, 3
						// hours and a coupon of 50, the label shows ￥250.0.
						double total = price * num;
						double totals = total - couprice;
						if (totals < 0) {
							tvDownTotalPrice.setText("￥" + 0.1);
						} else {
							tvDownTotalPrice.setText("￥"
									+ String.valueOf(totals));
						}
					}
					// Marks a coupon as applied, so the cancel button knows it has a total to
					// restore.
					change = false;
				} else {
					if (!packStr.equals("自定义")) {
						double totals = TotalPrice - couprice;
						if (totals < 0) {
							tvDownTotalPrice.setText("￥" + 0.1);
						} else {
							tvDownTotalPrice.setText("￥"
									+ String.valueOf(totals));
						}
					} else {
						double total = price * num;
						double totals = total - couprice;
						if (totals < 0) {
							tvDownTotalPrice.setText("￥" + 0.1);
						} else {
							tvDownTotalPrice.setText("￥"
									+ String.valueOf(totals));
						}
					}
					change = false;
				}

				couponDialog.cancel();
			}
		});
		// 取消使用优惠券点击效果
		btnCancelUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String packStr = tvTime.getText().toString().trim();
				// With no coupon applied, only the label is reset and the total is left alone.
				if (change) {
					tvCoupon.setText("没选优惠券" + "\t");
				} else {
					if (packStr.equals("自定义")) {
						int num = Integer.parseInt(etTime.getText().toString()
								.trim()); // 获取课时数量
						double total = price * num;
						if (total < 0) {
							tvDownTotalPrice.setText("￥" + 0.1);
						} else {
							tvDownTotalPrice.setText("￥"
									+ String.valueOf(total));
						}
					} else {
						// Package mode restores the stored pre-coupon package total.
						tvDownTotalPrice.setText("￥"
								+ String.valueOf(TotalPrice));
					}

					// Clearing couponPrice makes later +/- and package updates skip the
					// subtraction.
					couponPrice = "";
					tvCoupon.setText("没选优惠券" + "\t");
				}
				change = true;
				// Resets the coupon id so the next order is sent without a coupon.
				couponId = "0";
				couponDialog.cancel();
			}

		});
		couponDialog.setTitle("请选择一张优惠券");
		couponDialog.setCanceledOnTouchOutside(true);
		couponDialog.setCancelable(true);
		return couponDialog;
	}

	/**
	 * 显示科目选择器dialog
	 * 
	 * @param courseList 科目列表
	 */
	private AlertDialog showSubjectDialog(
			final ArrayList<CourseInfo> courseList) {
		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_subject_listview, null);
		final AlertDialog subjectDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT).create();
		subjectDialog.setView(dialogView);

		ListView listview = (ListView) dialogView.findViewById(R.id.listView1);
		listviewAdapter adapter = new listviewAdapter(courseList);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Choosing a subject resets the count to 1, removes the coupon and the package and
				// returns to custom mode. The price and its display come from the new course.
				course_id = courseList.get(arg2).getC_id();
				tvSubject.setText(courseList.get(arg2).getC_name());

				// Both labels show the course's raw price string, so there is no ".0" suffix here,
				// unlike the display set up in initDatas.
				tvUpTotalPrice
						.setText(courseList.get(arg2).getPrice());
				tvDownTotalPrice.setText("￥"
						+ courseList.get(arg2).getPrice());
				etTime.setText("1");
				couponPrice = "";
				couponId = "0";
				packId = "0";
				// The course price must parse as a number; later totals are built from it.
				price = Double.valueOf((courseList.get(arg2).getPrice())
						.toString().trim());
				tvCoupon.setText("没选优惠券" + "\t");
				change = true;
				tvTime.setText("自定义" + "\t");

				// tvTime now reads "自定义", so this call shows the +/- buttons.
				setButtonStatus();
				subjectDialog.cancel();
			}
		});
		subjectDialog.setTitle("请选择一个科目");
		subjectDialog.setCanceledOnTouchOutside(true);
		subjectDialog.setCancelable(true);
		return subjectDialog;
	}

	/**
	 * 对addTime减减
	 */
	private void parserSubNum() {
		// Counts down with a floor of 1, so pressing at 1 leaves 1.
		int num = Integer.parseInt(etTime.getText().toString().trim());
		if (--num < 1) {
			num = 1;
		}
		etTime.setText(String.valueOf(num));
		if ("".equals(couponPrice)) {
			TotalPrice = num * price;

			tvDownTotalPrice.setText("￥" + String.valueOf(TotalPrice));
		} else {
			// TotalPrice here already has the coupon taken off. With 2 hours, price 100 and coupon
			// 50 it is 150.0; a negative result is shown as ￥0.1 but stored as it is.
			TotalPrice = num * price - Double.valueOf(couponPrice);
			if (TotalPrice < 0) {
				tvDownTotalPrice.setText("￥" + 0.1);
			} else {
				tvDownTotalPrice.setText("￥" + String.valueOf(TotalPrice));

			}
		}
	}

	/**
	 * 对addTime加加
	 */
	private void parserAddNum() {
		int num = Integer.parseInt(etTime.getText().toString().trim());
		// Counts up with a cap of 50: 49 becomes 50, and pressing at 50 stays at 50.
		if ((++num) >= 50) {
			num = 50;
		}
		if (num > 50) {
			toToast("超出课时时限");
		}
		etTime.setText(String.valueOf(num));
		if ("".equals(couponPrice)) {
			// Without a coupon the total is count times unit price. At 5 hours and price 100 the
			// label shows ￥500.0.
			TotalPrice = num * price;
			tvDownTotalPrice.setText("￥" + String.valueOf(TotalPrice));
		} else {
			TotalPrice = num * price - Double.valueOf(couponPrice);
			if (TotalPrice < 0) {
				tvDownTotalPrice.setText("￥" + 0.1);
			} else {
				tvDownTotalPrice.setText("￥" + String.valueOf(TotalPrice));
			}
		}
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState connectState, int controlID,
			String resoult) {
		// The progress dialog is closed for every reply before the reply is inspected.
		MapBiz.getInstance(BuyCalssHourActivity.this).closeProgressDialog();
		if (connectState == Controls.ConnectState.Failure) {
			toToast("请求失败，请检查网络！");
		} else {
			// The reply with id 501 carries a "success" flag; on success, its "obj" is parsed into
			// the coupon list that the coupon dialog shows.
			if (controlID == 501) {
				try {
					JSONObject jsonObject = new JSONObject(resoult);
					boolean isSuccess = jsonObject.getBoolean("success");
					if (isSuccess) {
						couponInfos = JSONUtil
								.parserCouponJson(jsonObject
										.getString("obj"));
					} else {
						toToast(jsonObject.getString("msg"));
					}
				} catch (Exception e) {
				}
			} else if (controlID == 776) {
				// The reply with id 776 answers addOrder. On success the parsed order is passed
				// under the key "MyOrderInfo" to PayOrderActivity.
				try {
					JSONObject object = new JSONObject(resoult);
					boolean isSuccess = object.getBoolean("success");
					if (isSuccess) {
						MyOrderInfo info = JSONUtil
								.parserAddOrderJson(object
										.getString("obj"));
						if (info != null) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("MyOrderInfo", info);
							startActivityNotFinish(PayOrderActivity.class,
									bundle);
						}
					} else {
						toToast(object.getString("msg"));
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls closeBiz on the UserBiz instance that this screen used for its requests.
		UserBiz.getInstance(mContext).closeBiz();
	}

	/**
	 * Lists course names for the subject dialog. It keeps the list it is given and uses the row
	 * position as the item id.
	 */
	private class listviewAdapter extends BaseAdapter {

		private ViewHolder holder;
		private ArrayList<CourseInfo> list;

		public listviewAdapter(ArrayList<CourseInfo> course_list) {
			list = course_list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a row only when there is no recycled view, and keeps the holder in the
			// view's tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.dialog_subject_listview_item, null);
				holder = new ViewHolder();
				holder.tvSubjectName = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvSubjectName.setText(list.get(position).getC_name());

			return convertView;
		}

		class ViewHolder {
			TextView tvSubjectName;
		}

	}
}
