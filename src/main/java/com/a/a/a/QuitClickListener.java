/*
 * Each click calls the static IntroScreen.quitGame; the click coordinates do not affect what
 * happens.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that quits the game.
 */
final class QuitClickListener extends ClickListener {
    private IntroScreen owner;

    QuitClickListener(IntroScreen screen) {
        this.owner = screen;
    }

    public final void clicked(InputEvent event, float x, float y) {
        IntroScreen.quitGame();
    }
}
