package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the toolbar's level picker when clicked.
 */
final class OpenLevelPickerListener extends ClickListener {
	private Toolbar screen;

	OpenLevelPickerListener (Toolbar screen) {
		this.screen = screen;
	}

	public final void clicked (InputEvent event, float x, float y) {
		screen.scene.showHintMessage();
	}
}
