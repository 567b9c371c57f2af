/*
 * On a click in the game-over menu, this hides the menu's window and then applies the impulse
 * item, priced at 10 coins, through the menu's screen.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BuyImpulseListener extends ClickListener {

	private GameOverScreen menu;

    BuyImpulseListener(GameOverScreen gom) {
    	menu = gom;
    }

	@Override
    public final void clicked(InputEvent event, float x, float y) {
    	menu.window.setVisible(false);
        menu.screen.applyPowerUp(StoreItem.IMPULSE);
    }
}
