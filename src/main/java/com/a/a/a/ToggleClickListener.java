/*
 * Handles a click on the windowed option: if the windowed toggle is checked after the click,
 * fullscreen is unchecked and GameContext switches to windowed mode; otherwise nothing happens.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ToggleClickListener extends ClickListener {
    private OptionsScreen screen;
    ToggleClickListener(OptionsScreen screen) {
        this.screen = screen;
    }
    public final void clicked(InputEvent event, float x, float y) {
        if(this.screen.windowedToggle.isChecked()) {
            this.screen.windowedToggle.setChecked(true);
            this.screen.fullscreenToggle.setChecked(false);
            GameContext.setWindowed();
        }
    }
}
