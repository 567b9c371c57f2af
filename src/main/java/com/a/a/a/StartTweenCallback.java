package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Calls owner.onStarted() when the tween engine reports event type 2.
 */
final class StartTweenCallback implements TweenCallback {

    private TweenStep step;

    StartTweenCallback(TweenStep tweenStep) {
        this.step = tweenStep;
    }

    public final void onEvent(int i, BaseTween<?> baseTween) {
        if (i == 2) {
            this.step.owner.onStarted();
        }
    }
}
