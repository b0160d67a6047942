/*
 * Persists string values on disk, one file per key, in an ACache folder under the app's cache
 * directory. get hands out one shared instance per folder path. Every put, read, remove and clear
 * on that instance is synchronized, so calls from several threads run one at a time. newFile maps
 * each key to a file name and recreates the folder if it has gone.
 */
package com.vellabex.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的磁盘缓存: 每个 key 一个文件, 放在 cacheDir/ACache 下
 */
public class ACache {

	/**
	 * Keyed by the folder's absolute path, so repeated get calls with any Context of the same app
	 * return the same object.
	 */
	private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

	private File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		mCacheDir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		File mCacheDir = new File(context.getCacheDir(), "ACache");
		ACache mACache = mInstanceMap.get(mCacheDir.getAbsolutePath());
		if (mACache == null) {
			mACache = new ACache(mCacheDir);
			mInstanceMap.put(mCacheDir.getAbsolutePath(), mACache);
		}
		return mACache;
	}

	/**
	 * 保存 String 数据
	 */
	public synchronized void put(String key, String value) {
		FileOutputStream mOutputStream = null;
		try {
			// FileOutputStream truncates an existing file, so put replaces the old value. A write
			// IOException is dropped silently, and a null value throws NullPointerException.
			mOutputStream = new FileOutputStream(newFile(key));
			mOutputStream.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
		} finally {
			close(mOutputStream);
		}
	}

	/**
	 * 读取 String 数据, 没有时返回 null
	 */
	public synchronized String getAsString(String key) {
		File mFile = newFile(key);
		if (!mFile.exists()) {
			return null;
		}
		FileInputStream mInputStream = null;
		try {
			mInputStream = new FileInputStream(mFile);
			// The buffer is sized from the file length, and the loop repeats because one read may
			// return fewer bytes. If the file ends early, read gives -1 and only the bytes already
			// read are decoded.
			byte[] mBytes = new byte[(int) mFile.length()];
			int offset = 0;
			while (offset < mBytes.length) {
				int read = mInputStream.read(mBytes, offset, mBytes.length - offset);
				if (read < 0)
					break;
				offset += read;
			}
			return new String(mBytes, 0, offset, "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(mInputStream);
		}
	}

	public synchronized boolean remove(String key) {
		// Returns false when no file exists for the key.
		return newFile(key).delete();
	}

	/**
	 * 清除所有数据
	 */
	public synchronized void clear() {
		File[] mFiles = mCacheDir.listFiles();
		// listFiles gives null when the folder is missing or unreadable, and then nothing is
		// deleted.
		if (mFiles != null) {
			for (File mFile : mFiles) {
				mFile.delete();
			}
		}
	}

	private File newFile(String key) {
		mCacheDir.mkdirs();
		// The file name is the decimal hashCode of the key. For example, key "a" becomes file
		// "97", and a negative hash gives a name that starts with "-".
		return new File(mCacheDir, String.valueOf(key.hashCode()));
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
