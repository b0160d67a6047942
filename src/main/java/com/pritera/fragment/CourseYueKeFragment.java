/*
 * Shows the user's class-hour packages in three stacked lists (personal courses, organisation
 * packages and centre packages) inside one scroll view, or a notice when there is no package data.
 * The framework is expected to call initViews, then initDatas, before setData, since setData hands
 * each list's data to the adapters created in initDatas. The personal-course rows use the inner
 * adapter, which builds a nested horizontal list and a vertical list per row. A row's buttons
 * either expand or collapse its pending-lessons strip, or open the booking screen.
 */
package com.pritera.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.CenterCourseBaoMyListViewAdapter;
import com.pritera.adapter.OrgCourseBaoMyListViewAdapter;
import com.pritera.adapter.checkCourseListViewAdapter;
import com.pritera.adapter.showCourseStudyTimeMyListViewAdapter;
import com.pritera.base.BaseFragment;
import com.pritera.control.HttpUri;
import com.pritera.custom.CircleImageView;
import com.pritera.custom.HorizontalListView;
import com.pritera.custom.MyListView;
import com.pritera.info.CenterCoursebaoInfo;
import com.pritera.info.ClassBaoInfo;
import com.pritera.info.CoursePackageInfo;
import com.pritera.info.OrgCoursebaoInfo;
import com.pritera.info.TimeListInfo;
import com.pritera.net.ImageLoadHelder;
import com.pritera.view.MainActivity;
import com.pritera.view.YueKeActivity;

import java.util.ArrayList;

public class CourseYueKeFragment extends BaseFragment {

	/**
	 * The three lists sit inside scrollView1, which is hidden together with them when there is no
	 * data.
	 */
	private MyListView	cenMyListView, norMyListView, orgMyListView;
	private CenterCourseBaoMyListViewAdapter centerListViewAdapter;
	private YueKeSListViewAdapter Sadapter;
	private OrgCourseBaoMyListViewAdapter orgListViewAdapter;
	private TextView tvNullData;
	private ScrollView scrollView1;
	/**
	 * 初始化布局内容
	 *
	 * @param inflater
	 */
	@Override
	public View initContentView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_course_yueke, null);
		return v;
	}

	/**
	 * 初始化view
	 *
	 * @param view
	 */
	@Override
	public void initViews(View view) {
		scrollView1=(ScrollView) view.findViewById(R.id.scrollView1);
		norMyListView = (MyListView) view.findViewById(R.id.myListView_nor);
		orgMyListView = (MyListView) view.findViewById(R.id.myListView_org);
		cenMyListView = (MyListView) view.findViewById(R.id.myListView_center);
		tvNullData=(TextView) view.findViewById(R.id.tv_nullData);
	}

	/**
	 * 创建适配器并绑定到列表
	 */
	@Override
	public void initDatas() {
		// The scroll view is handed to the adapter so that row touch handling can stop it from
		// intercepting horizontal swipes.
		Sadapter = new YueKeSListViewAdapter(mContext,scrollView1);
		orgListViewAdapter = new OrgCourseBaoMyListViewAdapter(mContext);
		centerListViewAdapter = new CenterCourseBaoMyListViewAdapter(mContext);
		norMyListView.setAdapter(Sadapter);
		orgMyListView.setAdapter(orgListViewAdapter);
		cenMyListView.setAdapter(centerListViewAdapter);
	}
