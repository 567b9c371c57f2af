package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Any click stops the second reel of the jackpot screen.
 */
final class StopReel2Listener extends ClickListener {
    private JackpotScreen screen;

    StopReel2Listener(JackpotScreen screen) {
        this.screen = screen;
    }

    public void clicked(InputEvent event, float x, float y) {
        // Same static stopReel call as the other reel listeners, with reel number 2.
        JackpotScreen.stopReel(screen, 2);
    }
}
