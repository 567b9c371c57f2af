/*
 * On click it hides the dialog's window and then asks the dialog's game to change to the dialog's
 * targetScene, read at click time.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OpenClickListener extends ClickListener {

    private PurchaseDialog dialog;

    OpenClickListener(PurchaseDialog purchaseDialog) {
        this.dialog = purchaseDialog;
    }

    public final void clicked(InputEvent event, float x, float y) {
        this.dialog.window.setVisible(false);
        this.dialog.game.changeScene(this.dialog.targetScene);
    }
}
