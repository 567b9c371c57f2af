/*
 * Players screen button handler; it holds the screen passed at construction and hands every click
 * to it.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the rename window for the selected player.
 */
final class RenameListener extends ClickListener {
	private PlayersScreen owner;

	RenameListener(PlayersScreen playersScreen) {
		owner = playersScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// PlayersScreen decides which player is renamed and how.
		owner.showRenameWindow();
	}
}
