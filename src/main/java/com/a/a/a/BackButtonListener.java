/*
 * Click listener that returns to the main menu by calling OptionsScreen's static openMainMenu,
 * without using the stored screen.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackButtonListener extends ClickListener
{
  private OptionsScreen screen;

  BackButtonListener(OptionsScreen optionsScreen)
  {
    this.screen = optionsScreen;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    OptionsScreen.openMainMenu();
  }
}
