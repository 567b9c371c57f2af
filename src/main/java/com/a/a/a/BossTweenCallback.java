package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class BossTweenCallback implements TweenCallback {

    private BossLevelScreen scene;

    BossTweenCallback(BossLevelScreen scene) {
        this.scene = scene;
    }

    public final void onEvent(int type, BaseTween source) {

        // tween completed
        if (type == 8) {
            // Type 8 is the completion event; the boss shakes once it has descended.
            scene.startJump();
        }
    }
}
