package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackButtonListener extends ClickListener
{
  private OptionsScreen dialog;

  BackButtonListener(OptionsScreen choiceDialog)
  {
    this.dialog = choiceDialog;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    // Delegates the back action to the dialog's own handler.
    OptionsScreen.access$400();
  }
}
