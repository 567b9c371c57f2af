/*
 * Click handler that hides the MapMessagePanel passed to its constructor; the event and click
 * position are not used.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PanelCloseListener extends ClickListener {
    private MapMessagePanel panel;

    PanelCloseListener(MapMessagePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.panel.hide();
    }
}
