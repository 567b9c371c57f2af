/*
 * Click handler for the players screen: hides that screen's renameWindow and then returns to the
 * player list through showPlayerList, whatever the click position.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseRenameListener extends ClickListener {
    private PlayersScreen dialog;

    CloseRenameListener(PlayersScreen dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.dialog.renameWindow.setVisible(false);
        this.dialog.showPlayerList();
    }
}
