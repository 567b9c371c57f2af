package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the toolbar's menu on click.
 */
final class ToolbarMenuListener extends ClickListener {
    private Toolbar toolbar;

    ToolbarMenuListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        toolbar.scene.onPausePressed();
    }
}
