package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * When the robot arm of story step 3 has come down onto the machine, marks it loaded so render
 * starts the ship's fly-off.
 */
final class StoryTweenCallback implements TweenCallback {
	private StoryScene owner;

	StoryTweenCallback(StoryScene scene) {
		this.owner = scene;
	}

	public final void onEvent(int type, BaseTween<?> source) {
		// Other event types, such as BEGIN or START, are ignored; only a finished tween sets
		// loaded.
		if (type == TweenCallback.COMPLETE) {
			this.owner.loaded = true;
		}
	}
}
