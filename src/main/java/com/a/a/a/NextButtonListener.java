package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextButtonListener extends ClickListener
{
  private PlayersScreen dialog;

  NextButtonListener(PlayersScreen dialog)
  {
    this.dialog = dialog;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    // Plays the selected player through the dialog's own handler.
    dialog.playSelected();
  }
}
