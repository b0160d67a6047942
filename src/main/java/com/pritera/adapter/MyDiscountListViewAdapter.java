/*
 * Binds a list of coupon records to rows of a ListView. Each row shows the coupon's name, code,
 * status, description, price, added time, expiry date and days remaining. A caller passes a parsed
 * list to addData, which replaces the adapter's copy and tells the list to redraw. The list then
 * pulls counts, items and row views through the BaseAdapter overrides. Rows are recycled through a
 * ViewHolder stored as the view's tag, so each view lookup happens once per inflated row.
 */
package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.info.CouponInfo;
import com.pritera.utils.DateUtil;

import java.util.ArrayList;

public class MyDiscountListViewAdapter extends BaseAdapter {
	/**
	 * Holds the holder of the row bound most recently. getView reassigns it on every call before
	 * using it, so it carries no state from one row to the next.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private ArrayList<CouponInfo> datas;

	public MyDiscountListViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		datas = new ArrayList<CouponInfo>();
	}

	/**
	 * Replaces the current rows with the contents of the given list and redraws. An empty list is
	 * ignored and leaves the shown rows as they were. A null list throws on size().
	 */
	public void addData (ArrayList<CouponInfo> parserCouponJson) {
		if (parserCouponJson.size()>0) {
			datas.clear();
			datas.addAll(parserCouponJson);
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
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder is built and tagged. Otherwise the holder tagged at the earlier inflation is
		// reused.
		if (convertView==null) {
			convertView = View.inflate(mContext, R.layout.mycoupon_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
			viewHolder.tvCouponCode = (TextView) convertView.findViewById(R.id.tv_couponCode);
			viewHolder.tvStutas = (TextView) convertView.findViewById(R.id.tv_stutas);
			viewHolder.tvCouponDesc = (TextView) convertView.findViewById(R.id.tv_couponDesc);
			viewHolder.tvCouponPrice = (TextView) convertView.findViewById(R.id.tv_couponPrice);
			viewHolder.tvAddTime = (TextView) convertView.findViewById(R.id.tv_addTime);
			viewHolder.tvUseTime = (TextView) convertView.findViewById(R.id.tv_useTime);
			viewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_endTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		CouponInfo couponInfo = datas.get(position);
		
		String name = couponInfo.getName();
		// Every field is set in both branches, so a recycled row never keeps text from a coupon it
		// showed before.
		if ("".equals(name)) {
			viewHolder.tvUserName.setText("");
		} else {
			viewHolder.tvUserName.setText(name);
		}
		
		String code = couponInfo.getCode();
		if ("".equals(code)) {
			viewHolder.tvCouponCode.setText("");
		} else {
			viewHolder.tvCouponCode.setText("优惠码："+code);
		}
		
		String status = couponInfo.getStatus();
		// Only the exact string "1" gives the unused label. "0", any other value, or null all show
		// the used label.
		if ("1".equals(status)) {
			viewHolder.tvStutas.setText("状态：未使用");
		} else {
			viewHolder.tvStutas.setText("状态：已使用");
		}
		
		String desc = couponInfo.getDesc();
		if ("".equals(desc)) {
			viewHolder.tvCouponDesc.setText("");
		} else {
			viewHolder.tvCouponDesc.setText(desc);
		}
		
		String price = couponInfo.getPrice();
		if ("".equals(price)) {
			viewHolder.tvCouponPrice.setText("");
		} else {
			viewHolder.tvCouponPrice.setText("￥"+price);
		}
		
		String mtime = couponInfo.getMtime();
		if ("".equals(mtime)) {
			viewHolder.tvAddTime.setText("");
		} else {
			// The stored time is passed through DateUtil.getTime before it is shown after the
			// added-time label.
			viewHolder.tvAddTime.setText("添加时间:"+DateUtil.getTime(mtime));
		}
		
		// The end time fills the use-time view with a valid-until prefix. The remaining-day count
		// below fills the end-time view with a days-to-expiry suffix, so "3" is shown followed by
		// that suffix.
		String Usetime = couponInfo.getEndtime();
		if ("".equals(Usetime)) {
			viewHolder.tvUseTime.setText("");
		} else {
			viewHolder.tvUseTime.setText("有效期至"+Usetime);
		}
		
		String endtime = couponInfo.getRemainday();
		if ("".equals(endtime)) {
			viewHolder.tvEndTime.setText("");
		} else {
			viewHolder.tvEndTime.setText(endtime+"天后到期");
		}
		return convertView;
	}

	/**
	 * Caches the eight TextViews found in one inflated row, so recycled rows skip findViewById.
	 */
	class ViewHolder{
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
