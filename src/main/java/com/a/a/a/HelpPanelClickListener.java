package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Activates the panel's controller on click.
 */
final class HelpPanelClickListener extends ClickListener {

    private HelpPanel panel;

    HelpPanelClickListener(HelpPanel helpPanel) {
        this.panel = helpPanel;
    }

    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.panel.controller.activate();
    }
}
