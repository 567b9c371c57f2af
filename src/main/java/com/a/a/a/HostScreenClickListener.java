package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Delegates to HostScreen's static accessor; the stored screen is not used.
 */
final class HostScreenClickListener extends ClickListener {

    private HostScreen screen;

    HostScreenClickListener(HostScreen hostScreen) {
        this.screen = hostScreen;
    }

    public final void clicked(InputEvent inputEvent, float f, float f2) {
        HostScreen.access$800();
    }
}
