package com.a.a.a;

import com.a.a.Acceptor;
import com.badlogic.gdx.Gdx;

final class SequenceStepCallback extends Acceptor
{
  private Tutorial5Screen owner;

  public SequenceStepCallback(Tutorial5Screen screen)
  {
    this.owner = screen;
  }

  @Override
  public final void reset()
  {
    // Closing tutorial 5's single step ends it and gives input back to the level.
    owner.overlay.finish();
    owner.savedProcessor = owner.inputMultiplexer;
    Gdx.input.setInputProcessor(owner.inputMultiplexer);
  }
}
