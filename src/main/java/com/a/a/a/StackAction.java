package com.a.a.a;

import com.app.game.PendingAction;

public final class StackAction extends PendingAction
{
	private BossLevelScreen screen;

	public StackAction(BossLevelScreen t)
	{
		this.screen = t;
	}

	/**
	 * Resetting this action runs the boss screen's setUp again.
	 */
	@Override
	public final void reset()
	{
		screen.setUp();
	}
}
