package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens island 0 of the map screen on click.
 */
final class FarmIslandListener extends ClickListener {
	private MapScreen owner;

	FarmIslandListener(MapScreen mapScreen) {
		owner = mapScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Island 0 is the first; CastleIslandListener opens island 4 the same way.
		owner.selectIsland(0);
	}
}
