/*
 * Reacts only to the START event and reaches the owner through the TimerHub given at construction;
 * COMPLETE and all other events are ignored.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Calls owner.onResultClosed() when the delayed call starts.
 */
final class StartTweenCallback implements TweenCallback {

    private TimerHub hub;

    StartTweenCallback(TimerHub hub) {
        this.hub = hub;
    }

    public final void onEvent(int type, BaseTween<?> source) {
        if (type == TweenCallback.START) {
            this.hub.owner.onResultClosed();
        }
    }
}
