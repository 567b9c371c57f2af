/*
 * Click handler of a map button; each click calls the static MapScreen.openPieces, with no
 * arguments, to change scene.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the machine pieces scene from the map.
 */
final class RainbowButtonListener extends ClickListener {
	private MapScreen owner;

	RainbowButtonListener(MapScreen mapScreen) {
		owner = mapScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		MapScreen.openPieces();
	}
}
