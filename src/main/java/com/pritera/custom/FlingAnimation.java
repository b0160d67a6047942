package com.pritera.custom;

/**
 * This animation is used when the image is flung, slowing the movement down each frame.
 *
 */
class FlingAnimation implements Animation {

	private FlingAnimationListener listener;

	private float velocityX;
	private float velocityY;
	private float factor = 0.95f;				// adjust this to create stronger or weaker effect
	private float threshold = 10.0f;			// threshold of velocity to complete an animation

	@Override
	public boolean update(GestureImageView view, long dt) {

		// dt is in milliseconds: 16 ms gives time 0.016, so a velocity of 1000 moves 16 units this
		// frame.
		float time = dt / 1000.0f;

		float dX = velocityX * time;
		float dY = velocityY * time;

		// Decay is applied once per call, not per unit of time. Every frame multiplies velocity by
		// 0.95, whatever dt is.
		velocityX = velocityX * factor;
		velocityY = velocityY * factor;
		
		// Stops once both axes have dropped to the threshold or below.
		boolean animating = Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold;
		
		if (listener != null) {
			
			listener.onMove(dX, dY);
			
			if (!animating) {
				
				listener.onComplete();
			}
		}

		return animating;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
