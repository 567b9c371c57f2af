/*
 * Tween callback whose onEvent does nothing for any event type.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class NoOpTweenCallback implements TweenCallback {
    public final void onEvent(int type, BaseTween baseTween) {
    }
}
