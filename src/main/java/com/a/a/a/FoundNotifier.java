package com.a.a.a;

/**
 * Callback that passes a found event on to its source's listener.
 */
final class FoundNotifier extends com.a.a.Acceptor {
    private FoundSource target;

    public FoundNotifier(FoundSource target) {
        this.target = target;
    }

    @Override
    public final void reset() {
        this.target.tutorial.advance();
    }
}
