/*
 * Click handler for a game-over button: it hides that screen's window and applies the
 * extra-rebounder store item to the screen behind it.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ButtonClickListener extends ClickListener {

	private GameOverScreen menu;

    ButtonClickListener(GameOverScreen gom) {
    	menu = gom;
    }

	@Override
    public final void clicked(InputEvent event, float x, float y) {
    	menu.window.setVisible(false);
        menu.screen.applyPowerUp(StoreItem.EXTRA_REBOUNDER);
    }
}