/**设置课时包数据
 * */
	public void setData(CoursePackageInfo coursePackageInfo) {
		// A null package hides the whole scroll view and shows only the empty notice; otherwise
		// the notice is hidden again, so a later non-null call restores the lists.
		if (coursePackageInfo==null) {
			scrollView1.setVisibility(View.GONE);
			tvNullData.setVisibility(View.VISIBLE);
			tvNullData.setText("您的课时包是空的！");
		}else{
			scrollView1.setVisibility(View.VISIBLE);
			tvNullData.setVisibility(View.GONE);
			// 绑定数据值个人课程类课时包
			ArrayList<ClassBaoInfo> classBaoInfos=coursePackageInfo.getNorCourseList();
			// An empty category empties its list, so no package that is gone stays on show.
			Sadapter.addData(classBaoInfos);
			ArrayList<OrgCoursebaoInfo> orgCoursebaoInfos=coursePackageInfo.getOrgCoursebaoInfos();
			orgListViewAdapter.addData(orgCoursebaoInfos);
			ArrayList<CenterCoursebaoInfo> coursebaoInfos=coursePackageInfo.getCoursebaoInfos();
			centerListViewAdapter.addData(coursebaoInfos);
		}
		
	}

	/**
	 * Each row is one personal-course package. The row is collapsed on every bind, and its expand
	 * state is read back from the check button's label rather than stored per row.
	 */
	private class YueKeSListViewAdapter extends BaseAdapter {
		private Context mContext;
		private ViewHolder viewHolder;
		private boolean isSelected = false;
		private ArrayList<ClassBaoInfo> datas;
		private bunttonListener listener;
		private ScrollView scrollView;

		public YueKeSListViewAdapter(Context mContext,ScrollView scrollView) {
			super();
			this.mContext = mContext;
			this.scrollView=scrollView;
			datas = new ArrayList<ClassBaoInfo>();
		}

		/**
		 * Replaces the rows; an empty list empties them.
		 */
		public void addData(ArrayList<ClassBaoInfo> classBaoInfos) {
			// Clearing before adding makes each call a full replacement rather than an append.
			datas.clear();
			datas.addAll(classBaoInfos);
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
			// Row ids are just positions, so an id does not follow a package when the list is
			// replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClassBaoInfo classBaoInfo = null;
			// New views get a holder stored as their tag. A recycled view reuses its holder, so
			// every field below must be set again for the new position.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.yueke_slistview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.btnYueKe = (Button) convertView
						.findViewById(R.id.btn_yueKe);
				viewHolder.btnCheck = (Button) convertView
						.findViewById(R.id.btn_check);
				viewHolder.circleImageView = (CircleImageView) convertView
						.findViewById(R.id.circleImageView_teacher);
				viewHolder.tvCourseName = (TextView) convertView
						.findViewById(R.id.tv_YKCourseName);
				viewHolder.ivIskwm = (ImageView) convertView
						.findViewById(R.id.iv_isKWM);
				viewHolder.tvName = (TextView) convertView
						.findViewById(R.id.tv_Tname);
				viewHolder.tvSurplusTime = (TextView) convertView
						.findViewById(R.id.tv_Surplus_time);
				viewHolder.tvStaySize = (TextView) convertView
						.findViewById(R.id.tv_staySize);
				viewHolder.myListView = (MyListView) convertView
						.findViewById(R.id.myListView1);
				viewHolder.horizontalListView = (HorizontalListView) convertView
						.findViewById(R.id.hListView1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			classBaoInfo = datas.get(position);
			// Every bind starts collapsed, so a recycled row never shows the previous package's
			// expanded strip.
			showDrawableR(viewHolder, false);
			boolean is_kwm = classBaoInfo.isIs_kwm();
			// The icon is shown only when is_kwm is false.
			if (is_kwm) {
				viewHolder.ivIskwm.setVisibility(View.GONE);

			} else {
				viewHolder.ivIskwm.setVisibility(View.VISIBLE);

			}
			String timg = classBaoInfo.getTimg();
			// The head image is loaded from HttpUri.getHeadimageUri() followed by timg, and only
			// when timg is non-empty.
			if (!"".equals(timg)) {
				ImageLoadHelder.getInctance(mContext).load(
						viewHolder.circleImageView,
						HttpUri.getHeadimageUri() + timg);
			}
			String course_name = classBaoInfo.getCourse_name();
			if ("".equals(course_name)) {
				viewHolder.tvCourseName.setText("");
			} else {
				viewHolder.tvCourseName.setText(course_name);
			}
			String tname = classBaoInfo.getTname();
			if (!"".equals(tname)) {
				// The teacher suffix is appended, so a tname of "王" shows "王老师".
				viewHolder.tvName.setText(tname + "老师");
			}
			int left_course = classBaoInfo.getLeft_course();
			viewHolder.tvSurplusTime.setText(String.valueOf(left_course));
			// With three pending entries the label reads "待上课课时(3)". The alternative label is the
			// exact text that showDrawableR checks to keep the strip hidden when expanded.
			if (classBaoInfo.getStayStudyInfos() != null) {
				checkCourseListViewAdapter adapter = new checkCourseListViewAdapter(
						mContext, classBaoInfo.getStayStudyInfos());
				viewHolder.horizontalListView.setAdapter(adapter);
				viewHolder.tvStaySize.setText("待上课课时"+ "("
						+ classBaoInfo.getStayStudyInfos().size() + ")");
			} else {
				viewHolder.tvStaySize.setText("暂无待上课时");
			}
			// A fresh time-list adapter is attached on every bind, so a row with null time data
			// shows an empty list rather than stale entries.
			showCourseStudyTimeMyListViewAdapter MyListviewadapter = new showCourseStudyTimeMyListViewAdapter(
					mContext);
			viewHolder.myListView.setAdapter(MyListviewadapter);
			ArrayList<TimeListInfo> timeListInfos = classBaoInfo.getTimeListInfos();
			if (timeListInfos!=null) {
				MyListviewadapter.addData(timeListInfos);
			}
			viewHolder.horizontalListView
					.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Any action other than ACTION_UP forbids the pager and the scroll
							// view from intercepting, so horizontal drags stay in the strip.
							// Returning false still lets the strip handle the event itself.
							if (event.getAction() == MotionEvent.ACTION_UP) {
								// 当手指松开时，让父控件重新获取onTouch权限
								MainActivity.mViewPager
										.requestDisallowInterceptTouchEvent(false);
								scrollView.requestDisallowInterceptTouchEvent(false);
							} else {
								// 当手指按下的时候，让父控件都不要获取onTouch权限
								MainActivity.mViewPager
										.requestDisallowInterceptTouchEvent(true);
								scrollView.requestDisallowInterceptTouchEvent(true);
							}
							return false;
						}

					});
			// A new listener per bind captures this row's holder and current position, so a click
			// acts on the package now shown rather than the one the view was first created for.
			listener = new bunttonListener(viewHolder, position);
			viewHolder.btnCheck.setOnClickListener(listener);
			viewHolder.btnYueKe.setOnClickListener(listener);
			return convertView;
		}

		private void showDrawableR(ViewHolder viewHolder, boolean isShow) {
			viewHolder.btnCheck.getTag();
			// The trailing tab is removed by trim() in the click listener, so "查看\t" compares
			// equal to "查看".
			String s = "查看\t";
			Drawable rightDrawable;
			// Expanding shows the up arrow and reveals the strip only when pending lessons exist.
			// Collapsing shows the down arrow and always hides it.
			if (isShow) {
				s = "收起\t";
				viewHolder.btnCheck.setText(s);
				rightDrawable = getResources().getDrawable(R.drawable.icon_up);
				// Bounds must be set because setCompoundDrawables draws nothing for a drawable
				// without bounds.
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				viewHolder.btnCheck.setCompoundDrawables(null, null,
						rightDrawable, null);
				String size = viewHolder.tvStaySize.getText().toString().trim();
				if ("暂无待上课时".equals(size)) {
					viewHolder.horizontalListView.setVisibility(View.GONE);
				} else {
					viewHolder.horizontalListView.setVisibility(View.VISIBLE);
				}
			} else {
				s = "查看\t";
				viewHolder.btnCheck.setText(s);
				rightDrawable = getResources().getDrawable(R.drawable.icon_down);
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				viewHolder.btnCheck.setCompoundDrawables(null, null,
						rightDrawable, null);
				viewHolder.horizontalListView.setVisibility(View.GONE);
			}
		}

		private class bunttonListener implements View.OnClickListener {
			private int position;
			private ViewHolder viewHolder;

			public bunttonListener(ViewHolder viewHolder, int position) {
				super();
				this.position = position;
				this.viewHolder = viewHolder;
			}

			@Override
			public void onClick(View v) {
				// The next state comes from the current label: "查看" expands and "收起" collapses,
				// then showDrawableR redraws the row.
				if (v == viewHolder.btnCheck) {
					String type = viewHolder.btnCheck.getText().toString()
							.trim();
					if ("查看".equals(type)) {
						isSelected = true;
					} else if ("收起".equals(type)) {
						isSelected = false;
					}
					showDrawableR(viewHolder, isSelected);
				} else if (v == viewHolder.btnYueKe) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					// The whole package list goes with the tapped index, so the booking screen can
					// pick the row from the list.
					bundle.putSerializable("classBaoInfos", datas);
					startActivityNotFinish(YueKeActivity.class, bundle);
				}

			}

		}

		class ViewHolder {
			Button btnYueKe;
			CircleImageView circleImageView;
			TextView tvCourseName;
			TextView tvName;
			ImageView ivIskwm;
			TextView tvSurplusTime;
			TextView tvStaySize;
			MyListView myListView;
			Button btnCheck;
			HorizontalListView horizontalListView;
		}

	}
}
