/*
 * Handles the create button on PlayersScreen: it asks GameContext.users to create a profile from
 * the name field and saves. On success it refreshes and selects the new name; on failure it hides
 * the create window and shows the error window.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserResult;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Submits the new player name; on success selects it, otherwise shows the error. */
final class NameSubmitListener extends ClickListener {
	private PlayersScreen owner;

	NameSubmitListener(PlayersScreen menu) {
		owner = menu;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		String newName = owner.nameField.getText();
		// Blank or whitespace-only names are ignored and the create window stays open.
		if (newName.trim().equals("")) return;
		UserResult err = GameContext.users.createProfile(newName);
		// Users are saved whatever the result.
		GameContext.users.save();

		if (err == UserResult.NONE) { // Success.
			owner.populateList();
			owner.updateVisibility();
			owner.createWindow.setVisible(false);
			owner.playerList.setSelection(newName);
			owner.showPlayerList();
		} else { // Failed = error dialog.
			owner.createWindow.setVisible(false);
			owner.showFoundWindow(newName);
		}
	}
}
