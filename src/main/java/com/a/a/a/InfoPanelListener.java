package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Dismisses the info panel on any click inside the listened actor.
 */
final class InfoPanelListener extends ClickListener {
    private InfoPanel parent;

    InfoPanelListener(InfoPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.parent.dismiss();
    }
}
