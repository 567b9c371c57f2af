package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that passes the value 0 to its LevelScreen.
 */
final class LevelButtonListener extends ClickListener {
	private LevelScreen owner;

	LevelButtonListener(LevelScreen levelScreen) {
		owner = levelScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		LevelScreen.access$500(owner, 0);
	}
}
