package com.a.a.a;

import com.a.a.Acceptor;

/**
 * Restores the tutorial view on the level screen when the action resets.
 */
final class TutorialMenuStepAction extends Acceptor {
    private TutorialMenu menu;

    public TutorialMenuStepAction(TutorialMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void reset() {
        this.menu.overlay.hideTutorialArrows();
        // Only step zero swaps the overlay for the hint; other steps just hide the tutorial.
        switch (this.menu.step) {
            case 0:
                this.menu.overlay.clickToContinue.setVisible(false);
                this.menu.overlay.continueButton.setVisible(true);
                return;
            default:
                return;
        }
    }
}
