package com.pritera.custom;

/**
 * Animation interface. The gesture image view uses some simple animation to do zooming and fling.
 */
interface Animation {

	/**
	 * Update current animation. Call this before image drawing.
	 * @param view of animation
	 * @param dt is a frame delta in milliseconds, the time between frames allows
	 * an animation to move independent of frame rate. It helps to make an animation 
	 * runs at expected speed.
	 * @return true if animation lives so it have to be updated by next frame, 
	 * otherwise it have to be removed
	 */
	boolean update(GestureImageView view, long dt);
}
