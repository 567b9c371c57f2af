package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Hides the message and returns to whichever dialog produced it: create for a new profile, rename
 * otherwise.
 */
final class ProfileMessageCloseListener extends ClickListener {
   private ProfileDialog target;

   ProfileMessageCloseListener(ProfileDialog dialog) {
      this.target = dialog;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.messagePanel.setVisible(false);
      if (this.target.mode == ProfileMode.NEW) {
         this.target.createWindow.setVisible(true);
      } else {
         this.target.renameWindow.setVisible(true);
      }
   }
}
