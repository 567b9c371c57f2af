/*
 * Animation controller that holds chosen key frames on screen for a set time instead of the
 * animation's frame duration.
 */
package com.a.a;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Array;
import com.game.engine.AnimationController;

public final class TimedAnimation extends AnimationController {
	public TimedAnimation(Animation animation) {
		super(animation, true);
	}
	
	private Array frameIndices = new Array();
	private Array durations = new Array();
	private float elapsed = 0.0f;
	
	public final void addKeyFrame(int keyFrameIndex, float duration) {
		this.frameIndices.add(keyFrameIndex);
		this.durations.add(duration);
	}
	
	// registered frames are held for their own duration, then advanced by one frame
	@Override
	public final void update(float delta) {
		// Example: with frame 2 registered for 0.5 s at 60 fps, elapsed grows by about 0.0167 per
		// call, and once it passes 0.5, stateTime jumps by one frameDuration. Unregistered frames
		// advance by delta. If a frame is registered twice, the first duration wins.
		int current = currentFrameIndex();
		if (frameIndices.contains(current, true)) {
			elapsed += delta;
			int index = frameIndices.indexOf(current, true);
			float duration = (Float)durations.get(index);
			if (elapsed > duration) {
				elapsed = 0.0f;
				stateTime += animation.frameDuration;
			}
		} else {
			stateTime += delta;
		}
	}
}
