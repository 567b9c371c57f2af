package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OrangeIslandListener extends ClickListener
{
	private MapScreen owner;

	OrangeIslandListener(MapScreen mapScreen)
	{
		this.owner = mapScreen;
	}

	/**
	 * Opens island 1 of the owning map scene on click.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		// The click coordinates are ignored; every click on the actor selects this island.
		owner.selectIsland(1);
	}
}
