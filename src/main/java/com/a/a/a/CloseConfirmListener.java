package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Hides the confirmation window, then refreshes the dialog to match the current profile state.
 */
final class CloseConfirmListener extends ClickListener {
    private ProfileDialog dialog;

    CloseConfirmListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        dialog.confirmWindow.setVisible(false);
        dialog.refresh();
    }
}
