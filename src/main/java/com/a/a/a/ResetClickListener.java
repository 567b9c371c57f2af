/*
 * On a click, hides the GameOverScreen's window first, then asks its screen field to apply the
 * LONGER_REBOUNDER store item, both through the owner passed in.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Hides the store window and applies the longer-rebounder power-up.
 */
final class ResetClickListener extends ClickListener {
	private GameOverScreen owner;
	
	ResetClickListener(GameOverScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void clicked (InputEvent event, float x, float y) {
		owner.window.setVisible(false);
		owner.screen.applyPowerUp(StoreItem.LONGER_REBOUNDER);
	}
}
