package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Returns from the map to the main menu.
 */
final class MainMenuButtonListener extends ClickListener {
	private MapScreen owner;

	MainMenuButtonListener(MapScreen mapScreen) {
		owner = mapScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The scene change goes through the static helper and GameContext, not through the stored
		// screen.
		MapScreen.openMainMenu();
	}
}
