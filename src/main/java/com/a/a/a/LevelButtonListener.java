package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that passes the value 0 to its MapScreen.
 */
final class LevelButtonListener extends ClickListener {
	private MapScreen owner;

	LevelButtonListener(MapScreen levelScreen) {
		owner = levelScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.selectIsland(0);
	}
}
