package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Calls owner.onResultClosed() when the tween engine reports event type 2.
 */
final class StartTweenCallback implements TweenCallback {

    private TimerHub step;

    StartTweenCallback(TimerHub tweenStep) {
        this.step = tweenStep;
    }

    public final void onEvent(int i, BaseTween<?> baseTween) {
        if (i == 2) {
            this.step.owner.onResultClosed();
        }
    }
}
