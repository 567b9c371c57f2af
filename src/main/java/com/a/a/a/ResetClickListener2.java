package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Hides the store window and opens the purchase dialog for the longest rebounder.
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
