// Stand-in for xUtils 2's HttpHandler: controls one running request (pause, resume, cancel)
// and hands its results to the callback on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.HttpURLConnection;

public class HttpHandler<T> {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final RequestCallBack<T> callBack;
	private volatile boolean cancelled;
	private boolean paused;
	private volatile HttpURLConnection connection;

	/** callBack may be null: the results are then dropped. */
	public HttpHandler(RequestCallBack<T> callBack) {
		this.callBack = callBack;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public synchronized boolean isPaused() {
		return paused;
	}

	/** Holds the transfer (and its result) back until resume(). */
	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		notifyAll();
	}

	/** Aborts the transfer; no callback is called afterwards. */
	public void cancel() {
		cancelled = true;
		synchronized (this) {
			notifyAll();
		}
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	// ---- worker side (called by HttpUtils on its thread) ----

	public void setConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	/** Blocks the worker while paused; false once cancelled. */
	public synchronized boolean waitWhilePaused() {
		while (paused && !cancelled) {
			try {
				wait();
			} catch (InterruptedException e) {
				return false;
			}
		}
		return !cancelled;
	}

	public void postStart() {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	public void postLoading(final long total, final long current, final boolean isUploading) {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}

	public void postSuccess(final T result) {
		if (waitWhilePaused()) {
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>(result));
				}
			});
		}
	}

	public void postFailure(final HttpException error, final String msg) {
		if (waitWhilePaused()) {
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(error, msg);
				}
			});
		}
	}

	private void post(final Runnable call) {
		if (callBack == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					call.run();
				}
			}
		});
	}
}
