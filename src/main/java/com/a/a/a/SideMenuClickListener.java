package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens island 3 of the map screen on click.
 */
final class SideMenuClickListener extends ClickListener {
   private MapScreen target;

   SideMenuClickListener(MapScreen mapScreen) {
      this.target = mapScreen;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.selectIsland(3);
   }
}
