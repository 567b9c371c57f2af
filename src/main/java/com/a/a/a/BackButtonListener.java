package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackButtonListener extends ClickListener
{
  private ChoiceDialog dialog;

  BackButtonListener(ChoiceDialog choiceDialog)
  {
    this.dialog = choiceDialog;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    // Delegates the back action to the dialog's own handler.
    ChoiceDialog.access$600(dialog);
  }
}
