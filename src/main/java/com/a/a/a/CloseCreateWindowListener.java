/*
 * On click it hides the PlayersScreen's create window and then calls showPlayerList() on that
 * screen, so the list returns in its place.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseCreateWindowListener extends ClickListener {

    private PlayersScreen screen;

    CloseCreateWindowListener(PlayersScreen screen) {
        this.screen = screen;
    }

    public final void clicked(InputEvent event, float x, float y) {
        this.screen.createWindow.setVisible(false);
        this.screen.showPlayerList();
    }
}
