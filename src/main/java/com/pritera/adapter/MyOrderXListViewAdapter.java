/*
 * Binds order records to rows of an order list, showing the teacher's avatar, name, course, price,
 * hour count and an order state. Taps on the row and on the pay and comment buttons are wired back
 * to MyOrderActivity. addOrderData replaces the held orders and redraws, and getView then builds
 * each row from scratch. The activity is supplied through setActivity and reached via getActivity
 * inside every click listener, so it must be set before the user taps a row or button.
 */
package com.pritera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.control.HttpUri;
import com.pritera.custom.CircleImageView;
import com.pritera.info.MyOrderInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.view.MyOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderXListViewAdapter extends BaseAdapter {

	private ViewHolder viewHolder;
	private List<MyOrderInfo> mOrderInfos;
	private Context mContext;
	/**
	 * Receives every click from the rows. It stays null until setActivity is called.
	 */
	private MyOrderActivity myactivity;

	public MyOrderXListViewAdapter(Context context) {
		this.mContext = context;
		mOrderInfos = new ArrayList<MyOrderInfo>();
	}

	/**
	 * A non-empty list replaces all held orders and triggers a redraw. An empty list changes
	 * nothing, and a null list throws on size().
	 */
	public void addOrderData(List<MyOrderInfo> orderInfos) {
		if (orderInfos.size() > 0) {
			mOrderInfos.clear();
			mOrderInfos.addAll(orderInfos);
			notifyDataSetChanged();
		}
	}

	public MyOrderActivity getActivity() {
		return myactivity;
	}

	public void setActivity(MyOrderActivity activity) {
		myactivity = activity;
	}

	@Override
	public int getCount() {
		return mOrderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the anonymous click listeners below can capture this order.
		final MyOrderInfo orderInfo = mOrderInfos.get(position);
		// A new row is inflated on each call and convertView is not reused. Every listener, text
		// and visibility below is therefore set on a fresh view, and nothing carries over from an
		// earlier order.
		View view = View.inflate(mContext, R.layout.myorder_xlistview_item,
				null);

		viewHolder = new ViewHolder();
		viewHolder.circleImageView = (CircleImageView) view
				.findViewById(R.id.circleImageView);
		viewHolder.tName = (TextView) view.findViewById(R.id.tName);
		viewHolder.cDesc = (TextView) view.findViewById(R.id.cDesc);
		viewHolder.cPrice = (TextView) view.findViewById(R.id.cPrice);
		viewHolder.cNum = (TextView) view.findViewById(R.id.cNum);
		viewHolder.cState = (TextView) view.findViewById(R.id.cState);
		viewHolder.paybtn = (Button) view.findViewById(R.id.paybtn);
		viewHolder.combtn = (Button) view.findViewById(R.id.combtn);

		view.setTag(viewHolder);

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().turnToOrderDetail(orderInfo);
			}
		});

		viewHolder.paybtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().turnToPay(orderInfo);
			}
		});

		// The avatar URL is the head-image base from HttpUri followed by the order's image path.
		ImageLoadHelder.getInctance(mContext)
				.load(viewHolder.circleImageView,
						HttpUri.getHeadimageUri() + orderInfo.getImgurl());

		viewHolder.tName.setText(orderInfo.getRealname());
		viewHolder.cDesc.setText(orderInfo.getGrade_name()
				+ orderInfo.getLesson_name());
		viewHolder.cPrice.setText("￥" + orderInfo.getPrice());

		// The hour count is followed by a study-hours suffix, so "10" shows as 10 plus that
		// suffix.
		viewHolder.cNum.setText(orderInfo.getStudy_time() + "个学时");

		if (!"1".equals(orderInfo.getC_flag())) {
				viewHolder.cState.setText("待评价");
				viewHolder.paybtn.setVisibility(View.GONE);
				viewHolder.combtn.setVisibility(View.VISIBLE);
		} else {
			
				viewHolder.cState.setText("已评价");
				viewHolder.paybtn.setVisibility(View.GONE);
				viewHolder.combtn.setVisibility(View.GONE);
			}
		
		// The status chain sets the label and both buttons on every path, so it decides the final
		// look of the row. "0" means awaiting payment with only the pay button shown. "1" means
		// completed with the comment button shown. "2" means closed with no buttons. Any other
		// value, or null, is treated like "0".
		if ("0".equals(orderInfo.getStatus())) {
			viewHolder.cState.setText("待支付");
			viewHolder.paybtn.setVisibility(View.VISIBLE);
			viewHolder.combtn.setVisibility(View.GONE);
		} else if ("1".equals(orderInfo.getStatus())) {
			viewHolder.cState.setText("已完成");
			viewHolder.paybtn.setVisibility(View.GONE);
			viewHolder.combtn.setVisibility(View.VISIBLE);
			
			// When the order has already been rated, the comment button is greyed with black text
			// and relabelled. It is given a listener that does nothing, so taps on it are
			// swallowed.
			if ("1".equals(orderInfo.getC_flag())) {
				viewHolder.combtn.setBackgroundColor(Color.rgb(244, 244, 244));
				viewHolder.combtn.setTextColor(Color.BLACK);
				viewHolder.combtn.setText("已评价");
				viewHolder.combtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				// When the order has not been rated, a tap on the comment button opens the comment
				// screen for this order through the activity.
				viewHolder.combtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getActivity().turnToComment(orderInfo);
					}
				});
			}
			
			
		} else if ("2".equals(orderInfo.getStatus())) {
			viewHolder.cState.setText("已关闭");
			viewHolder.paybtn.setVisibility(View.GONE);
			viewHolder.combtn.setVisibility(View.GONE);
		} else {
			viewHolder.cState.setText("待支付");
			viewHolder.paybtn.setVisibility(View.VISIBLE);
			viewHolder.combtn.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Holds the views of one row. A new holder is created on each getView call because rows are
	 * never reused here.
	 */
	class ViewHolder {
		private TextView cName, cDesc, cPrice, cNum, cState, tName;
		private CircleImageView circleImageView;
		private Button paybtn, combtn;
	}
}
