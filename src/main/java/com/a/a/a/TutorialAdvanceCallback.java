package com.a.a.a;

/**
 * Dismiss callback of the tutorial: closing a message moves the tutorial on a step.
 */
final class TutorialAdvanceCallback extends com.a.a.Acceptor {
    private Tutorial1Screen target;

    public TutorialAdvanceCallback(Tutorial1Screen target) {
        this.target = target;
    }

    /**
     * Each call advances the sequencer by exactly one step.
     */
    @Override
    public final void reset() {
        this.target.tutorial.advance();
    }
}
