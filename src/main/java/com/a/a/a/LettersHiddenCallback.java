package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * After the hide tween completes, every letter is made invisible and the level is marked ready to
 * play.
 */
final class LettersHiddenCallback implements TweenCallback {
    private LostAnimation animation;

    LettersHiddenCallback(LostAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        if (type == TweenCallback.COMPLETE) {
            // Loops over content length, so letterLabels needs at least that many entries.
            for (int index = 0; index < this.animation.text.length(); index++) {
                this.animation.letterLabels.get(index).setVisible(false);
            }
            this.animation.host.markReady();
        }
    }
}
