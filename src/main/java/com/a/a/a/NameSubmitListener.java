package com.a.a.a;

import com.game.app.Globals;
import com.game.app.NameStatus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Submits the new player name; on success selects it, otherwise shows the error. */
final class NameSubmitListener extends ClickListener {
	private NameEntryMenu owner;

	NameSubmitListener(NameEntryMenu menu) {
		owner = menu;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		String newName = owner.nameField.getText();
		// Blank or whitespace-only input is ignored, and the create window stays open.
		if (newName.trim().equals("")) return;
		NameStatus err = Globals.profiles.validateName(newName);
		// Saves profiles whether or not validation succeeded.
		Globals.profiles.save();

		if (err == NameStatus.NONE) { // Success.
			owner.commitName();
			owner.updateVisibility();
			owner.createWindow.setVisible(false);
			// Selects the new name so the list highlights the player just created.
			owner.playerList.setSelection(newName);
			owner.preRefresh();
		} else { // Failed = error dialog.
			owner.createWindow.setVisible(false);
			owner.showError(newName);
		}
	}
}
