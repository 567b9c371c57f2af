/*
 * Acceptor callback of tutorial 5, called through reset(): it first clears the overlay's tutorial
 * arrows, then acts on the screen's current step.
 */
package com.a.a.a;

import com.a.a.Acceptor;

final class Tutorial5StepAction extends Acceptor {
    private Tutorial5Screen screen;

    public Tutorial5StepAction(Tutorial5Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void reset() {
        this.screen.overlay.hideTutorialArrows();
        switch (this.screen.step) {
            case 0:
                // This happens on step 0 only: the click-to-continue hint gives way to the
                // continue button, and other steps change nothing else.
                this.screen.overlay.clickToContinue.setVisible(false);
                this.screen.overlay.continueButton.setVisible(true);
                return;
            default:
                return;
        }
    }
}
