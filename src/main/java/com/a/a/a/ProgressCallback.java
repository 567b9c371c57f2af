package com.a.a.a;

import com.game.core.StepCallback;
import com.badlogic.gdx.Gdx;

/**
 * Advances a TutorialOverlay one text at a time on each reset.
 */
final class ProgressCallback extends StepCallback {
    private static boolean assertionsDisabled = (!TutorialOverlay.class.desiredAssertionStatus());

    private TutorialOverlay overlay;

    public ProgressCallback(TutorialOverlay tutorialOverlay) {
        this.overlay = tutorialOverlay;
    }

    // Moves to the next step, or closes the overlay after the last one.
    @Override
    public final void reset() {
        // The step is incremented before the bounds check, so after the last text step equals
        // texts.length.
        this.overlay.step++;
        if (this.overlay.step < this.overlay.texts.length) {
            this.overlay.refreshStep();
            return;
        }
        // When assertions are on, closing requires the screen not to be busy.
        if (!assertionsDisabled && this.overlay.screen.isBusy()) {
            throw new AssertionError();
        }
        this.overlay.hintPanel.close();
        // Input goes back to mainInput both in the overlay's own field and globally, so the two
        // stay in step.
        this.overlay.activeInput = this.overlay.mainInput;
        Gdx.input.setInputProcessor(this.overlay.mainInput);
    }
}
