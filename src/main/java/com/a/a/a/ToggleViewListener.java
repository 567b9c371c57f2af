package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the found-name window and opens the create or rename window again, depending on the edit
 * mode.
 */
final class ToggleViewListener extends ClickListener {
    private PlayersScreen owner;

    ToggleViewListener(PlayersScreen owner) {
        this.owner = owner;
    }

    public void clicked(InputEvent event, float x, float y) {
        owner.foundWindow.setVisible(false);
        // Any mode other than NEW opens the rename window.
        if (owner.state == EditAction.NEW)
            owner.createWindow.setVisible(true);
        else
            owner.renameWindow.setVisible(true);
    }
}
