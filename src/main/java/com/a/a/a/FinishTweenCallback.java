package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Advances the sequence only when the tween engine reports event type 8.
 */
final class FinishTweenCallback implements TweenCallback {

    private EndingScreen sequence;

    FinishTweenCallback(EndingScreen tweenSequence) {
        this.sequence = tweenSequence;
    }

    public final void onEvent(int i, BaseTween<?> baseTween) {
        if (i == 8) {
            this.sequence.showNextFrame();
        }
    }
}
