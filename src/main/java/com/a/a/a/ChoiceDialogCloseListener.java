package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ChoiceDialogCloseListener extends ClickListener
{
	private LevelPicker owner;

	ChoiceDialogCloseListener(LevelPicker picker)
	{
		this.owner = picker;
	}

	/**
	 * A click closes the owning dialog.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		owner.hide();
	}
}
