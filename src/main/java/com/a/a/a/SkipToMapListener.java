package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.SceneId;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** The story's skip button: goes straight to the map screen. */
final class SkipToMapListener extends ClickListener {
	/**
	 * Holds no screen reference, so it needs nothing from the story scene.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Any click opens the map screen; click position is ignored.
		GameContext.game.changeScene(SceneId.MAP);
	}
}
