package com.a.a.a;

import com.game.core.StepCallback;

/**
 * Applies the layout for the tutorial's current step; hideHints() runs first so only this step's
 * marker shows.
 */
final class BoardStepCallback extends StepCallback {

    private BoardTutorial tutorial;

    public BoardStepCallback(BoardTutorial boardTutorial) {
        this.tutorial = boardTutorial;
    }

    @Override
    public final void reset() {
        this.tutorial.screen.hideHints();
        // Step 0 swaps the message box for the final panel; steps outside 0–2 only hide hints.
        switch (this.tutorial.step) {
            case 0:
                this.tutorial.screen.messageBox.setVisible(false);
                this.tutorial.screen.finalPanel.setVisible(true);
                return;
            case 1:
                this.tutorial.screen.cornerMarker.setX(740.0f);
                this.tutorial.screen.cornerMarker.setY(534.0f);
                this.tutorial.screen.cornerMarker.setVisible(true);
                // The box's top edge sits at y=125 whatever its height: a pref height of 80 places
                // it at y=45.
                this.tutorial.screen.messageBox.setY(125.0f - this.tutorial.screen.messageBox.getPrefHeight());
                this.tutorial.screen.messageBox.setVisible(true);
                return;
            case 2:
                this.tutorial.screen.centerMarker.setX(500.0f);
                this.tutorial.screen.centerMarker.setY(375.0f);
                this.tutorial.screen.centerMarker.setVisible(true);
                this.tutorial.screen.messageBox.setY(125.0f - this.tutorial.screen.messageBox.getPrefHeight());
                this.tutorial.screen.messageBox.setVisible(true);
                return;
            default:
                return;
        }
    }
}
