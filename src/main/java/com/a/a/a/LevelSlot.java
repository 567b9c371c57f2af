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
   public boolean locked;
   public AtlasButton lockedPanel;
   public AtlasButton unlockedPanel;
   public AtlasButton alternatePanel;
   int level;

   public final void showNumbered() {
     if (!locked) {
        // level counts from zero, so level 0 is shown as "1".
        numberLabel.setText(String.valueOf(level + 1));
        numberLabel.setVisible(true);
      } else {
        // Locked slots show no number.
        numberLabel.setText("");
        numberLabel.setVisible(false);
      }
      if (unlockedPanel != null) unlockedPanel.setVisible(false);
      if (alternatePanel != null) alternatePanel.setVisible(false);
      // lockedPanel is not null-checked here, so it must be set before this call.
      lockedPanel.setVisible(true);
   }

   public final void showLocked() {
      if (!locked) {
         numberLabel.setText(String.valueOf(level + 1));
         numberLabel.setVisible(true);
      } else {
        numberLabel.setText("");
        numberLabel.setVisible(false);
      }
      if (lockedPanel != null) lockedPanel.setVisible(false);
      if (alternatePanel != null) alternatePanel.setVisible(false);
      // unlockedPanel must be set before this call; it is also made touchable so that it takes
      // clicks.
      unlockedPanel.setVisible(true);
      unlockedPanel.setTouchable(Touchable.enabled);
    }

     public final void showAlternate() {
       numberLabel.setVisible(false);
       if (unlockedPanel != null) unlockedPanel.setVisible(false);
      // alternatePanel must be set before this call; lockedPanel is also used here without a null
      // check.
      assert alternatePanel != null;
      alternatePanel.setVisible(true);
       lockedPanel.setVisible(false);
     }

     /**
      * Every field is null-checked, so this is safe to call on a slot that is only partly set up.
      */
     public final void hideAll() {
       if (lockedPanel != null) lockedPanel.setVisible(false);
       if (alternatePanel != null) alternatePanel.setVisible(false);
       if (unlockedPanel != null) unlockedPanel.setVisible(false);
       if (numberLabel != null) numberLabel.setVisible(false);
     }
}
