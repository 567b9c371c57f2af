package com.a.a.a;

import com.pelmevia.core.ResettableAction;

/**
 * Restores the tutorial view on the level screen when the action resets.
 */
final class TutorialMenuStepAction extends ResettableAction {
    private TutorialMenu menu;

    public TutorialMenuStepAction(TutorialMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void reset() {
        this.menu.levelScreen.hideTutorial();
        // Only step zero swaps the overlay for the hint; other steps just hide the tutorial.
        switch (this.menu.step) {
            case 0:
                this.menu.levelScreen.tutorialOverlay.setVisible(false);
                this.menu.levelScreen.tutorialHint.setVisible(true);
                return;
            default:
                return;
        }
    }
}
