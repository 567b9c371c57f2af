package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserResult;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Validates the rename field and triggers the rename operation. */
final class RenameSubmitListener extends ClickListener {
	private PlayersScreen owner;

	RenameSubmitListener(PlayersScreen menu) {
		owner = menu;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		String newName = owner.renameField.getText();
		// Blank or whitespace-only names are ignored, and the rename window stays open.
		if (newName.trim().equals("")) return;
		// Only UserResult.NONE counts as success; any other status closes the window and shows the
		// error.
		UserResult err = GameContext.users.renameProfile(owner.selectedName, newName);
		if (err == UserResult.NONE) {
			owner.populateList();
			owner.renameWindow.setVisible(false);
			owner.showPlayerList();
		} else {
			owner.renameWindow.setVisible(false);
			owner.showFoundWindow(newName);
		}
	}
}
