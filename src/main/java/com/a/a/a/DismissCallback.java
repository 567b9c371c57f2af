package com.a.a.a;

/**
 * Runs when a map message is dismissed: the welcome message (state 0) leads on to the guided step
 * (state 1); any other message just closes.
 */
final class DismissCallback extends com.a.a.Acceptor {
	private MapScreen screen;

	public DismissCallback(MapScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void reset() {
		if (screen.messageState == 0) {
			// The state is set before showStateMessage so the new message reads state 1;
			// dismissing that message then does nothing more.
			screen.messageState = 1;
			screen.showStateMessage();
		}
	}
}
