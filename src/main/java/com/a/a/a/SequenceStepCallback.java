package com.a.a.a;

import com.game.app.ResetCallback;

final class SequenceStepCallback extends ResetCallback
{
  private SequenceScreen owner;

  public SequenceStepCallback(SequenceScreen screen)
  {
    this.owner = screen;
  }

  @Override
  public final void reset()
  {
    // Runs the screen's shared step routine before moving the sequence forward.
    SequenceScreen.access$100();
    owner.next();
  }
}
