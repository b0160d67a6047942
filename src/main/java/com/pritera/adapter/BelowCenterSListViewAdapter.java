/*
 * Backs the list of institutions found under a map view: addData replaces the rows with a
 * non-empty list, and getView binds each MapCenterInfo into a recycled row through a ViewHolder
 * kept in the view's tag. Each row shows an image loaded from the head-image base URI plus the
 * item's image path, the name, a tab-prefixed address, the price and a formatted distance. Tapping
 * the row or its details button starts BelowCenterDetailsActivity with the institution id under
 * the extra key "t_id".
 */
package com.pritera.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.control.HttpUri;
import com.pritera.info.MapCenterInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.utils.CommonUtil;
import com.pritera.view.BelowCenterDetailsActivity;

import java.util.ArrayList;

/**
 * 页面名称： BelowCenterSListViewAdapter
 * 功能介绍： 查看地图下的机构后的机构列表listview的适配器
 */
public class BelowCenterSListViewAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Owned by the adapter; addData copies entries into it, so the list passed by the caller is
	 * not the one held here.
	 */
	private ArrayList<MapCenterInfo> mapDatas;
	/**
	 * Reassigned on every getView call, so it only points at the holder of the row being bound at
	 * that moment.
	 */
	private ViewHolder viewHolder;
	public BelowCenterSListViewAdapter(Context context){
		this.mContext=context;
		this.mapDatas=new ArrayList<MapCenterInfo>();
	}
	
	/**
	 * 方法名称：addData
	 * 方法功能：为listview加载数据
	 * @param datas
	 */
	public void addData(ArrayList<MapCenterInfo> datas) {
		// An empty list leaves the current rows in place, but notifyDataSetChanged below still
		// runs.
		if (datas.size() > 0) {
			this.mapDatas.clear();
			this.mapDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return mapDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mapDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the ListView supplies layout params when it attaches
			// the row.
			convertView = View.inflate(mContext, R.layout.belowcenter_slistview_item, null);
			viewHolder=new ViewHolder();
			viewHolder.ivCenter=(ImageView) convertView.findViewById(R.id.iv_centerImage);
			viewHolder.tvCenterName=(TextView) convertView.findViewById(R.id.iv_centerName);
			viewHolder.tvCenterSite=(TextView) convertView.findViewById(R.id.tv_address);
			viewHolder.tvCenterPrice=(TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tvDest=(TextView) convertView.findViewById(R.id.tv_dest);
			viewHolder.btnCheckDetail=(Button) convertView.findViewById(R.id.btn_checkCenterDetails);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row reuses the holder saved in its tag and skips the findViewById
			// lookups.
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final MapCenterInfo centerInfo=mapDatas.get(position);
		ImageLoadHelder.getInctance(mContext).load(viewHolder.ivCenter, HttpUri.getHeadimageUri()+centerInfo.getImg_url());
		//机构名称
		viewHolder.tvCenterName.setText(centerInfo.getC_name());
		//机构地址
		viewHolder.tvCenterSite.setText("\t"+centerInfo.getC_add());
		//价格
		viewHolder.tvCenterPrice.setText(centerInfo.getPrice());
		//显示距离
		String dest = CommonUtil.formatDest(centerInfo.getDest());
		// A blank formatted distance clears the text so a recycled row does not keep an earlier
		// row's distance; any other value gets the km suffix.
		if("".equals(dest) || dest == null){
			viewHolder.tvDest.setText("");
		}else{
			viewHolder.tvDest.setText(dest+"km");
		}
		//价格
		viewHolder.tvCenterPrice.setText(centerInfo.getPrice());
		//获取机构id
		final String t_id=centerInfo.getId();
		//查看详情
		viewHolder.btnCheckDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,BelowCenterDetailsActivity.class);
				intent.putExtra("t_id", t_id);
				mContext.startActivity(intent);
			}
		});
		
		// Listeners are set again on every bind, replacing the ones a recycled row held for its
		// earlier position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,BelowCenterDetailsActivity.class);
				intent.putExtra("t_id", t_id);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	@SuppressWarnings("unused")
	class ViewHolder{
		ImageView ivCenter;
		TextView tvCenterName,tvCenterSite,tvCenterPrice,tvDest;
		Button btnCheckDetail;
		
	}
	

}
