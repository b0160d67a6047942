/*
 * Search screen that takes a query from a text box in the action bar and opens the search result
 * screen with it. On start it focuses the box, shows the soft keyboard and lists the last stored
 * query from ACache under searchText. Each text change with non-blank content requests keyword
 * hints through HttpBizHelder and, on success, replaces the list with the returned tip_str values.
 * Submitting via the right action-bar button or tapping a row stores the query under searchText,
 * starts the result screen with type 0 and subjectName, and finishes this activity.
 */
package com.vellabex.app.activity.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.adapter.SearchListViewAdapter;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.interfaces.JsonCallBack;
import com.vellabex.app.utils.ACache;
import com.vellabex.app.utils.Run;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 搜索页面
 * 
 */
public class SearchFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener {

	private ListView searchListView;
	private SearchListViewAdapter searchListViewAdapter;
	private EditText mSearchET;
	private View mSearchTabView;
	private ACache aCache;
	private String searchText;
	private Button btnClear;

	/**
	 * texts is what the adapter shows and what onItemClick indexes; it is replaced either by the
	 * single stored query or by the latest server hints.
	 */
	private ArrayList<String> texts;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_search);

		// 顶部导航栏的布局(包含搜索框等)
		mSearchTabView = View.inflate(mActivity, R.layout.layout_home_search,
				null);
		getActionBar().setCustomTitleView(mSearchTabView);
		getActionBar().setRightButtonText("搜索");

		// The search box lives in the custom title view, so it is looked up in mSearchTabView
		// rather than in the content layout.
		mSearchET = (EditText) mSearchTabView.findViewById(R.id.et_search);

		searchListView = (ListView) findViewById(R.id.searchListView);
		btnClear = (Button) findViewById(R.id.btn_clear);

		texts = new ArrayList<String>();

		return false;
	}

	@Override
	public void initDatas() {

		searchListViewAdapter = new SearchListViewAdapter(mActivity);
		searchListView.setAdapter(searchListViewAdapter);

		// setData runs after the adapter is attached because it may push the stored query into it.
		setData();

	}

	@Override
	public void initLists() {
		btnClear.setOnClickListener(this);
		searchListView.setOnItemClickListener(this);
		mSearchET.addTextChangedListener(this);
	}

	private void setData() {

		mSearchET.setFocusable(true);
		mSearchET.setFocusableInTouchMode(true);
		mSearchET.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mSearchET
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The box is made focusable and focused first so the soft keyboard opened here attaches to
		// it; flag 0 requests no extra options.
		inputManager.showSoftInput(mSearchET, 0);

		aCache = ACache.get(mActivity);

		searchText = aCache.getAsString("searchText");
		// Only one past query is kept: when present the list and clear button show it, otherwise
		// both are hidden.
		if (!TextUtils.isEmpty(searchText)) {
			texts.clear();
			texts.add(searchText);
			searchListView.setVisibility(View.VISIBLE);
			btnClear.setVisibility(View.VISIBLE);
			searchListViewAdapter.addData(texts);
		} else {
			searchListView.setVisibility(View.GONE);
			btnClear.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btnClear) {
			// Removes the stored query and hides the views, without touching texts or the adapter
			// contents.
			aCache.remove("searchText");
			searchListView.setVisibility(View.GONE);
			btnClear.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRightLayoutClick(View v) {

		String text = mSearchET.getText().toString().trim();
		// Blank input after trimming shows a toast instead of searching.
		if (!TextUtils.isEmpty(text)) {
			aCache.put("searchText", text);

			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putString("subjectName", text);
			startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH_RESULT,
					bundle));

			// The result screen starts before this one finishes, so going back from the results
			// does not return here.
			mActivity.finish();
		} else {
			Run.doToast(mActivity, "请输入搜索内容！");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String key_str = s.toString().trim();
		// Every non-blank change sends a request, one per keystroke; blank input keeps whatever
		// list is already shown.
		if (!TextUtils.isEmpty(key_str)) {
			RequestKeywordHint(key_str);
		}

	}

	private void RequestKeywordHint(String key_str) {

		HttpBizHelder.getInstance(mActivity).doObtainKeywordHint(key_str,
				new JsonCallBack() {

					@Override
					public void onSuccess(String jsonResult) {
						JSONObject mJsonObject = JSON.parseObject(jsonResult);
						// Only a response flagged success is read; any other non-null response has
						// its msg field shown as a toast.
						if (mJsonObject != null
								&& mJsonObject.getBoolean("success")) {

							try {
								String obj = mJsonObject.getString("obj");
								// obj is a JSON array string of objects each carrying tip_str,
								// reparsed with org.json; any parse error leaves the list
								// unchanged.
								JSONArray mArray = new JSONArray(obj);

								List<String> keys = new ArrayList<String>();
								for (int i = 0; i < mArray.length(); i++) {

									String tip_str = mArray.getJSONObject(i)
											.getString("tip_str");
									keys.add(tip_str);
								}

								// An empty hint array leaves the previous list and visibility as
								// they are.
								if (keys.size() > 0) {

									texts.clear();
									texts.addAll(keys);
									searchListView.setVisibility(View.VISIBLE);
									btnClear.setVisibility(View.VISIBLE);

									searchListViewAdapter.addData(texts);
								}

							} catch (Exception e) {
							}

						} else if (mJsonObject != null) {
							Run.doToast(mActivity, mJsonObject.getString("msg"));
						}
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped text is copied into the box and stored as the latest query before the result
		// screen opens, the same path as the search button.
		mSearchET.setText(texts.get(position));
		String string = texts.get(position);
		aCache.put("searchText", string);

		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putString("subjectName", string);
		startActivity(Run
				.doAgentIntent(mActivity, Agent.FRAGMENT_SEARCH_RESULT, bundle));

		mActivity.finish();

	}

}
