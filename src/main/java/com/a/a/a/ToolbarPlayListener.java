/*
 * Forwards any click on the toolbar's play button to the level screen's onPlayPressed, reached
 * through the toolbar's scene field.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ToolbarPlayListener extends ClickListener {
   private Toolbar target;

   ToolbarPlayListener(Toolbar toolbar) {
      this.target = toolbar;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.scene.onPlayPressed();
   }
}
