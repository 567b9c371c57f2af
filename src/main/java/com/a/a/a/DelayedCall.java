package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Ends the pause after the next level was loaded: Tween.call reports event type 2 once the delay
 * has passed.
 */
final class DelayedCall implements TweenCallback {
    private TimerHub hub;

    DelayedCall(TimerHub hub) {
        this.hub = hub;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // 2 is TweenCallback.START, the only trigger of Tween.call
        if (type == 2) {
            this.hub.owner.onResultClosed();
        }
    }
}
