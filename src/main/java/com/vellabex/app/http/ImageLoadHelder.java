/*
 * Wraps the Universal Image Loader singleton in one shared helper that configures it, loads images
 * into views, manages its caches and throttles loading during list scrolls. initializat must run
 * on the helper from getInstances before any other method, because every load, cache and scroll
 * call goes through mImageLoad, which stays null until then. initializat builds two option sets: a
 * plain cached one for loadForDefaultConfig, and a placeholder-showing one used by the other
 * ImageView loaders and installed as the configured default.
 */
package com.vellabex.app.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.vellabex.app.R;
import com.vellabex.app.utils.FileSizeUtil;
import com.vellabex.app.utils.Run;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;

public class ImageLoadHelder {
	private Context mContext;
	/**
	 * 默认的申明
	 */
	private DisplayImageOptions mDefaulDisplayImageOptions;
	/**
	 * 默认的参数申明
	 */
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * 图片加载类
	 */
	private ImageLoader mImageLoad;
	/**
	 * 配置类
	 */
	private ImageLoaderConfiguration mImageLoaderConfiguration;

	/**
	 * Created lazily under the class lock, so concurrent first calls still share one helper. That
	 * helper is unconfigured until initializat runs.
	 */
	private static ImageLoadHelder mInstance;
	public static synchronized ImageLoadHelder getInstances(){
		if(mInstance==null){
			mInstance=new ImageLoadHelder();
		}
		return mInstance;
	}
	/**
	 * 初始化加载的属性和配置
	 */
	public void initializat(Context context) {
		// Rebuilds both option sets and the configuration on every call. The weak memory cache is
		// capped at 2 MB, and disk files are stored without a size limit under MD5-hashed names in
		// Run.getLocatDir. The newest queued request is served first (LIFO). The downloader gets
		// an 8000 ms connect timeout and a 30000 ms read timeout.
		mContext=context;
		/** 开始使用默认的属性 */
		mDefaulDisplayImageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).build();
		/**
		 * 配置属性实体类和加载默认属性和对应样式一般在列表中使用.使用自己喜欢的样式即可。
		 */
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.NONE)
				/** 使用完整的解析度 */
				.showImageOnLoading(R.drawable.home_banner)// 加载中提示显示的图片
				.showImageForEmptyUri(R.drawable.slide03)// 空的uri加载的图片
				.showImageOnFail(R.drawable.slide03)// 加载失败显示的图片
				.cacheInMemory(true)/** 缓存到内存 */
				.cacheOnDisk(true)/** 缓存到磁盘 */
				.displayer(new SimpleBitmapDisplayer()).build();
		/**
		 * 获取可用空间的内存
		 */
		int availableSpace = (int) Run.getAvailMemory(mContext);
		/**
		 * 生成加载时候的配置文件
		 */

		mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(8)/** 设置线程优先级 */
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)/** 设置缓存大小 */
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())/** 生产文件名 */
				.tasksProcessingOrder(QueueProcessingType.LIFO)/** 优化加载队列 */
				.diskCache(
						new UnlimitedDiskCache(new File(
								Run.getLocatDir(context))))// 磁盘的临时缓存
														// 储存地址
				/** 这里设置默认的显示参数 */
