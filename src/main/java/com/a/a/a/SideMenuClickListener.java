package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Every click forwards the fixed value 3 to the map screen's handler, whatever was clicked.
 */
final class SideMenuClickListener extends ClickListener {
   private MapScreen target;

   SideMenuClickListener(MapScreen sideMenu) {
      this.target = sideMenu;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.selectIsland(3);
   }
}
