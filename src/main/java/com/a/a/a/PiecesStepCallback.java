package com.a.a.a;

import com.game.core.StepCallback;

/**
 * Applies the layout for the pieces tutorial's current step after clearing all hints.
 */
final class PiecesStepCallback extends StepCallback {

    private PiecesTutorial tutorial;

    public PiecesStepCallback(PiecesTutorial piecesTutorial) {
        this.tutorial = piecesTutorial;
    }

    @Override
    public final void reset() {
        this.tutorial.screen.hideHints();
        // Step 0 shows the final panel; any step other than 0 or 1 only hides hints.
        switch (this.tutorial.step) {
            case 0:
                this.tutorial.screen.messageBox.setVisible(false);
                this.tutorial.screen.finalPanel.setVisible(true);
                return;
            case 1:
                this.tutorial.screen.topMarker.setX(475.0f);
                this.tutorial.screen.topMarker.setY(480.0f);
                this.tutorial.screen.topMarker.setVisible(true);
                // The message box hangs below y=125, offset by its preferred height.
                this.tutorial.screen.messageBox.setY(125.0f - this.tutorial.screen.messageBox.getPrefHeight());
                this.tutorial.screen.messageBox.setVisible(true);
                return;
            default:
                return;
        }
    }
}
