package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that forwards every click to the static handler of the panel class.
 */
final class ClickPanelListener extends ClickListener {
    private IntroScreen owner;

    ClickPanelListener(IntroScreen panel) {
        this.owner = panel;
    }

    public final void clicked(InputEvent event, float x, float y) {
        IntroScreen.quitGame();
    }
}
