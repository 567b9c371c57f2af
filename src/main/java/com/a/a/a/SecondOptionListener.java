/*
 * Click handler for the options screen's display toggles. If the fullscreen toggle is checked when
 * the click arrives, it unchecks the windowed toggle, keeps fullscreen checked and calls
 * GameContext.setFullscreen; otherwise it does nothing.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SecondOptionListener extends ClickListener {
    private OptionsScreen screen;

    SecondOptionListener(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (this.screen.fullscreenToggle.isChecked()) {
            this.screen.windowedToggle.setChecked(false);
            this.screen.fullscreenToggle.setChecked(true);
            GameContext.setFullscreen();
        }
    }
}
