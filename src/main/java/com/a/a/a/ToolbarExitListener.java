package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Asks through the owning scene whether to leave the level for the map.
 */
final class ToolbarExitListener extends ClickListener {
	private Toolbar toolbar;

	ToolbarExitListener (Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	public final void clicked (InputEvent event, float x, float y) {
		// Reads scene at click time, so whichever scene the toolbar holds then gets the call.
		toolbar.scene.onExitPressed();
	}
}
