package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click ends the level through win with the fixed argument 4.
 */
final class WinClickListener extends ClickListener {
	private GameLevelScreen owner;
	
	WinClickListener(GameLevelScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		owner.win(4);
	}
}
