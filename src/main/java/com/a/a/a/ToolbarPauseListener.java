package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ToolbarPauseListener extends ClickListener {
    private Toolbar toolbar;
    ToolbarPauseListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
    /**
     * Pause only forwards to the owning scene, which toggles the pause and swaps the buttons.
     */
    public final void clicked(InputEvent event, float x, float y) {
        // Reads toolbar.scene on every click, so a scene set on the toolbar later still gets the
        // call.
        this.toolbar.scene.onPausePressed();
    }
}
