package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ModeClickListener extends ClickListener {
    private MapScreen screen;
    ModeClickListener(MapScreen screen) {
        this.screen = screen;
    }
    public final void clicked(InputEvent event, float x, float y) {
        // Any click switches the map screen to mode 2, whatever its current mode.
        this.screen.selectIsland(2);
    }
}
