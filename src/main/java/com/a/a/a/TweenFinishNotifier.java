package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class TweenFinishNotifier
  implements TweenCallback
{
  private TutorialOverlay owner;

  TweenFinishNotifier(TutorialOverlay screen)
  {
    this.owner = screen;
  }

  public final void onEvent(int type, BaseTween source)
  {
    // Resets only on COMPLETE and only when the owner has a callback set.
    if ((type == TweenCallback.COMPLETE) && (owner.openCallback != null))
      owner.openCallback.reset();
  }
}
