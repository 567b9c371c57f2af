/*
 * On click, deletes the profile named by the screen's selected name, then rebuilds the list before
 * refreshing visibility, closes the delete window and shows the player list.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ProfileDeleteListener extends ClickListener
{
	private PlayersScreen owner;

	ProfileDeleteListener(PlayersScreen screen)
	{
		this.owner = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		GameContext.users.removeProfile(owner.selectedName);
		owner.populateList();
		owner.updateVisibility();
		owner.deleteWindow.setVisible(false);
		owner.showPlayerList();
	}
}
