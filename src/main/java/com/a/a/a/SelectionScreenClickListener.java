package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Any click stops the first reel of the stored screen.
 */
final class SelectionScreenClickListener extends ClickListener {
   private JackpotScreen target;

   SelectionScreenClickListener(JackpotScreen selectionScreen) {
      this.target = selectionScreen;
   }

   public final void clicked(InputEvent event, float x, float y) {
      JackpotScreen.stopReel(this.target, 1);
   }
}
