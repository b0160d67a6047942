/*
 * Leaves only onAnimationEnd abstract; start and repeat events are ignored unless a subclass
 * overrides them.
 */
package com.vellabex.app.interfaces;

import android.view.animation.Animation;

//动画监听器 子类只需实现onAnimationEnd
public abstract class OnAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
