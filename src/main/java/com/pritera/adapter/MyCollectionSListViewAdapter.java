/*
 * Drives the list of favourite teachers. addDatas copies a non-empty list in, and getView inflates
 * a fresh row for each position, binds avatar, name and content, and applies the shared marker
 * visibility. A tap on a row calls the fragment's turnToTeacherDetail with the favourite id, so
 * setFragment must run before rows are tapped. A long press opens a confirmation dialog whose
 * positive button asks UserBiz to cancel that favourite for the user id stored through setUserId.
 */
package com.pritera.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.biz.UserBiz;
import com.pritera.control.HttpUri;
import com.pritera.custom.CircleImageView;
import com.pritera.fragment.MyCollectionFragment;
import com.pritera.info.FavoriteTeacherInfo;
import com.pritera.net.ImageLoadHelder;

import java.util.ArrayList;

/**
 * 页面名称：MyCollectionSListViewAdapter
 * 功能介绍：我的收藏页面的slistview适配器
 */
public class MyCollectionSListViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds only the holder from the last getView call. hideImg and showImg set the visibility
	 * that every row applies when bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * Null until hideImg or showImg is first called; while null, each marker keeps the visibility
	 * its layout declares.
	 */
	private Integer imgVisibility;
	/**
	 * Public, so callers can change the rows directly; such changes appear only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<FavoriteTeacherInfo> datas;
	/**
	 * 方法名称：addDatas
	 * 方法功能：为sListview加载数据
	 * @param list
	 */
	public void addDatas(ArrayList<FavoriteTeacherInfo> list){
		// An empty list leaves the existing favourites and sends no refresh.
		if(list.size()>0){
			datas.clear();
			datas.addAll(list);
			notifyDataSetChanged();
		}
	}
	public MyCollectionSListViewAdapter(Context context){
		this.mContext=context;
		datas=new ArrayList<FavoriteTeacherInfo>();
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
	/**
	 * Set by the owning fragment; the row click handler in getView calls into it.
	 */
	private MyCollectionFragment myfragment;
	public MyCollectionFragment getFragment(){
		return myfragment;
	}
	public void setFragment(MyCollectionFragment fragment){
		this.myfragment = fragment;
	}
	/**
	 * Stays 0 until setUserId runs; showDialog passes it to cancelMyFavorite.
	 */
	private int User_id;
	public int getUserId(){
		return User_id;
	}
	public void setUserId(int userid){
		this.User_id = userid;
	}
	//隐藏选择按钮
	public void hideImg(){
		imgVisibility = View.GONE;
		notifyDataSetChanged();
	}
	//显示选择按钮
	public void showImg(){
		imgVisibility = View.VISIBLE;
		notifyDataSetChanged();
	}
	// 长按提示取消收藏对话框
	public void showDialog(final String id) {
		// Title, message and both button labels are read from string resources.
		String title = mContext.getString(R.string.myfavorite_cancel);
		String canText = mContext.getString(R.string.myfavorite_cancel_text);
		String sureBtnTxt = mContext
				.getString(R.string.myfavorite_cancel_sure_text);
		String canBtnTxt = mContext
				.getString(R.string.myfavorite_cancel_cancel_text);
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(canText)
				.setPositiveButton(sureBtnTxt,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 取消收藏
								UserBiz.getInstance(mContext)
										.cancelMyFavorite(getUserId(),Integer.parseInt(id)
												);
								
								System.out.println("confirm");
							}

						})
				.setNegativeButton(canBtnTxt,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The negative button only closes the dialog and sends no request.
								dialog.cancel();
							}
						}).create().show();
		return;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FavoriteTeacherInfo teacherInfo = datas.get(position);

		// convertView is not reused: each call builds a new row, so the holder tag is set but
		// never read back here.
		convertView=View.inflate(mContext, R.layout.mycollection_slistview_item, null);
		viewHolder = new ViewHolder();
		viewHolder.img = (TextView) convertView.findViewById(R.id.procimg);
		if(imgVisibility != null){
			viewHolder.img.setVisibility(imgVisibility);
		}
		viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.circleImageView);
		viewHolder.favoriteName = (TextView) convertView.findViewById(R.id.favoriteName);
		viewHolder.content = (TextView) convertView.findViewById(R.id.content);
		convertView.setTag(viewHolder);
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDialog(teacherInfo.getFavoriteId());
				// Returning true consumes the long press, so the row's click listener does not run.
				return true;
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Navigation is delegated to the fragment set through setFragment, passing the
				// favourite id rather than a position.
				getFragment().turnToTeacherDetail(teacherInfo.getFavoriteId());
				
			}
		});
		ImageLoadHelder.getInctance(mContext).load(viewHolder.circleImageView, HttpUri.getHeadimageUri()+teacherInfo.getImgurl());
		viewHolder.favoriteName.setText(teacherInfo.getFavoriteName());
		viewHolder.content.setText(teacherInfo.getContents());
		
		
		return convertView;
	}
	public class ViewHolder{
		TextView img;
		CircleImageView circleImageView;
		TextView favoriteName;
		TextView content;
	}
}
