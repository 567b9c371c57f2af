package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Handles the reset button: it hides itself and shows the longest-rebounder message.
 */
final class ResetClickListener2 extends ClickListener {
	private GameOverScreen owner;
	
	ResetClickListener2(GameOverScreen owner) {
		super();
		
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.window.setVisible(false);

		owner.purchaseDialog.open(StoreItem.LONGEST_REBOUNDER);
	}
}
