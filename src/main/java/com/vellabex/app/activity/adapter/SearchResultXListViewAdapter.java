/*
 * Renders search results for teachers and centers. addDatas replaces the rows, and an empty list
 * clears them; getView fills each recycled row from a SearchResultTeacherInfo. The row layout is
 * shared by two result kinds, chosen by tp_type. Type 0 shows a formatted starting price, teaching
 * years and a certification and review line. Type 1 shows the review count in the price slot,
 * hides the age line and shows a fixed tagline. Some lines go through Html.fromHtml so that a font
 * tag can colour part of the text.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.view.CircleImageView;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.SearchResultTeacherInfo;
import com.vellabex.app.utils.Run;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SearchResultXListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SearchResultTeacherInfo> datas;
	private ViewHolder viewHolder;

	public SearchResultXListViewAdapter(Context mContext) {
		this.mContext = mContext;
		datas = new ArrayList<SearchResultTeacherInfo>();
		// Two-decimal pattern used for type-0 prices, so 12.5 becomes 12.50 and 80 becomes 80.00.
		mFormat = new DecimalFormat("0.00");
	}

	/**
	 * Replaces the rows and refreshes; an empty list empties them.
	 */
	public void addDatas(ArrayList<SearchResultTeacherInfo> teacherInfos) {
		datas.clear();
		datas.addAll(teacherInfos);
		notifyDataSetChanged();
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
	private DecimalFormat mFormat;
	/**
	 * Scratch holder for the HTML text of the message line, rebuilt on each getView call.
	 */
	private String msg;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_search_result_pulldownlistview, null);
			viewHolder = new ViewHolder();
			viewHolder.circleImageView = (CircleImageView) convertView
					.findViewById(R.id.circleImageView1);
			viewHolder.tvTeacherName = (TextView) convertView
					.findViewById(R.id.tv_teacherName);
			viewHolder.tvTeacherAge = (TextView) convertView
					.findViewById(R.id.tv_teacherAge);
			viewHolder.tvTeacherSub = (TextView) convertView
					.findViewById(R.id.tv_TeacherSub);
			viewHolder.tvTeacherDesc = (TextView) convertView
					.findViewById(R.id.tv_desc);
			viewHolder.tvTeachePrice = (TextView) convertView
					.findViewById(R.id.tv_TeacherPrice);
			viewHolder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			viewHolder.tvMsg = (TextView) convertView
					.findViewById(R.id.tv_msg);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SearchResultTeacherInfo teacherInfo = datas.get(position);

		// Only an exact empty string falls back to the bundled placeholder image. Otherwise the
		// stored path is appended to the head-image base URI and loaded.
		if ("".equals(teacherInfo.getImg_url())) {
			viewHolder.circleImageView.setImageResource(R.drawable.temp2);
		} else {
			ImageLoadHelder.getInstances().load(
					viewHolder.circleImageView,
					HttpUri.getHeadimageUri() + teacherInfo.getImg_url());
		}

		String t_name = teacherInfo.getT_name();
		viewHolder.tvTeacherName.setText(TextUtils.isEmpty(t_name) ? "暂无名字"
				: t_name);

		String course_name = teacherInfo.getCourse_name();
		String sub_info = teacherInfo.getSub_info();
		// The course name is preferred; when it is empty, the sub_info text is shown instead.
		viewHolder.tvTeacherSub.setText(TextUtils.isEmpty(course_name) ? sub_info
				: course_name);

		String desc = teacherInfo.getDesc();
		viewHolder.tvTeacherDesc.setText(TextUtils.isEmpty(desc) ? "暂无简介"
				: "简介:"+desc);
		
		// The distance text comes from Run.formatDest and is shown with a km suffix.
		String dest = Run.formatDest(teacherInfo.getDest());
		viewHolder.tvDistance.setText(dest+"km");
		
		int tp_type = teacherInfo.getTp_type();
		
		if(tp_type==0){
			// A price that does not parse as a double is shown unformatted.
			String price = teacherInfo.getPrice();
			// A null price becomes empty text. Parsing "" throws, so the price shows blank before
			// the trailing marker.
			String format = price == null ? "" : price;
			try {
				format = mFormat.format(Double.parseDouble(format));
			} catch (NumberFormatException e) {
				// keep the unformatted text
			}
			// The price is followed by a character in a smaller orange font tag, rendered through
			// Html.fromHtml.
			String str="￥"+format+"<font size=\"28px\" color=\"#fc9344\">"+"起"+"</font>";
			viewHolder.tvTeachePrice.setText(Html.fromHtml(str));
			
			// Visibility is set back explicitly because a recycled row may come from a type-1
			// result, which hides this view.
			viewHolder.tvTeacherAge.setVisibility(View.VISIBLE);
			viewHolder.tvTeacherAge.setText(teacherInfo.getTechage()+"年教龄");
			
			if(TextUtils.isEmpty(teacherInfo.getEntps())){
				// With no certification text the line starts with 0. The comment count sits in an
				// orange font tag, preceded by a tab.
				msg ="0"+"认证<font size=\"28px\" color=\"#fc9344\">"+"\t"+teacherInfo.getCom_num()+"</font>条评论";
			}else{
				msg =teacherInfo.getEntps()+"已认证<font size=\"28px\" color=\"#fc9344\">"+"\t"+teacherInfo.getCom_num()+"</font>条评论";
			}
			viewHolder.tvMsg.setText(Html.fromHtml(msg));
		}
		
		if(tp_type==1){
			// Type 1 reuses the price slot for the review count and hides the teaching-age view.
			viewHolder.tvTeachePrice.setText(teacherInfo.getCom_num()+"条评论");
			viewHolder.tvTeacherAge.setVisibility(View.GONE);
			msg ="<font size=\"28px\" color=\"#2CC6BA\">"+"课外喵中心\t专业辅导"+"</font>";
			viewHolder.tvMsg.setText(Html.fromHtml(msg));
		}
		
		return convertView;

	}

	class ViewHolder {
		CircleImageView circleImageView;
		TextView tvTeacherName;
		TextView tvTeacherAge;
		TextView tvTeacherSub;
		TextView tvTeacherDesc;
		TextView tvTeachePrice;
		TextView tvDistance;
		TextView tvMsg;
	}
}
