package com.a.a.a;

import com.game.core.DialogCallback;

/**
 * On reset, shows the dialog body again and, only in state 0, swaps the dismiss button for the OK
 * label.
 */
final class DialogResetCallback extends DialogCallback {
    private DialogScreen owner;

    public DialogResetCallback(DialogScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void reset() {
        this.owner.dialog.showBody();
        switch (this.owner.state) {
            // Case 0 falls through to the default return on purpose; every other state keeps the
            // current buttons.
            case 0:
                this.owner.dialog.dismissButton.setVisible(false);
                this.owner.dialog.okLabel.setVisible(true);
            default:
                return;
        }
    }
}
