/*
 * Click handler that keeps the jackpot screen it was built with and passes that screen to the
 * static JackpotScreen.exitJackpot on every click.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Leaves the jackpot screen.
 */
final class ExitJackpotListener extends ClickListener {

    private JackpotScreen screen;

    ExitJackpotListener(JackpotScreen screen) {
        this.screen = screen;
    }

    public final void clicked(InputEvent event, float x, float y) {
        JackpotScreen.exitJackpot(this.screen);
    }
}
