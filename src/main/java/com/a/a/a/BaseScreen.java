/*
 * Wraps a progress timer for timed screen effects: construction and reset restart it, update
 * advances it by each frame's delta, and getTime and isFinished read it back. Subclasses get the
 * shared shape renderer in a protected field.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class BaseScreen
{
	protected final float getTime()
	{
		return timer.getProgress();
	}

	private ProgressTimer timer = new ProgressTimer();
	protected ShapeRenderer renderer;

	public BaseScreen()
	{
		timer.start();
		renderer = GameContext.shapeRenderer;
	}

	public final void reset()
	{
		timer.start();
	}

	public final void update(float delta)
	{
		timer.update(delta);
	}

	public final boolean isFinished()
	{
		return timer.isFinished();
	}

	/** Hook for subclasses; does nothing by default. */
	public void transition(float delta, Screen outgoing, Screen incoming)
	{
	}
}
