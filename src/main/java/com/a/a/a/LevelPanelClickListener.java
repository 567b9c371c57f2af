/*
 * Opens a level from the level picker when a level panel is clicked.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LevelPanelClickListener extends ClickListener {
   private LevelPanel target;

   LevelPanelClickListener(LevelPanel panel) {
      this.target = panel;
   }

   public final void clicked(InputEvent event, float x, float y) {
      // The clicked actor's name is passed on as the level identifier, so each panel actor must
      // carry its level's name.
      LevelPicker.openLevel(this.target.picker, event.getListenerActor().getName());
   }
}
