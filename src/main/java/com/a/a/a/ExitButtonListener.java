/*
 * Click handler of a map button; each click calls MapScreen.quitGame, a static method that takes
 * no arguments.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the quit scene from the map.
 */
final class ExitButtonListener extends ClickListener {
	private MapScreen owner;

	ExitButtonListener(MapScreen mapScreen) {
		owner = mapScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		MapScreen.quitGame();
	}
}
