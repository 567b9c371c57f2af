package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that forwards every click to the static handler of the panel class.
 */
final class ActionClickListener2 extends ClickListener {
   private ActionPanel owner;

   ActionClickListener2(ActionPanel panel) {
     this.owner = panel;
   }

   public final void clicked(InputEvent event, float x, float y) {
     ActionPanel.onClicked();
   }
}
