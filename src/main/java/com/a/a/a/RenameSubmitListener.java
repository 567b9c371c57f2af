package com.a.a.a;

import com.game.app.Globals;
import com.game.app.NameStatus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Validates the rename field and triggers the rename operation. */
final class RenameSubmitListener extends ClickListener {
	private NameEntryMenu owner;

	RenameSubmitListener(NameEntryMenu menu) {
		owner = menu;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		String newName = owner.renameField.getText();
		// Blank or whitespace-only names are ignored, and the rename window stays open.
		if (newName.trim().equals("")) return;
		// Only NameStatus.NONE counts as success; any other status closes the window and shows the
		// error.
		NameStatus err = Globals.profiles.renameProfile(owner.selectedName, newName);
		if (err == NameStatus.NONE) {
			owner.commitName();
			owner.renameWindow.setVisible(false);
			owner.refresh();
		} else {
			owner.renameWindow.setVisible(false);
			owner.showError(newName);
		}
	}
}
