/*
 * Tween callback tied to a boss screen: when its tween reports COMPLETE it calls that screen's
 * returnToStart, and it ignores every other event type.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class HoverFinishedCallback implements TweenCallback {
    private BossLevelScreen screen;

    HoverFinishedCallback(BossLevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(int type, BaseTween source) {
        if (type == TweenCallback.COMPLETE) {
            this.screen.returnToStart();
        }
    }
}
