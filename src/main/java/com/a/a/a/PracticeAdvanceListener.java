/*
 * Advances Tutorial7Screen by one step per reset call: while step is below the number of messages
 * it applies that step; once past the last, it finishes the overlay and routes input to the
 * multiplexer.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.a.a.Acceptor;

final class PracticeAdvanceListener extends Acceptor {
	private Tutorial7Screen owner;

	public PracticeAdvanceListener(Tutorial7Screen tutorial) {
		owner = tutorial;
	}

	@Override
	public void reset() {
		++owner.step;

		if (owner.step < owner.messages.length)
			owner.applyStep();
		else {
			// The overlay must be idle.
			assert !owner.overlay.isMessageShown();
			owner.overlay.finish();
			owner.savedProcessor = owner.inputMultiplexer;
			Gdx.input.setInputProcessor(owner.inputMultiplexer);
		}
	}
}
