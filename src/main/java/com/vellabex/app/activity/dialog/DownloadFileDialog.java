/*
 * Shows a non-cancelable dialog while a file downloads through the HttpUtils that HttpBizHelder
 * provides, updating a progress text and passing the saved file to a listener on success.
 * openDialog shares one static instance: it creates one only when none exists, shows it, and
 * starts a download into Run.getLocatDir, keeping the URL's last path segment as the file name.
 * Back pauses the transfer and opens a PublicPromptDialog; its type 3 callback cancels and closes,
 * and type 2 resumes. Success, failure or cancel dismisses the dialog and clears the static
 * instance, so the next openDialog builds a fresh one.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;
import com.vellabex.app.http.HttpBizHelder;
import com.vellabex.app.utils.Run;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownloadFileDialog extends BaseDialog {

	private OnDownloadResultListsener mListener;
	/**
	 * Shared instance; while it exists, a listener passed to a later openDialog is ignored.
	 */
	private static DownloadFileDialog mDialog;

	/**
	 * Handle for pausing, resuming or cancelling; it is null until downloadFile runs.
	 */
	private HttpHandler<File> mHttpHandler;

	public DownloadFileDialog(Context context, OnDownloadResultListsener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_download_file);
	}

	public synchronized static void openDialog(Context mContext, String path) {
		openDialog(mContext, path, null);
	}
	public synchronized static void openDialog(Context mContext, String path, OnDownloadResultListsener listener) {
		if (mDialog == null) {
			mDialog = new DownloadFileDialog(mContext, listener);
			mDialog.setCancelable(false);
		}
		mDialog.show();
		// The path must contain '/', or substring gets -1 and throws. For ".../docs/a.pdf" the
		// target is the local directory plus "/a.pdf", with the slash kept by substring.
		startDownload(mDialog, path, Run.getLocatDir(mContext) + path.substring(path.lastIndexOf("/"), path.length()));
	}

	private static void startDownload(DownloadFileDialog mDialog, String url, String filePath) {
		mDialog.downloadFile(url, filePath);
	}

	private void downloadFile(String url, String filePath) {
		File mFile = new File(filePath);
		// Any existing file at the target is deleted first, so the download starts from an empty
		// file.
		if (mFile.exists()) {
			mFile.delete();
		}
		this.mHttpHandler = HttpBizHelder.getInstance(mContext).getHttpUtils().download(url, filePath, true, true, new RequestCallBack<File>() {

			@Override
			public void onStart() {
				setProgressPrompt("等待下载");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Integer division truncates to whole megabytes: 5,500,000 of 20,971,520 bytes
				// shows as 5/20MB.
				setProgressPrompt("正在下载... " + current / 1024 / 1024 + "/" + (total / 1024 / 1024) + "MB");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				Run.doToast(mContext, "下载完成");
				// The dialog closes before the listener gets the file.
				closeDialog();

				if (mListener != null) {
					mListener.onResultFile(responseInfo.result);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Shows the library's failure message, then closes without notifying the listener.
				Run.doToast(mContext, msg);
				closeDialog();
			}
		});
	}

	private void setProgressPrompt(String string) {
		((TextView) findViewById(R.id.textView1)).setText(string);
	}

	private void cancelDownload() {
		PublicPromptDialog.openDialog(mContext, new PublicPromptDialog.onPublicPromptListener() {

			@Override
			public void initPublicPrompt(final PublicPromptDialog dialog, int type) {
				if (0 == type) {
					dialog.setContent("确认取消下载吗???");
				} else if (3 == type) {
					// Cancels only a transfer that is not already cancelled, then closes the
					// download dialog.
					if (!DownloadFileDialog.this.mHttpHandler.isCancelled()) {
						DownloadFileDialog.this.mHttpHandler.cancel();
					}
					closeDialog();
				} else if (2 == type) {
					DownloadFileDialog.this.mHttpHandler.resume();
				}

				dialog.closeDialog();
			}
		});
	}

	/**
	 * Acts on the static instance rather than this, and clears it only when it is showing.
	 */
	public void closeDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The transfer stays paused while the prompt asks; returning false without calling
			// super keeps back from dismissing this dialog.
			this.mHttpHandler.pause();
			cancelDownload();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	/**
	 * onResultFile is called only on success, with the downloaded file.
	 */
	public interface OnDownloadResultListsener {
		public void onResultFile(File mFile);
	}
}
