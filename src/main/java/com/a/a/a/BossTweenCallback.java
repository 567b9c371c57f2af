/*
 * Chains the boss's rise into its hover: when the tween it is attached to completes, it calls the
 * screen's startJump.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class BossTweenCallback implements TweenCallback {

    private BossLevelScreen scene;

    BossTweenCallback(BossLevelScreen scene) {
        this.scene = scene;
    }

    public final void onEvent(int type, BaseTween source) {
        // The boss shakes once it has descended.
        if (type == TweenCallback.COMPLETE) {
            scene.startJump();
        }
    }
}
