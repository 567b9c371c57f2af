package com.a.a.a;

import com.a.a.Acceptor;

/**
 * Reset callback for the tutorial overlay; only step 0 restores the title and hides the pointer.
 */
final class TutorialResetListener extends Acceptor {
   private LevelRunTutorialScreen state;

   public TutorialResetListener(LevelRunTutorialScreen tutorial) {
      this.state = tutorial;
   }

   @Override
   public final void reset() {
      this.state.overlay.hideTutorialArrows();
      switch(this.state.step) {
      case 0:
         this.state.overlay.clickToContinue.setVisible(false);
         this.state.overlay.continueButton.setVisible(true);
      // Step 0 falls into default, which does nothing, so no break is needed.
      default:
      }
   }
}
