/*
 * Callbacks receiving a touch point, a scale value and a position.
 */
package com.pritera.custom;

interface GestureImageViewListener {
	void onTouch(float x, float y);
	void onScale(float scale);
	void onPosition(float x, float y);
}
