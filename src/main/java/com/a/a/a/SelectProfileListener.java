/*
 * On each click, copies the player list's current selection into the dialog's selectedName and
 * only then calls updateVisibility, so that call sees the new name.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SelectProfileListener extends ClickListener {
    private PlayersScreen dialog;

    SelectProfileListener(PlayersScreen dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.dialog.selectedName = this.dialog.playerList.getSelection();
        this.dialog.updateVisibility();
    }
}
