package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Any click stops the third reel of the jackpot screen.
 */
final class StopReel3Listener extends ClickListener {
    private JackpotScreen screen;

    StopReel3Listener(JackpotScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Reel 3 is the highest reel number passed by the stop listeners.
        JackpotScreen.stopReel(this.screen, 3);
    }
}
