/*
 * Shows one of three web pages in a WebView, chosen by the int position extra of the launching
 * intent. initViews must run before initDatas, because initDatas loads the page and then
 * configures the WebView's settings and clients. Links open inside the same WebView, and the back
 * key steps through its history before it closes the activity.
 */
package com.pritera.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.pritera.base.BaseActivity;
import com.pritera.control.HttpUri;

/**广告页**/
public class AdvertisementActivity extends BaseActivity{
	/**
	 * A full external address, while the other two pages are paths under HttpUri.BASE_URI.
	 */
	public static final String position1_URI = "http://eqxiu.com/s/EeXTA4Sq?eqrcode=1&from=timeline&isappinstalled=0";
	public static final String position2_URI = HttpUri.BASE_URI + "static/html/about/";
	public static final String TeacherLessonUrl = HttpUri.BASE_URI + "static/html/teach/";

	private WebView webView;
	private ImageView ivBack;
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_adcertisement);
	}

	@Override
	public void initViews() {
		ivBack = (ImageView)findViewById(R.id.iv_back);
		webView = (WebView)findViewById(R.id.webView1);
		// The activity itself handles the click, sending the back image to onBackPressed.
		ivBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		if(v == ivBack){
			onBackPressed();
		}
	}
	@Override
	public void initDatas() {
		Bundle bundle = getIntent().getExtras();
		// getInt yields 0 when the position key is absent, which loads the first page.
		int type = bundle.getInt("position");
		setData(type);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The value 57 is a percentage, so pages start at 57 percent scale.
		webView.setInitialScale(57);
		webView.setWebViewClient(new webViewClient ()); 
		// The progress and focus callbacks are set but do nothing.
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
			}
		});
		webView.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}
	
	private void setData(int type){
		// Positions 0, 1 and 3 map to pages; 2 or any other value loads nothing.
		switch (type) {
		case 0:
			webView.loadUrl(position1_URI);
			break;
		case 1:
			webView.loadUrl(position2_URI);
			break;
		case 3:
			webView.loadUrl(TeacherLessonUrl);
			break;
		default:
			break;
		}
	}
	private class webViewClient extends WebViewClient {
		/**
		 * Loads every clicked link in this same WebView and returns true, so no other app is asked
		 * to open it.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For example, after two pages have been visited, the first back press returns to the
		// first page and returns true; the next press finishes the activity and returns false.
		boolean backHandled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			backHandled = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with no page history closes the activity.
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return backHandled;
	}
}
