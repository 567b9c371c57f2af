package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ActorNameClickListener extends ClickListener
{
  private LevelPanel panel;

  ActorNameClickListener(LevelPanel levelPanel)
  {
    this.panel = levelPanel;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    // The clicked actor's name selects the level, so each level button must be named accordingly.
    LevelPicker.openLevel(panel.picker, event.getListenerActor().getName());
  }
}
