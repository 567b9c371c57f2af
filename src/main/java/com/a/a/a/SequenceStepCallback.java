package com.a.a.a;

import com.a.a.Acceptor;
import com.badlogic.gdx.Gdx;

final class SequenceStepCallback extends Acceptor
{
  private TutorialMenu owner;

  public SequenceStepCallback(TutorialMenu screen)
  {
    this.owner = screen;
  }

  @Override
  public final void reset()
  {
    // Closing the menu tutorial's single step ends it and gives input back to the level.
    owner.overlay.finish();
    owner.savedProcessor = owner.inputMultiplexer;
    Gdx.input.setInputProcessor(owner.inputMultiplexer);
  }
}
