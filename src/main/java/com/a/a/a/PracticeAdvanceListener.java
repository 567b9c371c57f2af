package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.a.a.Acceptor;

/**
 * Moves the practice tutorial forward a step, and after the last one returns control to the game.
 */
final class PracticeAdvanceListener extends Acceptor {
	private Tutorial7Screen owner;
	private static boolean assertionsDisabled = !Tutorial7Screen.class
			.desiredAssertionStatus();

	public PracticeAdvanceListener(Tutorial7Screen tutorial) {
		owner = tutorial;
	}

	@Override
	public void reset() {
		++owner.step;

		if (owner.step < owner.messages.length)
			owner.applyStep();
		else {
			// Checked only with assertions on; the overlay must be idle.
			if (!assertionsDisabled && owner.overlay.isMessageShown())
				throw new AssertionError();
			owner.overlay.finish();
			owner.savedProcessor = owner.inputMultiplexer;
			Gdx.input.setInputProcessor(owner.inputMultiplexer);
		}
	}
}
