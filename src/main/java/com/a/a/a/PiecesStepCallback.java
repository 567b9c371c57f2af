/*
 * Lays out the pieces tutorial's overlay on each reset. Every tutorial arrow is hidden first. Step
 * 0 swaps the click-to-continue prompt for the continue button, and step 1 points ballArrow at
 * (475, 480) and shows the prompt.
 */
package com.a.a.a;

import com.a.a.Acceptor;

final class PiecesStepCallback extends Acceptor {

    private TutorialScreen tutorial;

    public PiecesStepCallback(TutorialScreen piecesTutorial) {
        this.tutorial = piecesTutorial;
    }

    @Override
    public final void reset() {
        this.tutorial.overlay.hideTutorialArrows();
        switch (this.tutorial.step) {
            case 0:
                this.tutorial.overlay.clickToContinue.setVisible(false);
                this.tutorial.overlay.continueButton.setVisible(true);
                return;
            case 1:
                this.tutorial.overlay.ballArrow.setX(475.0f);
                this.tutorial.overlay.ballArrow.setY(480.0f);
                this.tutorial.overlay.ballArrow.setVisible(true);
                // The prompt's top edge goes to y 125 whatever its preferred height; any step past
                // 1 leaves only the arrows hidden.
                this.tutorial.overlay.clickToContinue.setY(125.0f - this.tutorial.overlay.clickToContinue.getPrefHeight());
                this.tutorial.overlay.clickToContinue.setVisible(true);
                return;
            default:
                return;
        }
    }
}
