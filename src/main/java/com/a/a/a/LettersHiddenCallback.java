package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * After the hide tween completes, every letter is made invisible and the owner is told to hide its
 * labels.
 */
final class LettersHiddenCallback implements TweenCallback {
    private LostAnimation text;

    LettersHiddenCallback(LostAnimation text) {
        this.text = text;
    }

    @Override
    public final void onEvent(int type, BaseTween source) {
        // 8 is TweenCallback.COMPLETE
        if (type == 8) {
            // Loops over content length, so letterLabels needs at least that many entries.
            for (int index = 0; index < this.text.text.length(); index++) {
                ((Label) this.text.letterLabels.get(index)).setVisible(false);
            }
            this.text.host.markReady();
        }
    }
}
