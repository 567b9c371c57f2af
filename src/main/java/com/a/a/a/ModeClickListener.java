package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ModeClickListener extends ClickListener {
    private MapScreen screen;
    ModeClickListener(MapScreen screen) {
        this.screen = screen;
    }
    public final void clicked(InputEvent event, float x, float y) {
        // Any click opens island 2 of the map screen.
        this.screen.selectIsland(2);
    }
}
