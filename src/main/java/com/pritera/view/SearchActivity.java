/*
 * Search screen that shows the last saved search term and fetches keyword hints as the user types.
 * Each non-empty text change sends a SearchBiz hint request, and control 251 replies refill the
 * list shown below the search field. Searching, or picking a term from the popup, saves it under
 * "searchText" in ACache and opens SearchResultActivity with it as "subjectName".
 */
package com.pritera.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.adapter.SearchListViewAdapter;
import com.pritera.base.BaseActivity;
import com.pritera.biz.SearchBiz;
import com.pritera.control.Controls;
import com.pritera.info.CommonInfo;
import com.pritera.utils.ACache;
import com.pritera.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

/** 搜索界面 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher{

	// 返回按钮
	private ImageView ivBack;
	// 搜索输入框
	private EditText etSearch;
	// 搜索按钮 清除按钮
	private Button btnSearch, btnClear;
	private ListView searchListView;
	/**
	 * Holds at most the one cached search term that setData loads.
	 */
	private ArrayList<String> texts;
	/**
	 * Starts with an empty list so hint replies can fill it; setData replaces it when a cached
	 * term exists.
	 */
	private SearchListViewAdapter searchListViewAdapter;
	private ACache aCache;
	private InputMethodManager manager;
	/**
	 * The latest hint results; once non-empty, onItemClick reads rows from it instead of texts.
	 */
	private List<String> keyLists;
	private RelativeLayout rel;
	public KeyPOPListView keypopListview;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_search);
	}

	@Override
	public void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
		etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_Search);
        searchListView = (ListView) findViewById(R.id.searchListView);
        rel = (RelativeLayout) findViewById(R.id.relativeLayout1);
        btnClear = (Button) findViewById(R.id.btn_clear);
        texts = new ArrayList<String>();
        keyLists = new ArrayList<String>();
		searchListViewAdapter = new SearchListViewAdapter(mContext, new ArrayList<String>());
	}

	@Override
	public void initLists() {
		ivBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		searchListView.setOnItemClickListener(this);
		etSearch.addTextChangedListener(this);
	}

	@Override
	public void initDatas() {
		manager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setData();
	}

	private void setData(){
		//获取焦点，弹 出软键盘
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		// Focuses the field and asks for the soft keyboard as soon as the screen opens.
		etSearch.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)etSearch.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(etSearch, 0);
		aCache = ACache.get(mContext);
		// Only one term is cached, so this list has one row at most.
		String text2 = aCache.getAsString("searchText");
		if (text2 != null)
		{
			texts.add(text2);
			searchListView.setVisibility(View.VISIBLE);
			btnClear.setVisibility(View.VISIBLE);
			searchListViewAdapter = new SearchListViewAdapter(mContext, texts);
			searchListView.setAdapter(searchListViewAdapter);
		}
		else{
			searchListView.setVisibility(View.GONE);
			btnClear.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		if (v == ivBack)
		{
			onBackPressed(); // 返回
		}
		else if (v == btnSearch)
		{
			// 搜索
			String text = etSearch.getText().toString().trim();
			if (!"".equals(text))
			{
				// Overwrites the cached term, so only the most recent search is remembered.
				aCache.put("searchText", text);
				Bundle bundle = new Bundle();
				bundle.putString("subjectName", text);
				startActivity(SearchResultActivity.class, bundle);
			}
			else
			{
				toToast("请输入搜索内容！");
			}
		}
		else if (v == btnClear)
		{
			// Removes the cached term and hides the list and the clear button.
			aCache.remove("searchText");
			searchListView.setVisibility(View.GONE);
			btnClear.setVisibility(View.GONE);

		}
	}

	@Override
	public void onNetworkResoult(Controls.ConnectState state, int control, String resoult) {

		// Closes the progress dialog before checking the outcome.
		SearchBiz.getInstance(this).closeProgressDialog();
		if (state == Controls.ConnectState.Failure)
		{
			toToast("请求失败，请检查网络！");
		}
		else
		{
			if (control == 251)
			{
				CommonInfo commonInfo = JSONUtil.parserKeyWordJson(resoult);
				boolean success = commonInfo.isSuccess();
				if (success)
				{
					List<String> keyWords = commonInfo.getKeyWords();
					// An empty hint result leaves the current list untouched.
					if (keyWords.size() > 0)
					{
						keyLists.clear();
						keyLists.addAll(keyWords);
						searchListView.setVisibility(View.VISIBLE);
						btnClear.setVisibility(View.VISIBLE);
						// The adapter gets a new list holding a copy of keyLists, not keyLists
						// itself.
						ArrayList<String> mylist = new ArrayList<String>();
						mylist.addAll(keyLists);
						searchListViewAdapter.setTexts(mylist);
						searchListView.setAdapter(searchListViewAdapter);
						searchListViewAdapter.setActivity(this);
					}
				}
			}
		}
	}

	private PopupWindow mPppupWindow = null;

	/** 在搜索栏下方弹出关键词列表 */
	private void showPppupWindow(final List<String> keyWords)
	{
		int mLayoutWidth = rel.getWidth();
		// The popup is built once; later calls only update and re-show it, so the list passed on
		// the first call is the one shown and clicked.
		if (mPppupWindow == null)
		{
			// 设置弹出的popupWindow的宽度
			int popWidth = mLayoutWidth;
			mPppupWindow = new PopupWindow();
			ListView listView = new ListView(this);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setBackgroundColor(getResources().getColor(R.color.white));
			listView.setSelector(R.drawable.popkey_listview_item_selector);
			listView.setDivider(null);// 没有分割线
			KeyPOPListView adapter = new KeyPOPListView(keyWords);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Fills the field, saves the term and opens results with type 0, then closes
					// the popup.
					String text = keyWords.get(position);
					etSearch.setText(text);
					aCache.put("searchText", text);
					Bundle bundle = new Bundle();
					bundle.putString("subjectName",text);
					bundle.putInt("type", 0);
					startActivity(SearchResultActivity.class, bundle);
					mPppupWindow.dismiss();
				}
			});
			mPppupWindow = new PopupWindow(listView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPppupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
		mPppupWindow.update();
		// Drops the popup below rel, shifted right by rel's own width; a width of 720 places its
		// left edge 720 pixels right of rel's left edge.
		mPppupWindow.showAsDropDown(rel,mLayoutWidth,0);
	}

	/** 下拉列表的Adapter */
	private class KeyPOPListView extends BaseAdapter
	{
		private List<String> keyWordss;

		public KeyPOPListView(List<String> keyWords)
		{
			keyWordss=keyWords;
		}

		@Override
		public int getCount()
		{
			return keyWordss.size();
		}

		@Override
		public Object getItem(int position)
		{
			return keyWordss.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses the recycled row's ViewHolder so findViewById runs only when a row is
			// inflated.
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = View.inflate(SearchActivity.this, R.layout.search_listview_item, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_name.setText(keyWordss.get(position));
			return convertView;
		}
		class ViewHolder {
			TextView tv_name;
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Picks the row's text from hint results when any are loaded, otherwise from the
        // cached-term list.
        etSearch.setText(keyLists.isEmpty() ? texts.get(position) : keyLists.get(position));
    }

    @Override
    public void afterTextChanged(Editable edit) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int brfore, int count) {
    }

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
	{
		String key_str = s.toString().trim();
		// Every non-empty edit sends a hint request; replies arrive as control 251.
		if(!"".equals(key_str)){
			SearchBiz.getInstance(mContext).KeywordHint(key_str);
		}
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SearchBiz singleton's resources when the screen is destroyed.
		SearchBiz.getInstance(mContext).closeBiz();
	}
}
