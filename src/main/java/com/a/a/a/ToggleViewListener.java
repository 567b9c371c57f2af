package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the options window and opens the create or rename window, depending on the edit mode.
 */
final class ToggleViewListener extends ClickListener {
    private ProfilesScreen owner;

    ToggleViewListener(ProfilesScreen owner) {
        this.owner = owner;
    }

    public void clicked(InputEvent event, float x, float y) {
        owner.optionsWindow.setVisible(false);
        // Any mode other than NEW opens the rename window.
        if (owner.mode == EditMode.NEW)
            owner.createWindow.setVisible(true);
        else
            owner.renameWindow.setVisible(true);
    }
}
