/*
 * Binds a list of MapCenterInfo rows to list items. addData swaps in a new list only when it is
 * non-empty, but it always notifies the view. getView inflates the row once and keeps its views in
 * a ViewHolder stored as the view tag, so recycled rows skip findViewById. Each bind loads the
 * image from the head-image base URI joined with img_url and fills in the name, address, price,
 * sign text and distance. It also sets the three radio buttons from the iftuo and ifzixi flags.
 */
package com.vellabex.app.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.view.RoundImageView;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.http.ImageLoadHelder;
import com.vellabex.app.info.MapCenterInfo;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.List;

public class BelowCenterSListViewAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * One holder field is shared by all rows and reassigned on every getView call; it is valid
	 * only for the row being bound.
	 */
	private ViewHolder viewHolder;
	private ArrayList<MapCenterInfo> mapDatas;
	public BelowCenterSListViewAdapter(Context context) {
		mContext = context;
		mapDatas = new ArrayList<MapCenterInfo>();
	}
	
	/**
	 * An empty list keeps the current rows on screen; the notify still runs.
	 */
	public void addData(List<MapCenterInfo> centerInfos) {
		if (centerInfos.size()>0) {
			mapDatas.clear();
			mapDatas.addAll(centerInfos);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return mapDatas.size();
	}


	public Object getItem(int position) {
		return mapDatas.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_belowcenter_slistview, null);
			viewHolder = new ViewHolder();
			viewHolder.ivCenter = (RoundImageView) convertView.findViewById(R.id.iv_centerImage);
			viewHolder.tvCenterName = (TextView) convertView.findViewById(R.id.iv_centerName);
			viewHolder.tvCenterSite = (TextView) convertView.findViewById(R.id.tv_address);
			viewHolder.tvCenterPrice = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tvDest = (TextView) convertView.findViewById(R.id.tv_dest);
			viewHolder.tvSgin = (TextView) convertView.findViewById(R.id.tv_sgin);
			viewHolder.radioButton1 = (RadioButton) convertView.findViewById(R.id.radioButton1);
			viewHolder.radioButton2 = (RadioButton) convertView.findViewById(R.id.radioButton2);
			viewHolder.radioButton3 = (RadioButton) convertView.findViewById(R.id.radioButton3);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MapCenterInfo centerInfo = mapDatas.get(position);
		viewHolder.ivCenter.setType(1);
		ImageLoadHelder.getInstances().load(viewHolder.ivCenter, HttpUri.getHeadimageUri()+centerInfo.getImg_url());
		viewHolder.tvCenterName.setText(centerInfo.getC_name());
		// The address is prefixed with a tab.
		viewHolder.tvCenterSite.setText("\t"+centerInfo.getC_add());
		viewHolder.tvCenterPrice.setText(centerInfo.getPrice());
		List<String> sign = centerInfo.getSign();
		// Sign text is shown only when there are at least two entries, otherwise it is cleared. The
		// first two are joined with two tabs.
		if (sign.size() > 1) 
			viewHolder.tvSgin.setText(sign.get(0)+"\t"+"\t"+sign.get(1));
		else
			viewHolder.tvSgin.setText("");
		// iftuo drives the first two buttons together and ifzixi drives the third; both states are
		// set every time because a recycled view keeps the checked state of its last row.
		if (centerInfo.isIftuo()) {
			viewHolder.radioButton1.setChecked(true);
			viewHolder.radioButton2.setChecked(true);
		}else{
			viewHolder.radioButton1.setChecked(false);
			viewHolder.radioButton2.setChecked(false);
		}
		if (centerInfo.isIfzixi()) {
			viewHolder.radioButton3.setChecked(true);
		}else{
			viewHolder.radioButton3.setChecked(false);
		}
		
		// An empty formatted distance clears the text; otherwise "km" is appended, so a formatDest
		// result of "1.2" is shown as "1.2km".
		String dest = Run.formatDest(centerInfo.getDest());
		if (TextUtils.isEmpty(dest)) {
			viewHolder.tvDest.setText("");
		}else{
			viewHolder.tvDest.setText(dest+"km");
		}
		
		viewHolder.tvCenterPrice.setText(centerInfo.getPrice());
		return convertView;
	}
	
	class ViewHolder {
		RoundImageView ivCenter;
		TextView tvCenterName,tvCenterSite,tvCenterPrice,tvDest,tvSgin;
		RadioButton radioButton1,radioButton2,radioButton3;
	}

}
