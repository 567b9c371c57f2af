package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ChoiceDialogOptionListener extends ClickListener
{
	private ChoiceDialog owner;

	ChoiceDialogOptionListener(ChoiceDialog t)
	{
		this.owner = t;
	}

	/**
	 * Moves the owning dialog to state 1, the same as MapSceneOptionListener.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		owner.transition(1);
	}
}
