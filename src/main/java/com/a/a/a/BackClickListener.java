/*
 * On a click, passes the JackpotScreen given at construction to the static
 * JackpotScreen.exitJackpot; the listener keeps no other state.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click leaves the jackpot screen.
 */
final class BackClickListener extends ClickListener {
	private JackpotScreen owner;
	
	BackClickListener(JackpotScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		JackpotScreen.exitJackpot(owner);
	}
}
