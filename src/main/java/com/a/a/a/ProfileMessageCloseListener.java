/*
 * Closes the players screen's found-message window and returns to the window it interrupted: the
 * create window in the NEW state, otherwise the rename window.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ProfileMessageCloseListener extends ClickListener {
   private PlayersScreen target;

   ProfileMessageCloseListener(PlayersScreen dialog) {
      this.target = dialog;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.foundWindow.setVisible(false);
      // Any state other than NEW falls through to the rename window.
      if (this.target.state == EditAction.NEW) {
         this.target.createWindow.setVisible(true);
      } else {
         this.target.renameWindow.setVisible(true);
      }
   }
}
