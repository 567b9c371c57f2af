package com.a.a.a;

import com.a.a.Acceptor;

public final class StackAction extends Acceptor
{
	private BossLevelScreen screen;

	public StackAction(BossLevelScreen screen)
	{
		this.screen = screen;
	}

	/**
	 * Resetting this action gives input back to the boss level.
	 */
	@Override
	public final void reset()
	{
		screen.resetInputProcessor();
	}
}
