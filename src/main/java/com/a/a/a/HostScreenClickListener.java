package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Leaves the stored jackpot screen.
 */
final class HostScreenClickListener extends ClickListener {

    private JackpotScreen screen;

    HostScreenClickListener(JackpotScreen hostScreen) {
        this.screen = hostScreen;
    }

    public final void clicked(InputEvent inputEvent, float f, float f2) {
        JackpotScreen.exitJackpot(this.screen);
    }
}
