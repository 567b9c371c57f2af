/*
 * Tween callback that ends a TransitionScreen's transition through
 * TransitionScreen.finishTransition when the tween reports COMPLETE; it ignores every other event
 * type.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class TransitionCompleteCallback implements TweenCallback {
	private TransitionScreen owner;

	TransitionCompleteCallback(TransitionScreen transitionScreen) {
		owner = transitionScreen;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (type == TweenCallback.COMPLETE) {
			TransitionScreen.finishTransition(owner);
		}
	}

}
