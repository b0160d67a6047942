/*
 * Shows a web page inside the fragment, picked by an integer "position" extra from the hosting
 * activity's intent, while a round progress bar tracks how far the page has loaded. initializat
 * inflates the layout and finds the WebView and progress bar, so it must run before initDatas or
 * onKeyDown. initDatas reads the intent, starts the load through setData, then configures settings
 * and clients on the same WebView. Links tapped inside the page are loaded in place only when
 * their scheme is http or https. The back key walks back through the WebView history and closes
 * the screen once there is none left.
 */
package com.vellabex.app.activity.fragment.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.activity.view.RoundProgressBar;
import com.vellabex.app.http.HttpUri;

public class AdvertisementFragment extends BaseFragment {


    private WebView webView;
    private String urlCode = "";
    private RoundProgressBar mRoundProgressBar1;
    public static final String position1_URI = "http://eqxiu.com/s/EeXTA4Sq?eqrcode=1&from=timeline&isappinstalled=0";
    /**
     * Position 1 loads position2_URI and position 3 loads this URL; both are built on
     * HttpUri.BASE_URI.
     */
    public static final String position2_URI = HttpUri.BASE_URI + "static/html/about/";
    public static final String TeacherLessonUrl = HttpUri.BASE_URI + "static/html/teach/";//老师课时费W1介绍

    @Override
    public boolean initializat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_advertisement);
        webView = (WebView) findViewById(R.id.webView1);
        mRoundProgressBar1 = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with history goes one page back and consumes the key by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

            webView.goBack();

            return true;

        }

        // Back with no history left calls finish() but still returns false, as every other key
        // does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;

    }

    @Override
    public void initDatas() {
        Bundle bundle = mActivity.getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an intent without "position" loads
        // position1_URI through case 0.
        int position = bundle.getInt("position");
        // "codeUrl" is read only for position 10, so urlCode stays at its initial value for every
        // other position.
        if (position == 10) {
            urlCode = bundle.getString("codeUrl");
        }
        setData(position);


        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        setting.setAllowFileAccess(true); // 允许访问文件

        setting.setBuiltInZoomControls(true); // 显示放大缩小 controler
        setting.setSupportZoom(true); // 可以缩放
        setting.setDisplayZoomControls(false);// 不显示webview缩放按钮
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        setting.setSavePassword(true);
        setting.setSaveFormData(true);
        setting.setGeolocationEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setGeolocationDatabasePath(mActivity.getFilesDir().getPath());

        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.requestFocus();
        webView.setScrollBarStyle(0);
        webView.setInitialScale(57);// 设置加载进来的页面自适应手机屏幕
        webView.setWebViewClient(new webViewClient());


        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is first set full and then hidden with GONE.
                if (newProgress == 100) {
                    // 网页加载完成 
                    mRoundProgressBar1.setProgress(newProgress);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    mRoundProgressBar1.setVisibility(View.GONE);
                } else {
                    // Values below 100 just move the bar, so it stays visible until loading
                    // completes.
                    mRoundProgressBar1.setProgress(newProgress);
                }
            }
        });
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {

            }
        });

    }

    /**
     * Always returns true, so the WebView never follows a link by itself; an http or https link is
     * reloaded here in the same view and any other scheme is dropped.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

    }


    private void setData(int i) {
        // Only 0, 1, 3 and 10 load anything; any other position, such as 2, leaves the WebView
        // without a page.
        switch (i) {
            case 0:
                webView.loadUrl(position1_URI);
                break;
            case 1:
                webView.loadUrl(position2_URI);
                break;
            case 3:
                //老师课时费W1介绍
                webView.loadUrl(TeacherLessonUrl);
                break;
            case 10:
                //显示二维码
                if (isWebUrl(urlCode)) {
                    webView.loadUrl(urlCode);
                }
                break;
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


}
