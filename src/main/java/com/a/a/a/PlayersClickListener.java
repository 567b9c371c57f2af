package com.a.a.a;

import com.game.core.Globals;
import com.a.a.SceneId;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the players scene through the global game.
 */
final class PlayersClickListener extends ClickListener {
	@Override
	public final void clicked (InputEvent event, float x, float y) {
		Globals.game.openScene(SceneId.PLAYERS);
	}
}
