/*
 * Click handler for the players screen: hides that screen's deleteWindow and then returns to the
 * player list through showPlayerList, whatever the click position.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseConfirmListener extends ClickListener {
    private PlayersScreen dialog;

    CloseConfirmListener(PlayersScreen dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        dialog.deleteWindow.setVisible(false);
        dialog.showPlayerList();
    }
}
