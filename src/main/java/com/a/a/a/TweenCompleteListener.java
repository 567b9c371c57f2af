package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class TweenCompleteListener
  implements TweenCallback
{
  private BossLevelScreen dataHolder;

  TweenCompleteListener(BossLevelScreen screen)
  {
    this.dataHolder = screen;
  }

  public final void onEvent(int type, BaseTween source)
  {
    // Acts only on callback type 8; other tween events are ignored.
    if (type == 8)
    {
      // Clears the hit flash before starting the boss's next pass, so startRun sees the screen as
      // idle.
      dataHolder.blinking = false;
      dataHolder.startRun();
    }
  }
}
