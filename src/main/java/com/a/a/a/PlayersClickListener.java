/*
 * On a click, switches the game to the PLAYERS scene through the shared GameContext; it holds no
 * state of its own.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.SceneId;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlayersClickListener extends ClickListener {
	@Override
	public final void clicked (InputEvent event, float x, float y) {
		GameContext.game.changeScene(SceneId.PLAYERS);
	}
}
