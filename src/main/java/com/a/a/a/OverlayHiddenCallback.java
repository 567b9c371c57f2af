/*
 * Tween callback for ScreenFader. On COMPLETE it hides the fader and then marks the fader's screen
 * ready; other event types return without effect.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class OverlayHiddenCallback implements TweenCallback {
    private ScreenFader owner;

    OverlayHiddenCallback(ScreenFader fader) {
        this.owner = fader;
    }

    public final void onEvent(int type, BaseTween<?> source) {
        switch (type) {
            case TweenCallback.COMPLETE:
                this.owner.hide();
                this.owner.screen.markReady();
            default:
                return;
        }
    }
}
