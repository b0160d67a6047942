/*
 * Shows the user's favourite teachers as a paged, pull-to-refresh list with an edit mode for
 * removing entries. The page number in pid drives loadData: refresh resets it to 1, loading more
 * increments it, and each reply either replaces mTeacherInfos (page 1) or appends to it before the
 * whole list is handed to the adapter. The right action-bar button toggles isMake. While it is
 * set, tapping a row vibrates and opens a confirmation dialog whose confirmed removal reloads from
 * page 1; otherwise a tap opens the teacher detail screen.
 */
package com.vellabex.app.activity.fragment.center;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.MyCollectionSListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.activity.view.XPullDownListView;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.info.FavoriteTeacherInfo;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.Run;
import com.vellabex.app.utils.UserACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MyCollectionFragment
 * @Description:我的收藏
 *
 */
public class MyCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, XPullDownListView.IXListViewListener {
	private MyCollectionSListViewAdapter mAdapter;
	private XPullDownListView myListView;
	/**
	 * Page number sent with each favourites request; starts at 1.
	 */
	public int pid = 1;

	public int userid;

	private View mNullView;
	/**
	 * True while in edit mode; it decides whether a row tap removes or opens an entry, and which
	 * label the right button shows.
	 */
	private boolean isMake;

	private Vibrator vibrator;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_center_my_collection);
		getActionBar().setTitle("我的收藏");
		getActionBar().setRightButtonText("编辑");
		return true;
	}

	@Override
	public void firstPreLoadData() {
		loadData();
	}

	@Override
	public void initViews() {
		mNullView = findViewById(R.id.layout_null_view);
		myListView = (XPullDownListView) findViewById(R.id.XLv_searchResult);
		// With no rows the list view shows mNullView instead.
		myListView.setEmptyView(mNullView);
	}

	@Override
	public void initLists() {
		myListView.setXPullDownListViewListener(this);

		myListView.setOnItemClickListener(this);
		// Loading more stays off until a request returns a non-empty page.
		myListView.setPullLoadEnable(false);
		myListView.setPullRefreshEnable(true);

	}

	@Override
	public void onRightLayoutClick(View view) {
		if (isMake) {
			getActionBar().setRightButtonText("编辑");
			isMake = false;
		} else {
			getActionBar().setRightButtonText("完成");
			isMake = true;
		}
		// Relies on initDatas having created mAdapter before the button can be used.
		mAdapter.showDeleteButton(isMake);
	}

	@Override
	public void initDatas() {

		mAdapter = new MyCollectionSListViewAdapter(mActivity,this);
		myListView.setAdapter(mAdapter);
	}

	@Override
	public void onLoadMore() {
		pid = pid + 1;
		loadData();
	}

	@Override
	public void onRefresh() {
		pid = 1;
		loadData();

	}

	private List<FavoriteTeacherInfo> mTeacherInfos = new ArrayList<FavoriteTeacherInfo>();

	public void onStopRequest() {
		myListView.stopLoadMore();
		myListView.stopRefresh();
		myListView.resetRefreshTime();
	}

	private void loadData() {
		HttpBizHelder.getInstance(mActivity).doObtainMyFavorite(UserACache.getInstance().getId(), pid + "", new JsonCallBack() {

			@Override
			public void onSuccess(String jsonResult) {
				// onDestroy sets the list to null, so a reply that arrives after destruction is
				// dropped here.
				if (mTeacherInfos == null) {
					return;
				}
				try {
					JSONObject mJsonObject = JSON.parseObject(jsonResult);
					if (mJsonObject.getBoolean("success")) {
						String obj = mJsonObject.getString("obj");
						List<FavoriteTeacherInfo> teacherInfos = JSON.parseArray(obj, FavoriteTeacherInfo.class);
						// Page 1 replaces the list (an empty page 1 empties it); later pages are
						// appended to it.
						if (pid == 1) {
							mTeacherInfos.clear();
						}
						if (teacherInfos != null && teacherInfos.size() > 0) {
							mTeacherInfos.addAll(teacherInfos);
							// A non-empty page enables loading more, and an empty or missing one
							// disables it. For example, if page 3 comes back empty, pages 1 and 2
							// stay shown and pulling up for more is turned off.
							myListView.setPullLoadEnable(true);
						} else {
							myListView.setPullLoadEnable(false);
						}

					}
				} catch (Exception e) {
					Run.doToast(mActivity, "加载失败");
				} finally {
					// Runs after success, a false success flag or a parse error alike. The empty
					// view follows the list built so far, the pull indicators are stopped, and the
					// full list is passed to the adapter.
					if (mTeacherInfos.size() > 0) {
						mNullView.setVisibility(View.GONE);
					} else {
						mNullView.setVisibility(View.VISIBLE);
					}
					onStopRequest();
					notifyPreLoadComplete();
					mAdapter.addDatas(mTeacherInfos);
				}
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Subtracts one from the position, so position 1 maps to index 0 of mTeacherInfos.
		FavoriteTeacherInfo mInfo = mTeacherInfos.get(position - 1);

		if (isMake) {
			String Favorite_id = mInfo.getFavorite_id();
			vibrator = (Vibrator) mActivity.getSystemService(mActivity.VIBRATOR_SERVICE);
			// Android reads this as alternating off and on durations in milliseconds; the -1 below
			// plays it once without repeating.
			long[] pattern = {10,10,10,10};
			vibrator.vibrate(pattern, -1);
			showDialog(Favorite_id);
		} else {
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_TEACHER_DATEIL).putExtra("TeacherID", mInfo.getFavorite_id()));
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// vibrator stays null until a row is tapped in edit mode.
		if(vibrator!=null){
			vibrator.cancel();
		}
	}

	public void showDialog(final String id) {
		PublicPromptDialog.openDialog(mActivity, new PublicPromptDialog.onPublicPromptListener() {

			@Override
			public void initPublicPrompt(final PublicPromptDialog dialog, int stytle) {
				// Style 0 fills in the prompt text, and style 3 sends the removal request for id.
				if (stytle == 0) {
					dialog.setContent(getResources().getString(R.string.myfavorite_cancel_text));
				} else if (3 == stytle) {
					HttpBizHelder.getInstance(mActivity).doCcancelMyFavorite(UserACache.getInstance().getId(), id, new JsonCallBack() {
						@Override
						public void onSuccess(String jsonResult) {
							try {
								JSONObject mObject = JSON.parseObject(jsonResult);
								if (mObject != null && mObject.getBoolean("success")) {
									// After a removal succeeds, the list is requested again from
									// the first page.
									pid = 1;
									loadData();
								} else {
									Run.doToast(mActivity, mObject.getString("msg"));
								}
							} catch (Exception e) {
							}
						}

					});
				}
				dialog.closeDialog();
			}
		});
	}

	@Override
	public void onDestroy() {
		// Clearing and nulling the list lets the null check in onSuccess drop replies that arrive
		// later.
		mTeacherInfos.clear();
		mTeacherInfos=null;
		super.onDestroy();
	}
}
