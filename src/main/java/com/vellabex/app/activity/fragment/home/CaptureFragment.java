/*
 * Scans QR codes from the camera preview while the fragment is resumed. onResume opens the camera
 * at once if the preview surface already exists. Otherwise it registers for surfaceCreated, which
 * opens the camera when the surface appears. onPause releases the camera. Each frame goes to a
 * background DecodeTask, which asks for another frame when nothing is found. The first decoded
 * text closes the camera, plays a beep and starts the next screen with that text as extra
 * "codeUrl".
 */
package com.vellabex.app.activity.fragment.home;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vellabex.app.activity.Agent;
import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseFragment;
import com.vellabex.app.utils.Run;
import com.vellabex.app.zxing.Runnable;

/**
 * 扫一扫: camera preview frames are decoded as QR codes one at a time; the first code read opens
 * the web page screen (516, position 10) with it as "codeUrl".
 */
public class CaptureFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView mPreviewView;
	private Camera mCamera;
	/**
	 * True from surfaceCreated until surfaceDestroyed. It tells onResume whether the camera can be
	 * opened right away.
	 */
	private boolean hasSurface;

	@Override
	public boolean initializat(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_capture);
		getActionBar().setTitle("扫一扫");
		return false;
	}

	@Override
	public void initViews() {
		mPreviewView = (SurfaceView) findViewById(R.id.capture_preview);
	}

	@Override
	public void onResume() {
		super.onResume();
		SurfaceHolder holder = mPreviewView.getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			// The camera is opened once the surface exists.
			holder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		closeCamera();
		// While the surface lives, the callback stays registered so that surfaceDestroyed can
		// still clear hasSurface. It is removed only when the surface never came up.
		if (!hasSurface) {
			mPreviewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		// Returns early when the camera is already open, so a repeated call never opens a second
		// instance.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			// Rotates only the on-screen preview, by 90 degrees. The frame bytes passed to
			// onPreviewFrame keep the sensor's orientation.
			mCamera.setDisplayOrientation(90);
			mCamera.startPreview();
			// One-shot: only the next frame is delivered. Another frame comes only when a decode
			// fails and the callback is set again.
			mCamera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// No camera, or it is in use.
			closeCamera();
			Run.doToast(mActivity, getString(R.string.scan_failed));
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The callback is cleared before stopping so that no frame is delivered for a camera
			// that is being released.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is read from the camera's current preview size, which tells how to lay out the
		// bytes of this frame.
		Camera.Size size = camera.getParameters().getPreviewSize();
		Runnable.execAsync(new DecodeTask(data, size.width, size.height));
	}

	/**
	 * Decodes one NV21 preview frame (its Y plane is the luminance); a frame without a code asks
	 * for the next one. Its parameters are Objects: Runnable.execAsync runs it with an Object[].
	 */
	private class DecodeTask extends AsyncTask<Object, Void, Result> {
		private final byte[] data;
		private final int width, height;

		DecodeTask(byte[] data, int width, int height) {
			this.data = data;
			this.width = width;
			this.height = height;
		}

		@Override
		protected Result doInBackground(Object... params) {
			// The crop covers the whole frame from 0,0, not flipped.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			try {
				// ReaderException covers "no code found" as well as a failed read, and both return
				// null to ask for the next frame.
				return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			// The screen may have been paused meanwhile.
			if (mCamera == null) {
				return;
			}
			if (result == null) {
				mCamera.setOneShotPreviewCallback(CaptureFragment.this);
			} else {
				handleDecode(result.getText());
			}
		}
	}

	private void handleDecode(String codeUrl) {
		// Closed first so that no further frame is requested while the next screen opens.
		closeCamera();
		MediaPlayer mBeep = MediaPlayer.create(mActivity, R.raw.zxing_beep);
		// create returns null when the sound cannot be prepared. The scan result is still used,
		// just without a beep.
		if (mBeep != null) {
			mBeep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// No field keeps the player, so it releases itself once the beep ends.
					mp.release();
				}
			});
			mBeep.start();
		}
		Bundle bundle = new Bundle();
		bundle.putInt("position", 10);
		bundle.putString("codeUrl", codeUrl);
		startActivity(Run.doAgentIntent(mActivity, Agent.FRAGMENT_ADVERTISEMENT, bundle));
		finish();
	}
}
