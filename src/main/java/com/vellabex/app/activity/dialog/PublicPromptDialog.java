/*
 * Shows a non-cancelable prompt with a title bar and icon that start hidden, scrollable content
 * text and two buttons, and reports everything to one onPublicPromptListener as the dialog plus a
 * state code. openDialog keeps one static instance and shows it, closeDialog dismisses that
 * instance and forgets it, and onStop calls closeDialog. The listener first gets
 * STATE_INITIALIZAT, once the views are bound; that is where callers set the title, content and
 * button labels through the setters. After that it gets one left or right code for each button
 * click.
 */
package com.vellabex.app.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.app.R;
import com.vellabex.app.activity.base.BaseDialog;

public class PublicPromptDialog extends BaseDialog {

	/**
	 * The listener sees 0 once, after the views are bound, and then 2 or 3 for each click on the
	 * left or right button.
	 */
	public static final int STATE_INITIALIZAT = 0;
	public static final int STATE_LEFT_BUTTON_LISTENER = 2;
	public static final int STATE_RIGHT_BUTTON_LISTENER = 3;

	private View mTitleLayout, mLineView;
	private TextView mTitleTV, mContentTV;
	private ImageView mTitleIconIV;
	private Button mButton1, mButton2;
	private onPublicPromptListener mListener;
	/**
	 * Shared instance that openDialog reuses until closeDialog dismisses it and sets it back to
	 * null.
	 */
	private static PublicPromptDialog mDialog;

	public PublicPromptDialog(Context context,
			onPublicPromptListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	public void initializat(Bundle savedInstanceState) {
		setScreenScale(6, 0);
		setContentView(R.layout.dialog_public_prompt_item);
		mTitleLayout = findViewById(R.id.title_layout);
		mTitleTV = (TextView) findViewById(R.id.title_textview);
		mTitleIconIV = (ImageView) findViewById(R.id.title_icon_imageview);
		mButton1 = (Button) findViewById(R.id.left_button_cancel);
		mButton2 = (Button) findViewById(R.id.right_button_confirm);
		mContentTV = (TextView) findViewById(R.id.content_textview);
		mLineView = findViewById(R.id.view1);
		// setIcon, setTitle and setTitleTextColor make this bar visible again.
		mTitleLayout.setVisibility(View.GONE);
		mContentTV.setMovementMethod(ScrollingMovementMethod.getInstance());

		// Button clicks do not dismiss the dialog; the listener decides what happens, for example
		// by calling closeDialog.
		mButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.initPublicPrompt(PublicPromptDialog.this,
							STATE_LEFT_BUTTON_LISTENER);
				}
			}
		});

		mButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.initPublicPrompt(PublicPromptDialog.this,
							STATE_RIGHT_BUTTON_LISTENER);
				}
			}
		});

		// Called last, so every view the setters touch has already been found when the listener
		// runs.
		if (mListener != null) {
			mListener.initPublicPrompt(PublicPromptDialog.this,
					STATE_INITIALIZAT);
		}
	}

	public static synchronized void openDialog(final Context context,
			onPublicPromptListener listener) {
		// If an instance already exists, it is shown again and the context and listener passed
		// here are not used.
		if (mDialog == null) {
			mDialog = new PublicPromptDialog(context, listener);
			// The back key cannot close it, so it stays up until closeDialog or dismiss is called.
			mDialog.setCancelable(false);
			mDialog.getWindow().setWindowAnimations(R.style.PublicDialogStyle);
		}
		mDialog.show();
	}

	/**
	 * Works on the shared instance rather than on this object, and does nothing unless that
	 * instance is showing.
	 */
	public void closeDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	protected void onStop() {
		closeDialog();
		super.onStop();
	}

	public void setIcon(int resId) {
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleIconIV.setVisibility(View.VISIBLE);
		mTitleIconIV.setImageResource(resId);
	}

	public void setTitle(String title) {
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTV.setVisibility(View.VISIBLE);
		mTitleTV.setText(title);
	}
	
	public void setTitleTextColor(int Color){
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTV.setVisibility(View.VISIBLE);
		mTitleTV.setTextColor(Color);
	}

	/**
	 * Routes resource titles to the custom title view, so they appear in the dialog's own title
	 * bar.
	 */
	@Override
	public void setTitle(int resId) {
		setTitle(mContext.getResources().getString(resId));
	}

	public void setContent(String content) {
		mContentTV.setText(content);
	}

	public void setLeftButtonName(String lName) {
		mButton1.setText(lName);
	}

	public void setRightButtonName(String rName) {
		mButton2.setText(rName);
	}

	public void setLeftButtonBackgroundColor(int color) {
		mButton1.setBackgroundColor(color);
	}

	public void setLeftButtonBackgroundResource(int resid) {
		mButton1.setBackgroundResource(resid);
	}

	public void setLeftButtonText(String text) {
		mButton1.setText(text);
	}

	public void setLeftButtonTextColor(int color) {
		mButton1.setTextColor(color);
	}

	public void setRightButtonBackgroundColor(int color) {
		mButton2.setBackgroundColor(color);
	}

	public void setRightButtonBackgroundResource(int resid) {
		mButton2.setBackgroundResource(resid);
	}

	public void setRightButtonText(String text) {
		mButton2.setText(text);
	}

	public void setRightButtonTextColor(int color) {
		mButton2.setTextColor(color);
	}

	/**
	 * The divider is hidden along with either button, since with one button left it would have
	 * nothing to separate.
	 */
	public void hideLeftButton() {
		mButton1.setVisibility(View.GONE);
		mLineView.setVisibility(View.GONE);
	}

	public void hideRightButton() {
		mButton2.setVisibility(View.GONE);
		mLineView.setVisibility(View.GONE);
	}
	
	public TextView getContentView(){
		return mContentTV;
	}

	public interface onPublicPromptListener {
		void initPublicPrompt(PublicPromptDialog dialog, int state);
	}

	
}
