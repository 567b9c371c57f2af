package com.a.a.a;

import com.a.a.Acceptor;
import com.badlogic.gdx.Gdx;

/**
 * Advances a TutorialOverlay one text at a time on each reset.
 */
final class ProgressCallback extends Acceptor {
    private static boolean assertionsDisabled = (!TutorialOverlay.class.desiredAssertionStatus());

    private LevelRunTutorialScreen overlay;

    public ProgressCallback(LevelRunTutorialScreen tutorialOverlay) {
        this.overlay = tutorialOverlay;
    }

    // Moves to the next step, or closes the overlay after the last one.
    @Override
    public final void reset() {
        // The step is incremented before the bounds check, so after the last text step equals
        // texts.length.
        this.overlay.step++;
        if (this.overlay.step < this.overlay.tutorialTexts.length) {
            this.overlay.updateTutorialStep();
            return;
        }
        // When assertions are on, closing requires the screen not to be busy.
        if (!assertionsDisabled && this.overlay.overlay.isMessageShown()) {
            throw new AssertionError();
        }
        this.overlay.overlay.finish();
        // Input goes back to mainInput both in the overlay's own field and globally, so the two
        // stay in step.
        this.overlay.savedProcessor = this.overlay.inputMultiplexer;
        Gdx.input.setInputProcessor(this.overlay.inputMultiplexer);
    }
}
