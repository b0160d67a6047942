/*
 * Shows a grid of class time slots that the user picks one at a time or all at once with a
 * checkbox, then returns the picked slots to a listener. The listener is called with STATE_REQUEST
 * during initialisation so it can supply slots through setAboutClassTimeLists and a date through
 * setAboutClassDate. It is called again with STATE_RESULT when the confirm button is pressed with
 * at least one slot picked. Selection lives in mFlagLists, parallel to mCenterTimeListInfos, and
 * mResult is rebuilt from the flags before it is handed back. The static instance from openDialog
 * is only hidden on back or stop until closeDialog drops it.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;
import com.vellabex.app.info.CenterTimeListInfo;
import com.vellabex.app.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutClassTimeDialog extends BaseDialog implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener{
	
	public static final int STATE_REQUEST = 1;
	
	public static final int STATE_RESULT = 2;
	
	private OnAboutClassTimeListener mListener;
	
	/**
	 * Parallel to mCenterTimeListInfos: index i true means slot i is selected. It stays empty until
	 * setAboutClassTimeLists gets a non-empty list.
	 */
	private boolean[] mFlagLists = new boolean[0];
	
	private TextView mClassDateTV, mClassCountTV;
	
	private GridView mGridView;
	
	private CheckBox mCheckBox;
	
	private Button mButton;

	/**
	 * mResult is the one list object passed to the listener for both states, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List<CenterTimeListInfo> mCenterTimeListInfos, mResult;
	
	private GridViewAdapter mAdapter;
	
	/**
	 * Shared instance created by openDialog. It is null for dialogs
	 * built with a constructor directly.
	 */
	private static AboutClassTimeDialog mDialog;
	
	public AboutClassTimeDialog(Context context) {
		this(context, null);
	}

	public AboutClassTimeDialog(Context context, OnAboutClassTimeListener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setScreenScale(6, 0);
		setContentView(R.layout.dialog_about_class_time);
		initViews();
		initLists();
		initDatas();
	}
	
	private void initViews() {
		mClassDateTV = (TextView) findViewById(R.id.dialog_class_date_tv);
		mClassCountTV = (TextView) findViewById(R.id.dialog_class_count_tv);
		mCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		mGridView = (GridView) findViewById(R.id.gridView1);
		mButton = (Button) findViewById(R.id.button1);
	}
	
	private void initLists() {
		mButton.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		mCheckBox.setOnCheckedChangeListener(this);
	}
	
	private void initDatas() {
		this.mResult = new ArrayList<CenterTimeListInfo>();
		this.mCenterTimeListInfos = new ArrayList<CenterTimeListInfo>();
		this.mGridView.setAdapter(mAdapter = new GridViewAdapter());
		// This call happens after the adapter is attached, so the listener can call
		// setAboutClassTimeLists from inside it.
		if(mListener != null){
			mListener.initAboutClassTime(this, STATE_REQUEST, mResult);
		}
	}
	
	@Override
	public void onClick(View view) {
		// The button's selected state serves as its enabled flag, set by updateAboutClassTimeCount
		// whenever at least one slot is picked. Without a listener the press does nothing.
		if(view == mButton && mButton.isSelected()){
			if(mListener != null){
				updateCheckCenterTimeListInfos();
				mListener.initAboutClassTime(this, STATE_RESULT, mResult);
				hideDialog();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles one slot and then syncs the checkbox. For example, picking the last of 4 open
		// slots ticks it, and unpicking one of 4 picked slots unticks it.
		mFlagLists[position] = !mFlagLists[position];
		updateAboutClassTimeCount();
		// Setting the box fires onCheckedChanged. After a single unpick the count is below the
		// total, so that handler keeps the other flags instead of clearing them all.
		if(isAllFlagLists()){
			mCheckBox.setChecked(true);
		}else{
			mCheckBox.setChecked(false);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	private void changeFlagLists(boolean isAll){
		for (int i = 0; i < mFlagLists.length; i++) {
			mFlagLists[i] = isAll;
		}
		// Clearing all also empties mResult, while selecting all leaves mResult to the caller,
		// which has already filled it.
		if(isAll == false){
			mResult.clear();
		}
	}
	
	private boolean isAllFlagLists(){
		for (int i = 0; i < mFlagLists.length; i++) {
			if(mFlagLists[i] == false){
				return false;
			}
		}
		// An empty flag array counts as all selected.
		return true;
	}
	
	public int getCheckCounts(){
		int count = 0;
		for (int i = 0; i < mFlagLists.length; i++) {
			if(mFlagLists[i])
				count++;
		}
		return count;
	}
	
	public void updateCheckCenterTimeListInfos(){
		mResult.clear();
		for (int i = 0; i < mFlagLists.length; i++) {
			if(mFlagLists[i])
				mResult.add(mCenterTimeListInfos.get(i));
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			this.mResult.clear();
			this.mResult.addAll(mCenterTimeListInfos);
			changeFlagLists(true);
		}else{
			// Only an uncheck made while every slot is picked, as by the user, clears them all. An
			// uncheck caused by onItemClick leaves the remaining picks intact.
			if(getCheckCounts() == mFlagLists.length){
				changeFlagLists(false);
			}
		}
		updateAboutClassTimeCount();
		mAdapter.notifyDataSetChanged();
	}
	
	public void setAboutClassTimeLists(List<CenterTimeListInfo> lists){
		if(lists != null && !lists.isEmpty()){
			// A new list resets every flag to false. A null or empty list keeps the previous slots
			// and flags.
			this.mFlagLists = new boolean[lists.size()];
			this.mCenterTimeListInfos.clear();
			this.mCenterTimeListInfos.addAll(lists);
			mAdapter.notifyDataSetChanged();
			updateAboutClassTimeCount();
		}
	}
	
	public void setAboutClassDate(String date){
		// The date needs at least three dash-separated parts; with fewer, the date text is left
		// unchanged.
		String[] mDates = date.split("-");
		if(mDates.length >= 3){
			this.mClassDateTV.setText(mContext.getString(R.string.about_class_date_current_1, mDates[0], mDates[1], mDates[2]));
		}
	}
	
	private void updateAboutClassTimeCount(){
		int count = getCheckCounts();
		// %X of an opaque ARGB colour gives eight hex digits, and substring(2) drops the alpha
		// pair. For example, FF3366CC becomes 3366CC for the font tag.
		String colorMsg = String.format("%X", mContext.getResources().getColor(R.color.about_class_time_count_text_color)).substring(2);
		// The count is shown as picked over total, for example 2/5, in the colour above.
		String msg = String.format("共使用 <font color=\"#%s\">"+count +"/"+mCenterTimeListInfos.size()+"</font>课时",colorMsg);
		this.mClassCountTV.setText(Html.fromHtml(msg));
		if(count > 0){
			mButton.setSelected(true);
		}else{
			mButton.setSelected(false);
		}
	}
	
	/**
	 * Reuses the static instance, so later calls show the same dialog with its first context and
	 * listener until closeDialog clears it.
	 */
	public static synchronized void openDialog(Context context ,OnAboutClassTimeListener listener){
		if(mDialog == null){
			mDialog = new AboutClassTimeDialog(context, listener);
			mDialog.setCancelable(false);
		}
		mDialog.show();
		mDialog.getWindow().setWindowAnimations(R.style.AboutClassTimeDialogStyle);
	}
	
	public void hideDialog(){
		if(isShowing()){
			// Hiding rather than dismissing keeps the dialog and its fields for reuse by
			// openDialog.
			hide();
		}
	}
	
	public void closeDialog(){
		if(mDialog != null){
			mDialog.dismiss();
			mDialog = null;
		}
	}
	
	@Override
	protected void onStop() {
		hideDialog();
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			hideDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class GridViewAdapter extends BaseAdapter{

		private ViewHolder mHolder;
		
		@Override
		public int getCount() {
			return mCenterTimeListInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mCenterTimeListInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				mHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_about_class_tiem, null);
				mHolder.mTextView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder) convertView.getTag();
			}
			CenterTimeListInfo mCenterTimeListInfo = mCenterTimeListInfos.get(position);
			mHolder.mTextView.setText(DateUtil.getMinToChain(mCenterTimeListInfo.getTas()) + "-" + DateUtil.getMinToChain(mCenterTimeListInfo.getTae()));
			// While the all checkbox is ticked, every cell is drawn as selected regardless of its
			// flag.
			if(mCheckBox.isChecked()){
				mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
				mHolder.mTextView.setBackgroundResource(R.drawable.shape_about_class_time_check_bg);
			}else{
				if(mFlagLists[position]){
					mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
					mHolder.mTextView.setBackgroundResource(R.drawable.shape_about_class_time_check_bg);
				}else{
					mHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.activity_main_color));
					mHolder.mTextView.setBackgroundResource(R.drawable.shape_about_class_time_no_check_bg);
				}
			}
			return convertView;
		}
		
		private class ViewHolder{
			
			public TextView mTextView;
			
		}

	}
	
	public interface OnAboutClassTimeListener{
		
		void initAboutClassTime(AboutClassTimeDialog mDialog, int state, List<CenterTimeListInfo> result);
		
	}

}
