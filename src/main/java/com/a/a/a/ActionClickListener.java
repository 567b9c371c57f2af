/*
 * Click handler that hides the PurchaseDialog given at construction; it only calls hide() and
 * ignores the click coordinates.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ActionClickListener extends ClickListener {

    private PurchaseDialog dialog;

    ActionClickListener(PurchaseDialog purchaseDialog) {
        this.dialog = purchaseDialog;
    }

    public final void clicked(InputEvent event, float x, float y) {
        this.dialog.hide();
    }
}
