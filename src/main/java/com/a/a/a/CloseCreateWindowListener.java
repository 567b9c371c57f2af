package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Hides the create window, then tells the screen so it can react to the closing.
 */
final class CloseCreateWindowListener extends ClickListener {

    private PlayersScreen screen;

    CloseCreateWindowListener(PlayersScreen createScreen) {
        this.screen = createScreen;
    }

    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.screen.createWindow.setVisible(false);
        this.screen.showPlayerList();
    }
}
