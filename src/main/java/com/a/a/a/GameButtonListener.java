package com.a.a.a;

import com.app.game.Game;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stateless listener that forwards the click to Game.onButtonPressed.
 */
final class GameButtonListener extends ClickListener {
    GameButtonListener() {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Game.onButtonPressed();
    }
}
