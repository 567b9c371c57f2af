package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the players window and returns to the main menu.
 */
final class CloseMainWindowListener extends ClickListener {
	private PlayersScreen owner;

	CloseMainWindowListener(PlayersScreen playersScreen) {
		owner = playersScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// This is a static call, so it does not depend on which PlayersScreen built the listener.
		PlayersScreen.showMainMenu();
	}
}
