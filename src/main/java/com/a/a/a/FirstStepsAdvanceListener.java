/*
 * Each reset call moves LevelRunTutorial8Screen one tutorial step on; with three step texts, the
 * first two calls show steps 1 and 2, and the third finishes the overlay and hands input back to
 * the screen's multiplexer.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.a.a.Acceptor;

final class FirstStepsAdvanceListener extends Acceptor {
	private LevelRunTutorial8Screen owner;

	public FirstStepsAdvanceListener(LevelRunTutorial8Screen tutorial) {
		owner = tutorial;
	}

	@Override
	public void reset() {
		++owner.stepIndex;

		if (owner.stepIndex < owner.stepTexts.length)
			owner.showStep();
		else {
			// The overlay must be idle before the panel is hidden.
			assert !owner.overlay.isMessageShown();
			owner.overlay.finish();
			owner.savedProcessor = owner.inputMultiplexer;
			Gdx.input.setInputProcessor(owner.inputMultiplexer);
		}
	}
}
