/*
 * Forwards any click to the players screen's playSelected, ignoring where the click landed; the
 * screen is fixed at construction.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ProfileConfirmListener extends ClickListener {
   private PlayersScreen target;

   ProfileConfirmListener(PlayersScreen dialog) {
      this.target = dialog;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.playSelected();
   }
}
