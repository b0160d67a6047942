/*
 * Holds one lazily created BitmapUtils that loads URLs into views. It is set up with the app cache
 * directory, a 6000 ms connect timeout, placeholder and failure drawables, and both memory and
 * disk caching.
 */
package com.pritera.net;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.vellabex.app.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

public class ImageLoadHelder {
    private static ImageLoadHelder mImageLoadHelder;
    private BitmapUtils mBitmapUtils;

    /**
     * Exposes the shared BitmapUtils, so any change made through it affects every later load.
     */
    public BitmapUtils getmBitmapUtils() {
        return mBitmapUtils;
    }

    private ImageLoadHelder(Context context) {
        // The cache root is the app's cache directory path, which is handed to BitmapUtils.
        String mImagecache = context.getCacheDir().getAbsolutePath();
        mBitmapUtils = new BitmapUtils(context, mImagecache);
        mBitmapUtils.configDefaultConnectTimeout(6000);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.slide03);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.temp2);
        mBitmapUtils.configDiskCacheEnabled(true);
        mBitmapUtils.configMemoryCacheEnabled(true);
    }

    /**
     * The Context from the first call builds the shared instance; contexts passed on later calls
     * are ignored.
     */
    public static ImageLoadHelder getInctance(Context context) {
        if (mImageLoadHelder == null) {
            mImageLoadHelder = new ImageLoadHelder(context);
        }
        return mImageLoadHelder;
    }

    public void load(View view, String url) {
        mBitmapUtils.display(view, url);
    }

    /**
     * Works like load(view, url) but reports the load results to the given callback.
     */
    public void load(View view, String url, BitmapLoadCallBack<View> callBack) {
        mBitmapUtils.display(view, url, callBack);
    }
}
