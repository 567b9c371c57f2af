/*
 * A click listener that calls refreshState on the GameOverScreen it was built with, once for each
 * click.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RefreshClickListener extends ClickListener {
    private GameOverScreen screen;
    RefreshClickListener(GameOverScreen screen) {
        this.screen = screen;
    }
    public final void clicked(InputEvent event, float x, float y) {
        this.screen.refreshState();
    }
}
