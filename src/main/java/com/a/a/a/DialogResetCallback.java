/*
 * Acceptor for a tutorial screen's overlay. Its reset always hides the tutorial arrows; at step 0
 * it also swaps the click-to-continue prompt for the continue button.
 */
package com.a.a.a;

import com.a.a.Acceptor;

final class DialogResetCallback extends Acceptor {
    private LevelRunTutorial8Screen owner;

    public DialogResetCallback(LevelRunTutorial8Screen screen) {
        this.owner = screen;
    }

    @Override
    public final void reset() {
        this.owner.overlay.hideTutorialArrows();
        // Case 0 falls through into the default return, so no other step changes the overlay
        // beyond hiding the arrows.
        switch (this.owner.stepIndex) {
            case 0:
                this.owner.overlay.clickToContinue.setVisible(false);
                this.owner.overlay.continueButton.setVisible(true);
            default:
                return;
        }
    }
}
