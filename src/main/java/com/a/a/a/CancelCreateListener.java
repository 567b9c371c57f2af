/*
 * Click handler for PlayersScreen that hides its create window and then returns the screen to its
 * player list.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelCreateListener extends ClickListener {
    private PlayersScreen owner;

    CancelCreateListener(PlayersScreen owner) {
        this.owner = owner;
    }

    public void clicked(InputEvent event, float x, float y) {
        owner.createWindow.setVisible(false);
        owner.showPlayerList();
    }
}
