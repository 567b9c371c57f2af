package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MapSceneOptionListener extends ClickListener
{
	private MapScene owner;

	MapSceneOptionListener(MapScene t)
	{
		this.owner = t;
	}

	/**
	 * Moves the owning map scene to state 1 on click.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		owner.transition(1);
	}
}
