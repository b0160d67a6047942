/*
 * Callback receiving the new position at each move step.
 */
package com.pritera.custom;

interface MoveAnimationListener {

	void onMove(float newPositionX, float newPositionY);
}
