/*
 * Click listener that keeps the map screen it was built with and ignores where the click landed.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens island 3 of the map screen on click.
 */
final class MushroomIslandListener extends ClickListener {
   /**
    * Set once by the constructor and never reassigned.
    */
   private MapScreen target;

   MushroomIslandListener(MapScreen mapScreen) {
      this.target = mapScreen;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.selectIsland(3);
   }
}
