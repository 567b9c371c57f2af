package com.a.a.a;

import com.app.game.GameContext;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ProfileDeleteListener extends ClickListener
{
	private ProfilesScene owner;

	ProfileDeleteListener(ProfilesScene t)
	{
		this.owner = t;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		// The profile is removed before refresh so the list is rebuilt without it; then the window
		// is hidden and input is given back.
		GameContext.profileManager.removeProfile(owner.selectedName);
		owner.refresh();
		owner.updateVisibility();
		owner.window.setVisible(false);
		owner.restoreInput();
	}
}
