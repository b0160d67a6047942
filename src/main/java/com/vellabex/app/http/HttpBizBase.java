/*
 * Builds and sends form POST requests through an xUtils HttpUtils client, collecting name/value
 * pairs until post puts them into the request body. initiative or initiativeForDialog must run
 * before post or addFileParame, since it sets the context and creates the RequestParams they write
 * into. The pending pairs, the params object and the last HttpHandler are state shared by every
 * request on one instance, so it builds one request at a time. onPaused, onResume and
 * closeExpiredConnections act only on the most recent handler.
 */
package com.vellabex.app.http;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vellabex.app.activity.dialog.ProgressDialog;
import com.vellabex.app.activity.dialog.PublicPromptDialog;
import com.vellabex.app.utils.Run;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Class: com.vellabex.app.http.HttpBizBase
 */
public abstract class HttpBizBase implements ProgressDialog.OnDialogCancelListener {

    private HttpUtils mHttpUtils;
    private List<NameValuePair> mNameValuePairs;
    private HttpHandler<String> mRequestHandler;
    private RequestParams mRequestParams;
    private Context mContext;

    //请求和连接超时都设置成了8秒中
    public HttpBizBase(){
        mHttpUtils = new HttpUtils();
        mHttpUtils.configSoTimeout(8000);
        mHttpUtils.configTimeout(8000);
        // A failed request is retried up to 3 times, and responses that HttpUtils caches expire
        // after 60000 ms, one minute.
        mHttpUtils.configRequestRetryCount(3);
        mHttpUtils.configResponseTextCharset("UTF-8");
        mHttpUtils.configDefaultHttpCacheExpiry(60000L);
        mNameValuePairs = new ArrayList<NameValuePair>();
    }

    /**
     * http post请求
     * @param url           处理页面
     * @param callBack      回调函数
     * @return              根据HttpHandler参数可以处理取消或停止请求
     */
    public HttpHandler<String> post(String   url, RequestCallBack<String> callBack){
        if(Run.checkNetwork(mContext)){
            // Pairs reach the body only at this point, and the list is not cleared here, so a new
            // request needs initiative to start from an empty list.
            mRequestParams.addBodyParameter(mNameValuePairs);
            mRequestHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url.trim(), mRequestParams, callBack);
        }else{
            // A null handler makes onResume, onPaused and closeExpiredConnections skip it; the
            // caller gets null back, and the callback's onFailure runs at once with a null
            // exception.
            mRequestHandler = null;
            openNotNetworkPrompt(mContext);
            callBack.onFailure(null, "Network is not available");
        }
        return mRequestHandler;
    }

    /**
     * 增加参数
     * @param key       参数 键
     * @param value     参数 值
     */
    public void addParame(String  key, String value){
        mNameValuePairs.add(new BasicNameValuePair(key,value));
    }
    public void addFileParame(String  key, File file){
        // Files go straight into the RequestParams rather than the pair list, so initiative must
        // already have created it.
        mRequestParams.addBodyParameter(key, file);
    }

    /**
     * 请求的上下文,附带进度条
     * @param context   上下文
     */
    public void initiativeForDialog(Context  context){
        mContext = context;
        // Passing this as the cancel listener means dismissing the dialog reaches onCancel, which
        // cancels the current request.
        ProgressDialog.openDialog(mContext, this);
        initiative(context);
    }

    /**
     * 请求的上下文,同一线程使用
     * @param context   上下文
     */
    public void initiative(Context  context){
        mContext = context;
        // Clearing the list and replacing the params drops pairs and files left from an earlier
        // request on this reused instance.
        mNameValuePairs.clear();
        mRequestParams = new RequestParams("UTF-8");
    }

    /**
     * 重新启动连接
     */
    public void onResume(){
        if(mRequestHandler != null && mRequestHandler.isPaused()){
            mRequestHandler.resume();
        }
    }

    /**
     * 暂停连接
     */
    public void onPaused(){
        if(mRequestHandler != null && !mRequestHandler.isCancelled()){
            mRequestHandler.pause();
        }
    }

    @Override
    public void onCancel(ProgressDialog dialog) {
        // Cancelling the progress dialog closes it, drops expired pooled connections and cancels
        // the request still running.
        closeExpiredConnections();
    }

    public HttpClient getHttpClient(){
        return mHttpUtils.getHttpClient();
    }

    public HttpUtils getHttpUtils(){
        return mHttpUtils;
    }

    public void closeHttpClient(){
        closeExpiredConnections();
        mHttpUtils.getHttpClient().getConnectionManager().shutdown();
    }

    public void closeExpiredConnections(){
        ProgressDialog.closeDialog();
        mHttpUtils.getHttpClient().getConnectionManager().closeExpiredConnections();
        if(mRequestHandler!=null && !mRequestHandler.isCancelled()){
            mRequestHandler.cancel();
        }
    }

    /**
     * 添加参数 并请求接口,其余地方使用
     * @param nameValuePairs    请求数据
     * @param url               请求地址
     * @param callBack          请求回调
     */
    public void doGeneralBiz(List<NameValuePair> nameValuePairs, String url,
                                             RequestCallBack<String> callBack){
        // The given pairs are appended after any already added through addParame, then sent under
        // the same network check as post.
        mNameValuePairs.addAll(nameValuePairs);
        post(url, callBack);
    }

    public Context getContext(){
        return mContext;
    }
    /**
     * 网络不可用提示框
     * @param context   上下文
     */
    public void openNotNetworkPrompt(final Context context){
        PublicPromptDialog.openDialog(context, new PublicPromptDialog.onPublicPromptListener() {
            @Override
            public void initPublicPrompt(PublicPromptDialog promptDialog,  int state) {
                // State 0 sets the prompt text, state 3 opens the wireless settings screen, and
                // state 2 closes the prompt and cancels the current request.
                if(state==0){
                    promptDialog.setContent("当前网络不可用, 是否对网络进行设置?");
                }else if(state==3){
                    try {
                        Intent mIntent = null;
                        String sdkVersion = Build.VERSION.SDK;
                        // The SDK string is parsed as an int; above 10 the public settings action
                        // is used, otherwise an explicit component of the settings app. Any
                        // exception from parsing or starting the activity is ignored.
                        if (Integer.valueOf(sdkVersion) > 10) {
                            mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        }else{
                            mIntent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            mIntent.setComponent(comp);
                            mIntent.setAction("android.intent.action.VIEW");
                        }
                        promptDialog.closeDialog();
                        context.startActivity(mIntent);
                    } catch (Exception e) {}
                }else if(state == 2){
                    promptDialog.closeDialog();
                    closeExpiredConnections();
                }
            }
        });
    }
}
