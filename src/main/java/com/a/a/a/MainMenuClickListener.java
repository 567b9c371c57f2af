package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MainMenuClickListener extends ClickListener
{
	private IntroScreen owner;

	MainMenuClickListener(IntroScreen screen)
	{
		this.owner = screen;
	}

	/**
	 * The static startGame is called, and the stored owner is not used.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		IntroScreen.startGame();
	}
}
