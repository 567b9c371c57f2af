package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Fired by the repeating call tween of the jackpot screen; each run advances the spinning reels.
 */
final class SpinCallback implements TweenCallback {
    private JackpotScreen screen;

    SpinCallback(JackpotScreen screen) {
        this.screen = screen;
    }

    public final void onEvent(int type, BaseTween<?> source) {
        // Event type and source are ignored, so every callback run advances the reels.
        JackpotScreen.spinReels(this.screen);
    }
}
