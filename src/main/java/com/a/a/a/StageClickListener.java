package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Every click selects entry 3 on the selection screen.
 */
final class StageClickListener extends ClickListener {
    private JackpotScreen screen;

    StageClickListener(JackpotScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        JackpotScreen.stopReel(this.screen, 3);
    }
}
