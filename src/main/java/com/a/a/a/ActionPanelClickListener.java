/*
 * Click handler bound to one PurchaseDialog that forwards every click to its performAction(),
 * ignoring the event and where the click landed.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ActionPanelClickListener extends ClickListener {

    private PurchaseDialog panel;

    ActionPanelClickListener(PurchaseDialog actionPanel) {
        this.panel = actionPanel;
    }

    public final void clicked(InputEvent event, float x, float y) {
        this.panel.performAction();
    }
}
