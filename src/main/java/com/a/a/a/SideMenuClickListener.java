package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Every click forwards the fixed value 3 to the side menu's handler, whatever was clicked.
 */
final class SideMenuClickListener extends ClickListener {
   private SideMenu target;

   SideMenuClickListener(SideMenu sideMenu) {
      this.target = sideMenu;
   }

   public final void clicked(InputEvent event, float x, float y) {
      SideMenu.access$500(this.target, 3);
   }
}
