/*
 * Moves TutorialScreen to its next step on each reset call, laying out that step while messages
 * remain and otherwise finishing the overlay and restoring the input multiplexer.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.a.a.Acceptor;

final class StepAdvanceListener extends Acceptor {
	private TutorialScreen owner;

	public StepAdvanceListener(TutorialScreen tutorial) {
		owner = tutorial;
	}

	public void reset() {
		++owner.step;

		if (owner.step < owner.messages.length)
			owner.layoutStep();
		else {
			assert !owner.overlay.isMessageShown();
			owner.overlay.finish();
			owner.savedProcessor = owner.inputMultiplexer;
			Gdx.input.setInputProcessor(owner.inputMultiplexer);
		}
	}
}
