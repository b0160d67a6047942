/*
 * Shows coupons in a dialog, lets the user tick one or a leading no-coupon row, and hands the
 * ticked entry to a listener on submit or back. During initializat the layout and views are bound,
 * then initDatas creates the list and calls the listener's onInitCouponDialog, which can fill the
 * list through setCouponLists. mCoupanId holds the ticked coupon id, and the adapter compares it
 * with each row to show or hide the check icon. After setCouponLists, index 0 of the list is a
 * null entry that stands for using no coupon.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;
import com.vellabex.app.info.ClassHourDetailCourseCouponsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券弹出层
 * 
 */
public class ChoiceCouponDialog extends BaseDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * May be null; both callbacks are then skipped and the dialog only shows and hides.
	 */
	private OnChoiceCouponListener mListener;

	/**
	 * Id of the ticked coupon; null or empty means the no-coupon row is ticked.
	 */
	private String mCoupanId;
	// 优惠券
	private ArrayList<ClassHourDetailCourseCouponsInfo> mCoupons;
	/**
	 * Entry last clicked, passed to onResult. It stays null until a row is clicked and becomes
	 * null again when the no-coupon row is clicked; setCouponLists sets only the id, not this
	 * field.
	 */
	private ClassHourDetailCourseCouponsInfo mCouponInfo;
	/**
	 * Null until setCouponLists creates it, so rows can only be clicked after that call.
	 */
	private ListViewAdapter mAdapter;
	// 控件
	private Button mSubmitBT;
	private ListView mListView;

	public ChoiceCouponDialog(Context context) {
		this(context, null);
	}

	public ChoiceCouponDialog(Context context, OnChoiceCouponListener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setScreenScale(6, 2);
		setContentView(R.layout.dialog_choice_course);
		initViews();
		initLists();
		// Runs last so that views and listeners exist before the listener's init callback calls
		// setCouponLists.
		initDatas();
	}

	private void initViews() {
		mSubmitBT = (Button) findViewById(R.id.choice_course_submit_bt);
		mListView = (ListView) findViewById(R.id.choice_course_list_lv);
	}

	private void initLists() {
		this.mSubmitBT.setOnClickListener(this);
		this.mListView.setOnItemClickListener(this);
	}

	private void initDatas() {
		this.mCoupons = new ArrayList<ClassHourDetailCourseCouponsInfo>();
		if (this.mListener != null) {
			this.mListener.onInitCouponDialog(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit button reports a result; any other view passed in just hides the dialog.
		if (v == mSubmitBT && mListener != null) {
			this.mListener.onResult(this.mCouponInfo);
		}
		// hide keeps the instance and its list, so the same dialog can be shown again with its
		// selection intact.
		if (this.isShowing()) {
			this.hide();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 returns the null placeholder, which clears the id and ticks the no-coupon
		// row. With a list of [null, A, B], tapping position 2 selects B and stores B's coupon id.
		this.mCouponInfo = mAdapter.getItem(position);
		if (this.mCouponInfo != null) {
			this.mCoupanId = this.mCouponInfo.getCoupon_id();
		} else {
			this.mCoupanId = "";
		}
		// Redraws the rows so the check icon moves to the new selection.
		this.mAdapter.notifyDataSetChanged();
	}

	public void setCouponLists(String couponId,
			List<ClassHourDetailCourseCouponsInfo> coupons) {
		// Pass an empty or null id to preselect the no-coupon row.
		this.mCoupanId = couponId;
		this.mCoupons.clear();
		// Placeholder at index 0, so every real coupon sits one position after its index in
		// coupons; coupons must not be null, or addAll throws.
		this.mCoupons.add(null);
		this.mCoupons.addAll(coupons);
		// A fresh adapter on each call rebinds the list to the new contents.
		this.mListView.setAdapter(mAdapter = new ListViewAdapter());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back submits the current choice through onClick, the same as the submit button, before
		// the default key handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.onClick(this.mSubmitBT);
			this.hide();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onInitCouponDialog is called once from initializat to fill the list; onResult receives the
	 * clicked coupon, or null for the no-coupon row or when nothing was clicked.
	 */
	public interface OnChoiceCouponListener {
		/**
		 * 初始化控件参数
		 */
		public void onInitCouponDialog(ChoiceCouponDialog dialog);

		/**
		 * 提交选择优惠券结果
		 */
		public void onResult(ClassHourDetailCourseCouponsInfo info);
	}

	/**
	 * 适配器
	 */
	private class ListViewAdapter extends BaseAdapter {

		/**
		 * Reassigned on every getView call, so it is valid only for the row being bound.
		 */
		private ViewHolder mHolder;

		@Override
		public int getCount() {
			return mCoupons.size();
		}

		@Override
		public ClassHourDetailCourseCouponsInfo getItem(int position) {
			return mCoupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and tags a new row only when no recycled view is offered; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_choice_course, null);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			ClassHourDetailCourseCouponsInfo info = getItem(position);

			if (info == null) {
				// Placeholder row: its tick shows when no coupon id is set.
				mHolder.mTextView.setText("不使用优惠卷");
				mHolder.mImageView.setVisibility(TextUtils.isEmpty(mCoupanId) ? View.VISIBLE
						: View.INVISIBLE);
			} else { // 优惠券抵扣金额

				// Shows the coupon name followed by its price as the amount it deducts.
				mHolder.mTextView.setText(info.getName()
						+ " \t可抵" + info.getPrice()+"元");

				// Ticked only when a non-empty id equals this coupon's id, so at most the matching
				// rows show the icon.
				mHolder.mImageView
						.setVisibility(!TextUtils.isEmpty(mCoupanId)
								&& mCoupanId.equals(String.valueOf(info
										.getCoupon_id())) ? View.VISIBLE
								: View.INVISIBLE);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView mTextView;
			public ImageView mImageView;

			public ViewHolder(View convertView) {
				this.mTextView = (TextView) convertView
						.findViewById(R.id.item_choice_course_name_tv);
				this.mImageView = (ImageView) convertView
						.findViewById(R.id.item_choice_course_icon_iv);
			}
		}
	}
}
