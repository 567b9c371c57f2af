package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The victory screen's continue button: leaves for the next scene.
 */
final class ContinueListener extends ClickListener {
	/**
	 * This is the victory screen the button leaves; it is set once in the constructor.
	 */
	private VictoryScreen owner;

	ContinueListener(VictoryScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) {
		VictoryScreen.goToNextScene(owner);
	}
}
