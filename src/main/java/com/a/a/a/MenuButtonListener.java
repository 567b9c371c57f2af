package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.a.a.GameContext;

/**
 * Any click opens the main menu, whatever the click position.
 */
final class MenuButtonListener extends ClickListener {
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.game.goToFirstScene();
    }
}
