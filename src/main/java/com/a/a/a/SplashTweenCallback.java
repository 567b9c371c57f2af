/*
 * Tween callback that moves the splash screen on to its next splash only when a tween reports
 * completion. Other event types are ignored.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class SplashTweenCallback implements TweenCallback
{
	private SplashScreen owner;

	SplashTweenCallback(SplashScreen screen)
	{
		this.owner = screen;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source)
	{
		if (type == TweenCallback.COMPLETE)
		{
			owner.showNextSplash();
		}
	}
}
