/*
 * Text-change adapter whose before-change and during-change callbacks do nothing, so a subclass
 * reacts only once an edit is applied.
 */
package com.vellabex.app.interfaces;

import android.text.TextWatcher;

//输入框监听器 子类只需实现afterTextChanged
public abstract class OnTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
