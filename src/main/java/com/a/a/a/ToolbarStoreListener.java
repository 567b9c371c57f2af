/*
 * Forwards each click, whatever its position, to onStorePressed on the scene held by the toolbar
 * given at construction.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens or closes the scene's store on click.
 */
final class ToolbarStoreListener extends ClickListener {
    private Toolbar toolbar;

    ToolbarStoreListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        toolbar.scene.onStorePressed();
    }
}
