package com.a.a.a;

import com.a.a.AtlasButton;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Level button state: a number label and up to three panels, of which each show method leaves one
 * visible.
 */
final class LevelSlot {
   public Label numberLabel;
   public boolean lastOfPage;
   public AtlasButton normalPanel;
   public AtlasButton specialPanel;
   public AtlasButton lockedPanel;
   int level;

   public final void showNumbered() {
     if (!lastOfPage) {
        // level counts from zero, so level 0 is shown as "1".
        numberLabel.setText(String.valueOf(level + 1));
        numberLabel.setVisible(true);
      } else {
        // The last slot of a page shows no number.
        numberLabel.setText("");
        numberLabel.setVisible(false);
      }
      if (specialPanel != null) specialPanel.setVisible(false);
      if (lockedPanel != null) lockedPanel.setVisible(false);
      // normalPanel is not null-checked here, so it must be set before this call.
      normalPanel.setVisible(true);
   }

   public final void showSpecial() {
      if (!lastOfPage) {
         numberLabel.setText(String.valueOf(level + 1));
         numberLabel.setVisible(true);
      } else {
        numberLabel.setText("");
        numberLabel.setVisible(false);
      }
      if (normalPanel != null) normalPanel.setVisible(false);
      if (lockedPanel != null) lockedPanel.setVisible(false);
      // specialPanel must be set before this call; it is also made touchable so that it takes
      // clicks.
      specialPanel.setVisible(true);
      specialPanel.setTouchable(Touchable.enabled);
    }

     public final void showLocked() {
       numberLabel.setVisible(false);
       if (specialPanel != null) specialPanel.setVisible(false);
      // lockedPanel must be set before this call; normalPanel is also used here without a null
      // check.
      assert lockedPanel != null;
      lockedPanel.setVisible(true);
       normalPanel.setVisible(false);
     }

     /**
      * Every field is null-checked, so this is safe to call on a slot that is only partly set up.
      */
     public final void hideAll() {
       if (normalPanel != null) normalPanel.setVisible(false);
       if (lockedPanel != null) lockedPanel.setVisible(false);
       if (specialPanel != null) specialPanel.setVisible(false);
       if (numberLabel != null) numberLabel.setVisible(false);
     }
}
