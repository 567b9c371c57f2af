/*
 * On a click, calls selectIsland(4) on the MapScreen given at construction; the number is fixed,
 * so every instance selects the same island.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click opens island 4 through selectIsland.
 */
final class CastleIslandListener extends ClickListener {
	private MapScreen owner;
	
	CastleIslandListener(MapScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		owner.selectIsland(4);
	}
}
