/*
 * Lets the user tick one package entry, shown as an hour count and a discount, or a leading
 * placeholder row, and reports the ticked entry to a listener. initializat binds the views,
 * creates the list, and then calls the listener's onInitPackageDialog so it can call
 * setPackageLists. mPackageId holds the ticked id as text, and the adapter compares it with
 * String.valueOf of each package id to place the check icon. Submit and back both pass the last
 * clicked entry to onResult; that entry is null for the placeholder row.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;
import com.vellabex.app.info.ClassHourDetailCoursePackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课时包弹出层
 * 
 */
public class ChoicePackageDialog extends BaseDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * May be null; the dialog then only shows and hides.
	 */
	private OnChoicePackageListener mListener;

	/**
	 * Ticked package id as text; null or empty means the placeholder row is ticked.
	 */
	private String mPackageId;
	// 课时包
	private ArrayList<ClassHourDetailCoursePackageInfo> mPackages;
	/**
	 * Entry last clicked, sent by onResult; setPackageLists does not set it, so a preselected id
	 * alone reports null.
	 */
	private ClassHourDetailCoursePackageInfo mPackageInfo;
	/**
	 * Null until setPackageLists, which clicks depend on.
	 */
	private ListViewAdapter mAdapter;
	// 控件
	private Button mSubmitBT;
	private ListView mListView;

	public ChoicePackageDialog(Context context) {
		this(context, null);
	}

	public ChoicePackageDialog(Context context,
			OnChoicePackageListener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setScreenScale(6, 2);
		setContentView(R.layout.dialog_choice_course);
		initViews();
		initLists();
		// Runs after the views are bound, so the listener's init callback can fill the list.
		initDatas();
	}

	private void initViews() {
		mSubmitBT = (Button) findViewById(R.id.choice_course_submit_bt);
		mListView = (ListView) findViewById(R.id.choice_course_list_lv);
	}

	private void initLists() {
		this.mSubmitBT.setOnClickListener(this);
		this.mListView.setOnItemClickListener(this);
	}

	private void initDatas() {
		this.mPackages = new ArrayList<ClassHourDetailCoursePackageInfo>();
		if (this.mListener != null) {
			this.mListener.onInitPackageDialog(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit button reports; other views just hide the dialog.
		if (v == mSubmitBT && mListener != null) {
			this.mListener.onResult(this.mPackageInfo);
		}
		// Hidden, not dismissed, so the list and selection survive for the next show.
		if (this.isShowing()) {
			this.hide();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the null placeholder and clears the id. With a list of [null, P1, P2],
		// tapping position 1 selects P1.
		this.mPackageInfo = mAdapter.getItem(position);
		if (this.mPackageInfo != null) {
			// Stored as text in the same form that getView compares against, e.g. id 12 becomes
			// "12"; a preselected packageId must use that decimal text to match.
			this.mPackageId = String.valueOf(this.mPackageInfo.getId());
		} else {
			this.mPackageId = "";
		}
		// Redraws the rows so the tick moves.
		this.mAdapter.notifyDataSetChanged();
	}

	public void setPackageLists(String packageId,
			List<ClassHourDetailCoursePackageInfo> packages) {
		// An empty or null id preselects the placeholder row.
		this.mPackageId = packageId;
		this.mPackages.clear();
		// Null at index 0 becomes the placeholder row, shifting real packages one position down;
		// packages must be non-null for addAll.
		this.mPackages.add(null);
		this.mPackages.addAll(packages);
		// A new adapter is created on each call.
		this.mListView.setAdapter(mAdapter = new ListViewAdapter());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back submits the current choice before default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.onClick(this.mSubmitBT);
			this.hide();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onInitPackageDialog fires once from initializat; onResult gets the clicked package or null.
	 */
	public interface OnChoicePackageListener {
		/**
		 * 初始化控件参数
		 */
		public void onInitPackageDialog(ChoicePackageDialog dialog);

		/**
		 * 提交选择课时包结果
		 */
		public void onResult(ClassHourDetailCoursePackageInfo info);
	}

	/**
	 * 适配器
	 */
	private class ListViewAdapter extends BaseAdapter {

		/**
		 * Set anew in each getView and only meaningful for that row.
		 */
		private ViewHolder mHolder;

		@Override
		public int getCount() {
			return mPackages.size();
		}

		@Override
		public ClassHourDetailCoursePackageInfo getItem(int position) {
			return mPackages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder from a recycled row's tag, otherwise inflates a new row.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_choice_course, null);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			ClassHourDetailCoursePackageInfo info = getItem(position);

			if (info == null) {
				// Placeholder row, ticked when no package id is set.
				mHolder.mTextView.setText("自定义");
				mHolder.mImageView.setVisibility(TextUtils.isEmpty(mPackageId) ? View.VISIBLE
						: View.INVISIBLE);
			} else { // 课时包打折

				// Row text joins the hour count and the discount value.
				mHolder.mTextView.setText(info.getHour() + "课时\t"
						+ info.getDiscount() + "折扣");

				// Ticked only when a non-empty id equals the package id converted to text.
				mHolder.mImageView
						.setVisibility(!TextUtils.isEmpty(mPackageId)
								&& mPackageId.equals(String.valueOf(info
										.getId())) ? View.VISIBLE
								: View.INVISIBLE);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView mTextView;
			public ImageView mImageView;

			public ViewHolder(View convertView) {
				this.mTextView = (TextView) convertView
						.findViewById(R.id.item_choice_course_name_tv);
				this.mImageView = (ImageView) convertView
						.findViewById(R.id.item_choice_course_icon_iv);
			}
		}
	}
}
