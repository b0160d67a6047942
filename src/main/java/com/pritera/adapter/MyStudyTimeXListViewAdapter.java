/*
 * Binds purchased-course records to rows of a study-time list. It chooses between two sentence
 * templates by course type and opens an order detail screen when a row is tapped. addData replaces
 * the held list and redraws. getView recycles rows through a tagged ViewHolder and fills fixed
 * phrase views around the course name, teacher, hour count and time. The tap handler packs the
 * order and several of its fields into a Bundle and starts MyOrderInfoActivity through the host
 * context, so the context given to the constructor must be a BaseActivity.
 */
package com.pritera.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.info.MyOrderInfo;
import com.pritera.view.MyOrderInfoActivity;

import java.util.ArrayList;

public class MyStudyTimeXListViewAdapter extends BaseAdapter {

	private ViewHolder viewHolder;
	private ArrayList<MyOrderInfo> mOrderInfos;
	private Context mContext;

	public MyStudyTimeXListViewAdapter (Context context) {
		mContext = context;
		mOrderInfos = new ArrayList<MyOrderInfo>();
	}

	/**
	 * Replaces all rows with the given list when it has at least one entry. An empty list leaves
	 * the current rows untouched.
	 */
	public void addData (ArrayList<MyOrderInfo> parserStudyTimeJson) {
		if (parserStudyTimeJson.size() > 0) {
			mOrderInfos.clear();
			mOrderInfos.addAll(parserStudyTimeJson);
			notifyDataSetChanged();
		}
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

		// The nine text views are inflated and cached only when no recycled row is passed in. A
		// recycled row gets its holder back from the tag.
		if (convertView==null) {
			convertView = View.inflate(mContext, R.layout.mystudytime_xlistview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_courseName);
			viewHolder.tvStudyTime = (TextView) convertView.findViewById(R.id.tv_studyTime);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MyOrderInfo orderInfo = mOrderInfos.get(position);
		// Course type 1 fills the phrase views with a purchase sentence that names the teacher and
		// hour count. Every other type shows a shorter sentence and blanks the teacher, hour and
		// linking views, so a recycled row from a type-1 course does not keep those values.
		if (orderInfo.getCourse_type()==1) {
			viewHolder.tv1.setText("您已成功购买了");
			viewHolder.tv2.setText("的");
			viewHolder.tv3.setText("课程");
			viewHolder.tv4.setText("快去确定上课时间吧。");
			viewHolder.tv5.setText("学时,");
			viewHolder.tvStudyTime.setText(orderInfo.getStudy_time());
			viewHolder.tvMsg.setText(orderInfo.getTeacher_name()+"老师");
		} else {
			viewHolder.tv1.setText("您的课程");
			viewHolder.tv2.setText("");
			viewHolder.tv3.setText("");
			viewHolder.tv4.setText("请静待老师为您排课。");
			viewHolder.tv5.setText("已经购买成功，");
			viewHolder.tvStudyTime.setText("");
			viewHolder.tvMsg.setText("");
		}
		// The course name is the grade name directly followed by the lesson name, so grade "G3"
		// and lesson "Math" give "G3Math".
		viewHolder.tvCourseName.setText(orderInfo.getGrade_name()+orderInfo.getLesson_name());
		viewHolder.tvTime.setText(orderInfo.getMtime());

		// A new listener is set on every bind and replaces the one a recycled row had, so a tap
		// always refers to the order now shown.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String paystate = orderInfo.getStatus();
				String price = orderInfo.getPrice();
				String orderid = orderInfo.getOrder_id();
				String tname = orderInfo.getTeacher_name();
				String cname = orderInfo.getLesson_name();
				String studytime = orderInfo.getStudy_time();
				Bundle bundle = new Bundle();
				// The whole order goes in as a Serializable, alongside separate string and float
				// copies of its fields under fixed keys.
				bundle.putSerializable("MyOrderInfo", orderInfo);
				bundle.putString("paystate", paystate);
				bundle.putString("price", price);
				bundle.putString("orderid", orderid);
				bundle.putString("tname", tname);
				bundle.putString("cname", cname);
				bundle.putString("studytime", studytime);
				bundle.putString("left_course", orderInfo.getLeftCourse());
				bundle.putFloat("singleprice", orderInfo.getSingle_price());
				((BaseActivity) mContext).startActivityNotFinish(MyOrderInfoActivity.class, bundle);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's text views, so recycled rows skip findViewById.
	 */
	class ViewHolder{

		private TextView tv1,tv2,tv3,tv4,tv5,tvMsg,tvCourseName,tvStudyTime,tvTime;

	}
}
