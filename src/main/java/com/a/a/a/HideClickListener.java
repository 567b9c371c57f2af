/*
 * Click listener that hides its GameOverScreen on every click, whatever the event or coordinates.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HideClickListener extends ClickListener {
    private GameOverScreen owner;

    HideClickListener(GameOverScreen panel) {
        this.owner = panel;
    }

    public final void clicked(InputEvent event, float x, float y) {
        this.owner.hide();
    }
}
