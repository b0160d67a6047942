/*
 * Installs itself as the default uncaught-exception handler and appends each crash's messages and
 * stack trace to Bug.log in the external cache directory. It then hands the crash on to the
 * handler that was installed before it. initCrashReceiver must run first, because it records that
 * previous handler and creates the log file.
 */
package com.vellabex.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 捕获未处理的异常并记录到本地
 */
@SuppressLint("SimpleDateFormat")
public class CrashReceiver implements Thread.UncaughtExceptionHandler {

	private static CrashReceiver mCrashReceiver;
	private Context mContext;
	private File mFile;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashReceiver() {
	}

	/**
	 * 获取单例
	 * @return
	 */
	public static CrashReceiver getInstance() {
		if (mCrashReceiver == null) {
			mCrashReceiver = new CrashReceiver();
		}
		return mCrashReceiver;
	}
	
	/**
	 * 初始化
	 * @param pContext
	 */
	public void initCrashReceiver(Context pContext) {
		try {
			mContext = pContext;
			// The previous handler is saved before it is replaced so that uncaughtException can
			// still forward to it. Any failure here, including file creation, is silently ignored.
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
			if (Run.isSDCardAvailable()) {
				mFile = new File(mContext.getExternalCacheDir().getAbsolutePath() + "/Bug.log");
				if (!mFile.exists()) {
					mFile.createNewFile();
				}
			}	
		} catch (Exception e) {

		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException always returns false, so the saved default handler still runs after the
		// log write has finished.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
	
	private boolean handleException(Throwable pThrowable) {

		if (pThrowable == null) {
			return false;
		}

		final String msg = pThrowable.getLocalizedMessage();

		final StackTraceElement[] mStackTraceElements = pThrowable
				.getStackTrace();

		final String message = pThrowable.getMessage();

		// Each entry is written in this order: a blank line, the timestamp, getMessage,
		// getLocalizedMessage, one stack frame per line, and a line of equals signs.
		Thread writer = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				String currentTimer = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").format(new Date());
				if (Run.isSDCardAvailable()) {
					FileOutputStream mFileOutputStream = null;
					try {
						mFileOutputStream = new FileOutputStream(mFile, true);
						mFileOutputStream.write(("\n"
								+ currentTimer + ":\t\n" + message + "\n")
								.getBytes());

						mFileOutputStream.write(("\n" + msg + "\n").getBytes());
						for (int i = 0; i < mStackTraceElements.length; i++) {
							mFileOutputStream.write((mStackTraceElements[i]
									.toString() + "\n").getBytes());
						}
						mFileOutputStream
								.write("=========================================================".getBytes());
						mFileOutputStream.flush();
						mFileOutputStream.close();
					} catch (Exception e) {
						if (mFileOutputStream != null) {
							try {
								mFileOutputStream.close();
							} catch (Exception e1) {
							}
						}
					} finally {
						try {
							if (mFileOutputStream != null) {
								mFileOutputStream.close();
							}
						} catch (Exception e2) {
						}
					}
				}
				// quit is requested before loop, so loop returns at once instead of blocking the
				// writer thread.
				Looper.myLooper().quit();
				Looper.loop();
			}
		};
		writer.start();
		try {
			// Waits for the write to finish so the entry is on disk before the default handler
			// runs. If the wait is interrupted, the interrupt flag is set again on the current
			// thread.
			writer.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return false;
	}
	
	public File getLogPath() {
		return mFile;
	}
}
