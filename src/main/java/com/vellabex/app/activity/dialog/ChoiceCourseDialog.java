/*
 * Shows either a list of centre courses or a list of teacher courses in one dialog, lets the user
 * tick a row, and reports the ticked item to a listener on submit or back. mCourseType selects the
 * mode: setCenterCourseLists sets it to 0 and setTeacherCourseLists sets it to 1. The adapter and
 * the click handler branch on this mode to pick which list to read. mCourseId holds the ticked id,
 * which decides which row shows the check icon. initializat binds the views, creates both lists,
 * and then calls the listener's onInitCourseDialog so it can load one of them.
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
import com.vellabex.app.info.CenterCourseInfo;
import com.vellabex.app.info.TeacherDetailCourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课程/地区弹出层（同一个dialog）
 * 
 */
public class ChoiceCourseDialog extends BaseDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * May be null; no init callback or result is delivered then.
	 */
	private OnChoiceCourseListener mListener;
	/**
	 * Ticked id, compared with getC_id for rows of either type.
	 */
	private String mCourseId;
	/**
	 * 0 reads the centre list and 1 reads the teacher list; any other value gives an empty
	 * adapter. It defaults to 0 until a setter runs.
	 */
	private int mCourseType;
	// 中心/科目
	private ArrayList<CenterCourseInfo> mCenterCourseInfos;
	/**
	 * After a click only one of the two selected items is non-null, because onItemClick clears the
	 * other.
	 */
	private CenterCourseInfo mCenterCourseInfo;
	// 家教老师/课程
	private ArrayList<TeacherDetailCourseInfo> mTeacherCourseInfos;
	private TeacherDetailCourseInfo mTeacherCourseInfo;

	/**
	 * Null until one of the setters runs, so clicks need a list to have been set first.
	 */
	private ListViewAdapter mAdapter;
	// 控件
	private Button mSubmitBT;
	private ListView mListView;

	public ChoiceCourseDialog(Context context) {
		this(context, null);
	}

	public ChoiceCourseDialog(Context context, OnChoiceCourseListener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setScreenScale(6, 2);
		setContentView(R.layout.dialog_choice_course);
		initViews();
		initLists();
		// Last, so views and both lists exist before the listener's init callback fills one of
		// them.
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
		this.mCenterCourseInfos = new ArrayList<CenterCourseInfo>();
		this.mTeacherCourseInfos = new ArrayList<TeacherDetailCourseInfo>();
		if (this.mListener != null) {
			this.mListener.onInitCourseDialog(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Hides before reporting, so the listener is called with the dialog already hidden.
		if (this.isShowing()) {
			this.hide();
		}
		if (v == mSubmitBT && mListener != null) {
			// No result is sent while neither item has been picked; a preselected id alone does
			// not produce a callback.
			if (mTeacherCourseInfo != null || mCenterCourseInfo != null) {
				this.mListener.onResult(this.mTeacherCourseInfo,
						this.mCenterCourseInfo);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In mode 1, tapping position 3 stores the fourth teacher course, copies its c_id as the
		// ticked id, and clears the centre selection.
		if (this.mCourseType == 0) {
			mCenterCourseInfo = mCenterCourseInfos.get(position);
			mCourseId = mCenterCourseInfo.getC_id();
			mTeacherCourseInfo = null;
		} else if (this.mCourseType == 1) {
			mTeacherCourseInfo = mTeacherCourseInfos.get(position);
			mCourseId = mTeacherCourseInfo.getC_id();
			mCenterCourseInfo = null;
		}
		// Redraws the rows so the tick follows the new id.
		mAdapter.notifyDataSetChanged();
	}

	public void setCenterCourseLists(String courseId,
			List<CenterCourseInfo> courses) {
		// The mode is set before the adapter is created, because getCount and getView read it.
		this.mCourseType = 0;
		this.mCourseId = courseId;
		// Only the centre list is refilled; the teacher list keeps its old contents but goes
		// unread in mode 0.
		this.mCenterCourseInfos.clear();
		this.mCenterCourseInfos.addAll(courses);
		this.mListView.setAdapter(mAdapter = new ListViewAdapter());
	}

	public void setTeacherCourseLists(String courseId,
			List<TeacherDetailCourseInfo> courses) {
		// Switches to teacher mode; the centre list keeps its old contents but goes unread.
		this.mCourseType = 1;
		this.mCourseId = courseId;
		this.mTeacherCourseInfos.clear();
		this.mTeacherCourseInfos.addAll(courses);
		this.mListView.setAdapter(mAdapter = new ListViewAdapter());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the current choice as a submit would, then lets default handling run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.onClick(this.mSubmitBT);
			this.hide();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With the shown code, onResult gets exactly one non-null argument: the teacher course in mode
	 * 1 or the centre course in mode 0.
	 */
	public interface OnChoiceCourseListener {
		/**
		 * 初始化控件参数
		 */
		public void onInitCourseDialog(ChoiceCourseDialog dialog);

		/**
		 * 提交选择课程结果
		 */
		public void onResult(TeacherDetailCourseInfo teacherCourseInfo,
				CenterCourseInfo centerCourseInfo);
	}

	/**
	 * 适配器
	 */
	private class ListViewAdapter extends BaseAdapter {

		private ViewHolder mHolder;

		@Override
		public int getCount() {
			// Count comes from whichever list the current mode selects.
			if (mCourseType == 0) {
				return mCenterCourseInfos.size();
			} else if (mCourseType == 1) {
				return mTeacherCourseInfos.size();
			}
			// Unknown mode: the list shows no rows.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns an Object because the two modes hold different item types; callers must cast
			// according to mCourseType.
			if (mCourseType == 0) {
				return mCenterCourseInfos.get(position);
			} else if (mCourseType == 1) {
				return mTeacherCourseInfos.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_choice_course, null);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// The local names shadow the dialog's selection fields; here they only hold the row's
			// own item.
			if (mCourseType == 0) { // 中心/科目-名字
				CenterCourseInfo mCenterCourseInfo = mCenterCourseInfos
						.get(position);
				mHolder.mTextView.setText(mCenterCourseInfo.getC_name());
				// Ticked when a non-empty id equals the row's c_id.
				mHolder.mImageView
						.setVisibility(!TextUtils.isEmpty(mCourseId)
								&& mCourseId.equals(mCenterCourseInfo.getC_id()) ? View.VISIBLE
								: View.INVISIBLE);
			} else if (mCourseType == 1) { // 家教老师/课程-名字
				TeacherDetailCourseInfo mTeacherCourseInfo = mTeacherCourseInfos
						.get(position);
				mHolder.mTextView.setText(mTeacherCourseInfo.getCourse_name());
				// The same rule as the centre branch, written inverted: the icon is hidden when
				// the id is empty or differs.
				mHolder.mImageView
						.setVisibility(TextUtils.isEmpty(mCourseId)
								|| !mCourseId.equals(mTeacherCourseInfo
										.getC_id()) ? View.INVISIBLE
								: View.VISIBLE);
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
