package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Any click calls the selection screen's static handler; the stored screen is never used.
 */
final class SelectionScreenClickListener extends ClickListener {
   private SelectionScreen target;

   SelectionScreenClickListener(SelectionScreen selectionScreen) {
      this.target = selectionScreen;
   }

   public final void clicked(InputEvent event, float x, float y) {
      SelectionScreen.access$000();
   }
}
