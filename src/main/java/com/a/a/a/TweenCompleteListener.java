package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class TweenCompleteListener
  implements TweenCallback
{
  private BossLevelScreen screen;

  TweenCompleteListener(BossLevelScreen screen)
  {
    this.screen = screen;
  }

  public final void onEvent(int type, BaseTween source)
  {
    // Acts only on completion; other tween events are ignored.
    if (type == TweenCallback.COMPLETE)
    {
      // Clears the hit flash before starting the boss's next pass, so startRun sees the screen as
      // idle.
      screen.blinking = false;
      screen.startRun();
    }
  }
}
