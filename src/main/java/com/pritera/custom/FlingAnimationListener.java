/*
 * Callbacks that receive per-frame fling offsets, then one completion call.
 */
package com.pritera.custom;

interface FlingAnimationListener {

	void onMove(float dX, float dY);
	void onComplete();
}
