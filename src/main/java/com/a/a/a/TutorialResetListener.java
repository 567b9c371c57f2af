package com.a.a.a;

import com.a.a.Acceptor;

/**
 * Open callback for the tutorial overlay; only step 0 hides click-to-continue and shows the
 * continue button.
 */
final class TutorialResetListener extends Acceptor {
   private LevelRunTutorialScreen screen;

   public TutorialResetListener(LevelRunTutorialScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void reset() {
      this.screen.overlay.hideTutorialArrows();
      switch(this.screen.step) {
      case 0:
         this.screen.overlay.clickToContinue.setVisible(false);
         this.screen.overlay.continueButton.setVisible(true);
      // Step 0 falls into default, which does nothing, so no break is needed.
      default:
      }
   }
}
