package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Each click calls hide on the picker passed to the constructor, nothing more.
 */
final class LevelPickerCloseListener extends ClickListener
{
	private LevelPicker owner;

	LevelPickerCloseListener(LevelPicker picker)
	{
		this.owner = picker;
	}

	/**
	 * A click closes the level page the picker shows.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		owner.hide();
	}
}
