package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Hides the store window and opens the purchase dialog for the star.
 */
final class StarButtonListener extends ClickListener {
    private GameOverScreen screen;

    StarButtonListener(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.screen.window.setVisible(false);
        this.screen.purchaseDialog.open(StoreItem.STAR);
    }
}
