package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Passes a click on to the screen's handler that opens the create window.
 */
final class PopupButtonListener extends ClickListener {
	private PlayersScreen owner;
	
	PopupButtonListener(PlayersScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		owner.showNameEntry();
	}
}
