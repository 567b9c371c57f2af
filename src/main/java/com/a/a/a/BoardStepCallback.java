/*
 * Lays out the board tutorial's overlay for its current step on each reset. Every tutorial arrow
 * is hidden first, so only the current step's arrow can show. Step 0 swaps the click-to-continue
 * prompt for the continue button, and steps 1 and 2 each show one arrow plus the prompt.
 */
package com.a.a.a;

import com.a.a.Acceptor;

final class BoardStepCallback extends Acceptor {

    private Tutorial7Screen tutorial;

    public BoardStepCallback(Tutorial7Screen boardTutorial) {
        this.tutorial = boardTutorial;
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
                this.tutorial.overlay.chestArrow.setX(740.0f);
                this.tutorial.overlay.chestArrow.setY(534.0f);
                this.tutorial.overlay.chestArrow.setVisible(true);
                // Placing the prompt at 125 minus its preferred height puts its top edge at y 125,
                // so a prompt 30 high lands at y 95.
                this.tutorial.overlay.clickToContinue.setY(125.0f - this.tutorial.overlay.clickToContinue.getPrefHeight());
                this.tutorial.overlay.clickToContinue.setVisible(true);
                return;
            case 2:
                this.tutorial.overlay.reboundArrow.setX(500.0f);
                this.tutorial.overlay.reboundArrow.setY(375.0f);
                this.tutorial.overlay.reboundArrow.setVisible(true);
                this.tutorial.overlay.clickToContinue.setY(125.0f - this.tutorial.overlay.clickToContinue.getPrefHeight());
                this.tutorial.overlay.clickToContinue.setVisible(true);
                return;
            // Any other step leaves every arrow hidden and both prompts as they were.
            default:
                return;
        }
    }
}
