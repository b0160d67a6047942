/*
 * Callbacks receiving each new scale and position, then a completion call.
 */
package com.pritera.custom;

interface ZoomAnimationListener {
	
	void onZoom(float newScale, float newPositionX, float newPositionY);
	void onComplete();
}
