/*
 * Backs a list of the user's coupons. addData swaps in a new batch of CouponInfo rows and asks the
 * list to redraw, and getView then fills one recycled row layout per coupon. Each row's views are
 * looked up once and cached in a ViewHolder kept as the row's tag, so later redraws only set text.
 * Empty fields become blank text rather than a bare prefix.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.info.CouponInfo;
import com.vellabex.app.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDiscountListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<CouponInfo> datas;
	/**
	 * Shared scratch holder that each getView call reassigns; it only ever points at the row
	 * currently being filled.
	 */
	private ViewHolder viewHolder;

	public MyDiscountListViewAdapter(Context context) {
		this.mContext = context;
		this.datas = new ArrayList<CouponInfo>();
	}

	/**
	 * Replaces all rows with the given list. An empty list is ignored, so the rows shown before it
	 * stay on screen.
	 */
	public void addData(List<CouponInfo> list) {
		if (list.size() > 0) {
			datas.clear();
			datas.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// views are looked up once. A recycled row brings its holder back through its tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_mycoupon_listview, null);
			viewHolder = new ViewHolder();

			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			viewHolder.tvCouponCode = (TextView) convertView
					.findViewById(R.id.tv_couponCode);
			viewHolder.tvStutas = (TextView) convertView
					.findViewById(R.id.tv_stutas);
			viewHolder.tvCouponDesc = (TextView) convertView
					.findViewById(R.id.tv_couponDesc);
			viewHolder.tvCouponPrice = (TextView) convertView
					.findViewById(R.id.tv_couponPrice);
			viewHolder.tvAddTime = (TextView) convertView
					.findViewById(R.id.tv_addTime);
			viewHolder.tvUseTime = (TextView) convertView
					.findViewById(R.id.tv_useTime);
			viewHolder.tvEndTime = (TextView) convertView
					.findViewById(R.id.tv_endTime);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponInfo couponInfo = datas.get(position);
		String name = couponInfo.getName();
		viewHolder.tvUserName.setText(TextUtils.isEmpty(name) ? "" : name);
		String code = couponInfo.getCode();
		viewHolder.tvCouponCode.setText(TextUtils.isEmpty(code) ? "" : "优惠码："
				+ code);
		String status = couponInfo.getStatus();
		// Only the status "1" reads as unused; any other value, including null or empty, is shown
		// as used.
		viewHolder.tvStutas.setText("1".equals(status) ? "状态：未使用" : "状态：已使用");

		String desc = couponInfo.getDesc();
		viewHolder.tvCouponDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);

		String price = couponInfo.getPrice();
		viewHolder.tvCouponPrice.setText(TextUtils.isEmpty(price) ? "" : "￥"
				+ price);

		String mtime = couponInfo.getMtime();
		viewHolder.tvAddTime
				.setText(TextUtils.isEmpty(mtime) ? "" : DateUtil.getTime(mtime));
		// The end time goes into tvUseTime after a valid-until prefix. The remaining-day count
		// below goes into tvEndTime with a days-left suffix.
		String Usetime = couponInfo.getEndtime();
		viewHolder.tvUseTime
				.setText(TextUtils.isEmpty(Usetime) ? "" : "有效期至" + Usetime);
		String endtime = couponInfo.getRemainday();
		viewHolder.tvEndTime.setText(TextUtils.isEmpty(endtime) ? ""
				: endtime + "天后到期");


		return convertView;
	}

	class ViewHolder {
		TextView tvUserName;
		TextView tvCouponCode;
		TextView tvStutas;
		TextView tvCouponDesc;
		TextView tvCouponPrice;
		TextView tvAddTime;
		TextView tvUseTime;
		TextView tvEndTime;
	}
}
