package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HelpClickListener extends ClickListener {
    private Toolbar toolbar;
    HelpClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
    /**
     * Re-fires the toolbar's help button so both entry points share that button's listeners.
     */
    public final void clicked(InputEvent event, float x, float y) {
        this.toolbar.scene.onMenuPressed();
    }
}
