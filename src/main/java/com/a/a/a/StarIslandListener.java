/*
 * A click listener that keeps the MapScreen given to its constructor and hands each click to that
 * screen's island selection.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StarIslandListener extends ClickListener {
    private MapScreen screen;
    StarIslandListener(MapScreen screen) {
        this.screen = screen;
    }
    public final void clicked(InputEvent event, float x, float y) {
        // Any click opens island 2 of the map screen.
        this.screen.selectIsland(2);
    }
}
