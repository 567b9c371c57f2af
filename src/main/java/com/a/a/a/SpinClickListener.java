/*
 * A click listener that sends each click to the static JackpotScreen.spinReels, passing the screen
 * it was built with.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SpinClickListener extends ClickListener {
    private JackpotScreen screen;
    SpinClickListener(JackpotScreen screen) {
        this.screen = screen;
    }
    public final void clicked(InputEvent event, float x, float y) {
        JackpotScreen.spinReels(this.screen);
    }
}
