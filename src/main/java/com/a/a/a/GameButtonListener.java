/*
 * Click handler with no fields of its own; the event and click coordinates are ignored, and each
 * click makes one static GameContext call.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stateless listener that forwards the click to GameContext.playSoundTest.
 */
final class GameButtonListener extends ClickListener {
    GameButtonListener() {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.playSoundTest();
    }
}
