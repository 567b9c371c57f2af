/*
 * Chains an EndingScreen's frames: a COMPLETE event triggers showNextFrame(), and every other
 * tween event type is ignored.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Advances the sequence only when the photo's tween completes.
 */
final class FinishTweenCallback implements TweenCallback {

    private EndingScreen sequence;

    FinishTweenCallback(EndingScreen tweenSequence) {
        this.sequence = tweenSequence;
    }

    public final void onEvent(int type, BaseTween<?> source) {
        if (type == TweenCallback.COMPLETE) {
            this.sequence.showNextFrame();
        }
    }
}
