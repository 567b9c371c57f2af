package com.a.a.a;

import com.game.core.Callback;

/**
 * Reset callback for the tutorial overlay; only step 0 restores the title and hides the pointer.
 */
final class TutorialResetListener extends Callback {
   private TutorialScreen state;

   public TutorialResetListener(TutorialScreen tutorial) {
      this.state = tutorial;
   }

   @Override
   public final void reset() {
      this.state.overlay.reset();
      switch(this.state.step) {
      case 0:
         this.state.overlay.pointer.setVisible(false);
         this.state.overlay.title.setVisible(true);
      // Step 0 falls into default, which does nothing, so no break is needed.
      default:
      }
   }
}
