package com.a.a.a;

import com.a.a.Acceptor;
import com.badlogic.gdx.Gdx;

/**
 * Advances a LevelRunTutorialScreen one text at a time on each reset.
 */
final class ProgressCallback extends Acceptor {
    private LevelRunTutorialScreen screen;

    public ProgressCallback(LevelRunTutorialScreen screen) {
        this.screen = screen;
    }

    // Moves to the next step, or closes the overlay after the last one.
    @Override
    public final void reset() {
        // The step is incremented before the bounds check, so after the last text step equals
        // texts.length.
        this.screen.step++;
        if (this.screen.step < this.screen.tutorialTexts.length) {
            this.screen.updateTutorialStep();
            return;
        }
        // When assertions are on, closing requires the overlay not to be busy.
        assert !this.screen.overlay.isMessageShown();
        this.screen.overlay.finish();
        // Input goes back to inputMultiplexer both in the screen's own field and globally, so the
        // two stay in step.
        this.screen.savedProcessor = this.screen.inputMultiplexer;
        Gdx.input.setInputProcessor(this.screen.inputMultiplexer);
    }
}