.defaultDisplayImageOptions(mDisplayImageOptions)/** 设置显示属性 */
				.imageDownloader(
						new BaseImageDownloader(context, 8 * 1000, 30 * 1000))
				.build();

		/** 实例话对应的加载类 */
		mImageLoad = ImageLoader.getInstance();
		/** 初始化配置的文件 */
		mImageLoad.init(mImageLoaderConfiguration);
	}

	/**
	 * 修改相关的接口参数
	 * 
	 * @param display
	 */
	public void setDisplayImageOptions(DisplayImageOptions display) {
		// Changes only what load(view, uri), loadResources and loadProgress use. The configuration
		// built in initializat keeps the earlier instance as its default.
		mDisplayImageOptions = display;
	}

	/**
	 * 加载网络图片 使用默认的配置参数
	 * 
	 * @param view
	 * @param uri
	 */
	public void loadForDefaultConfig(ImageView view, String uri) {
		// Uses the options built without placeholders and with IN_SAMPLE_INT scaling. A missing or
		// failed image therefore leaves the view with no fallback drawable.
		load(view, uri, mDefaulDisplayImageOptions);
	}

	/**
	 * 加载网络图片 使用默认的配置参数
	 * 
	 * @param view
	 * @param uri
	 */
	public void load(ImageView view, String uri) {
		load(view, uri, mDisplayImageOptions);
	}

	/**
	 * 加载网络图片 使用指定的配置参数
	 * 
	 * @param view
	 * @param uri
	 */
	public void load(ImageView view, String uri, DisplayImageOptions options) {
		mImageLoad.displayImage(uri, view, options);
	}

	/**
	 * 加载网络图片 使用默认的配置参数
	 * 
	 * @param view
	 * @param uri
	 */
	public void load(ImageView view, String uri, ImageLoadingListener listener) {
		// Passes no options, so the loader falls back to the configured default captured in
		// initializat, not to any replacement from setDisplayImageOptions.
		mImageLoad.displayImage(uri, view, listener);
	}

	/**
	 * 加载网络图片 使用指定的配置参数
	 * 
	 * @param view
	 * @param uri
	 */
	public void load(ImageView view, String uri, DisplayImageOptions options,
			ImageLoadingListener listener) {
		mImageLoad.displayImage(uri, view, options, listener);

	}

	/**
	 * 加载网络图片 带进度条的属性
	 * 
	 * @param iv
	 * @param uri
	 */
	public void loadProgress(ImageView iv, String uri,
			ImageLoadingProgressListener progressListener) {
		/** 开始加载图片并且显示进度条 */
		mImageLoad.displayImage(uri, iv, mDisplayImageOptions, null,
				progressListener);
	}

	/**
	 * 加载网络图片 定义的所有的参数类型的方法加载
	 * 
	 * @param imageAware
	 *            将要加载的view
	 * @param uri
	 *            uri地址
	 * @param options
	 *            配置属性
	 * @param listener
	 *            图片监听器
	 * @param progressListener
	 *            进度监听器
	 */
	public void load(ImageAware imageAware,
			String uri, DisplayImageOptions options,
			ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {

		mImageLoad.displayImage(uri, imageAware, options, listener,
				progressListener);

	}

	/**
	 * 加载本地的资源图片
	 * 
	 * @param view
	 * @param resource
	 */
	public void loadResources(ImageView view, int resource) {
		load(view, "drawable://" + resource);
	}

	/**
	 * 返回磁盘的缓存大小
	 */
	public double getDiskCacheSize() {
		
		// 3: 大小单位类型
		return FileSizeUtil.getFileOrFilesSize(Run.getLocatDir(mContext),
				3);
	}

	/**
	 * 将磁盘的其他图片资源存入到磁盘的缓存中
	 * 
	 * @param uri
	 * @param bitmap
	 */
	public void saveBitmapForDiskCache(String uri, Bitmap bitmap) {
		// Any exception from the disk cache, such as a write failure, is discarded, so the caller
		// gets no signal whether the bitmap was stored.
		try {
			mImageLoad.getDiskCache().save(uri, bitmap);
		} catch (Exception e) {
		}
	}

	/**
	 * 将相关的图片保存到内存的缓存当中去
	 * 
	 * @param uri
	 * @param bitmap
	 */
	public void saveBitmapForMemoryCache(String uri, Bitmap bitmap) {
		// Same silent handling as the disk variant; the bitmap is keyed by exactly the given uri.
		try {
			mImageLoad.getMemoryCache().put(uri, bitmap);
		} catch (Exception e) {
		}
	}

	/**
	 * 返回需要清理掉相关的缓存
	 */
	public void clear() {
		// Empties both caches of every image; clearImage handles a single entry.
		mImageLoad.clearDiskCache();
		mImageLoad.clearMemoryCache();
	}

	/**
	 * 获取加载类，主要是加载Bitamp时候使用。
	 * 
	 * @return
	 */
	public ImageLoader getImageLoad() {
		return mImageLoad;
	}

	/**
	 * 清理相关资源的缓存
	 * 
	 * @param uri
	 */
	public void clearImage(String uri) {
		// Removes the entry stored under this exact uri from the disk cache, then from the memory
		// cache.
		mImageLoad.getDiskCache().remove(uri);
		mImageLoad.getMemoryCache().remove(uri);
	}

	/**
	 * Supplies a listener that pauses the loader on touch scroll and fling and resumes it on any
	 * other state, then wraps it with the overload below.
	 */
	public PauseOnScrollListener getPauseOnScrollListener() {
		return getPauseOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Among the standard scroll states only idle reaches the else branch, so loading
				// restarts once the list stops moving.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					mImageLoad.pause();
				} else {
					mImageLoad.resume();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Wraps the given listener in the library's PauseOnScrollListener, with pause-on-scroll set
	 * true and pause-on-fling set false. The wrapped listener still receives the scroll callbacks.
	 */
	public PauseOnScrollListener getPauseOnScrollListener(AbsListView.OnScrollListener listener) {
		return new PauseOnScrollListener(mImageLoad, true, false,listener);
	}
}
