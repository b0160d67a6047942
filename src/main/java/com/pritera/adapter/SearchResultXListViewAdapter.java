/*
 * Binds teacher search results to list rows. The row layout is inflated once, and its eight child
 * views are cached in a ViewHolder stored as the row's tag. addDatas swaps in a new result set.
 * getView formats each SearchResultTeacherInfo into an avatar, name, teaching years, subject,
 * description, price, distance and a status line.
 */
package com.pritera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.control.HttpUri;
import com.pritera.custom.CircleImageView;
import com.pritera.info_new.SearchResultTeacherInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.utils.CommonUtil;

import java.util.ArrayList;

public class SearchResultXListViewAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<SearchResultTeacherInfo> datas;
	private ViewHolder viewHolder;
	
	public SearchResultXListViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		datas=new ArrayList<SearchResultTeacherInfo>();
	}
	
	/**
	 * A non-empty list replaces the current results, while an empty one leaves them in place;
	 * observers are notified in both cases.
	 */
	public void addDatas(ArrayList<SearchResultTeacherInfo> mdatas){
		if (mdatas.size()>0) {
			datas.clear();
			datas.addAll(mdatas);
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String distant;
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.searchresult_mylistview_item, null);
			viewHolder=new ViewHolder();
			viewHolder.circleImageView=(CircleImageView)convertView.findViewById(R.id.circleImageView1);
			viewHolder.tvTeacherName=(TextView)convertView.findViewById(R.id.tv_teacherName);
			viewHolder.tvTeacherAge=(TextView)convertView.findViewById(R.id.tv_teacherAge);
			viewHolder.tvTeacherSub=(TextView)convertView.findViewById(R.id.tv_TeacherSub);
			viewHolder.tvTeacherDesc=(TextView)convertView.findViewById(R.id.tv_desc);
			viewHolder.tvTeachePrice=(TextView)convertView.findViewById(R.id.tv_TeacherPrice);
			viewHolder.tvDistance=(TextView)convertView.findViewById(R.id.tv_distance);
			viewHolder.tvMsg=(TextView)convertView.findViewById(R.id.tv_msg);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		SearchResultTeacherInfo teacherInfo=datas.get(position);
		// An empty image path shows the bundled placeholder; any other value is appended to the
		// head-image base URI and handed to the image loader.
		if ("".equals(teacherInfo.getImg_url())) {
			viewHolder.circleImageView.setImageResource(R.drawable.temp2);
		}else {
			ImageLoadHelder.getInctance(mContext).load(viewHolder.circleImageView, HttpUri.getHeadimageUri()+teacherInfo.getImg_url());
		}
		viewHolder.tvTeacherName.setText(teacherInfo.getT_name());
		viewHolder.tvTeacherAge.setText(teacherInfo.getTechage()+"年教龄");
		viewHolder.tvTeacherSub.setText(teacherInfo.getSub_info());
		viewHolder.tvTeacherDesc.setText("简介:"+teacherInfo.getDesc());
		viewHolder.tvTeachePrice.setText("￥"+teacherInfo.getPrice());
		// The raw distance goes through CommonUtil.formatDest and then gets a "km" suffix.
		distant=CommonUtil.formatDest(teacherInfo.getDest());
		viewHolder.tvDistance.setText(distant+"km");
		// The status line joins the entps value, a verified label and the comment count into one
		// string, so entps "A" with 12 comments gives "A.已认证.12条评论".
		viewHolder.tvMsg.setText(teacherInfo.getEntps()+".已认证."+teacherInfo.getCom_num()+"条评论");
		
		return convertView;
	}



	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		CircleImageView circleImageView;
		TextView tvTeacherName,tvTeacherAge,tvTeacherSub,tvTeacherDesc,tvTeachePrice,tvDistance,tvMsg;
	}
}
