/*
 * Timer for a fixed 0.4-second run: start() resets it, update(delta) advances and clamps it, and
 * getProgress() reports elapsed over duration.
 */
package com.a.a.a;

public final class ProgressTimer {
	private boolean finished = true;
	private float duration;
	private float elapsed;
	
	public final boolean isFinished() { return this.finished; }
	
	public final float getProgress() {
		// Before the first start the duration is 0, so progress reads 1 instead of dividing by
		// zero.
		if (this.duration == 0.0f) return 1.0f;
		return this.elapsed / this.duration;
	}
	
	public final void start() {
		finished = false;
		this.duration = 0.4f;
		this.elapsed = 0;
	}
	
	public final void update(float delta) {
		if (this.finished) return;
		elapsed += delta;
		// Clamps overshoot: deltas of 0.25 and 0.25 give 0.5, which is stored as 0.4, so progress
		// ends at exactly 1.
		if (elapsed >= duration) {
			elapsed = duration;
			finished = true;
		}
	}
}
