package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class TempleIslandListener extends ClickListener
{
	private MapScreen owner;

	TempleIslandListener(MapScreen mapScreen)
	{
		this.owner = mapScreen;
	}

	/**
	 * Opens island 5 of the owning map screen, like OrangeIslandListener does for island 1.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		// The island number is fixed. The event and the touch coordinates are not used.
		owner.selectIsland(5);
	}
}
