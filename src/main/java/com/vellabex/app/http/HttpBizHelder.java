/*
 * Keeps one HttpBiz per thread, created on first use. Since every fetch re-initialises it,
 * fetching again on the same thread before posting discards that request's pending parameters; the
 * dialog variant also opens a progress dialog wired to cancel the request.
 */
package com.vellabex.app.http;

import android.content.Context;

/**
 * Class: com.vellabex.app.http.HttpBizHelder
 *
 * 每个线程各自持有一个HttpBiz实例,获取时重新初始化上下文和请求参数
 */
public class HttpBizHelder {

    private static ThreadLocal<HttpBiz> mThreadLocal = new ThreadLocal<HttpBiz>();

    public static HttpBiz getInstanceForDialog(Context context){
        HttpBiz mHttpBiz = mThreadLocal.get();
        if (mHttpBiz == null) {
            mHttpBiz = new HttpBiz();
            mThreadLocal.set(mHttpBiz);
        }
        mHttpBiz.initiativeForDialog(context);
        return mHttpBiz;
    }

    public static HttpBiz getInstance(Context context){
        HttpBiz mHttpBiz = mThreadLocal.get();
        if (mHttpBiz == null) {
            mHttpBiz = new HttpBiz();
            mThreadLocal.set(mHttpBiz);
        }
        mHttpBiz.initiative(context);
        return mHttpBiz;
    }
}
