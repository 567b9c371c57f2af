package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.game.core.StepCallback;

/**
 * Moves the practice tutorial forward a step, and after the last one returns control to the game.
 */
final class PracticeAdvanceListener extends StepCallback {
	private PracticeTutorial owner;
	private static boolean assertionsDisabled = !PracticeTutorial.class
			.desiredAssertionStatus();

	public PracticeAdvanceListener(PracticeTutorial tutorial) {
		owner = tutorial;
	}

	@Override
	public void reset() {
		++owner.step;

		if (owner.step < owner.steps.length)
			owner.applyStep();
		else {
			// Checked only with assertions on; the overlay must be idle.
			if (!assertionsDisabled && owner.overlay.isBusy())
				throw new AssertionError();
			owner.panel.hide();
			owner.activeInput = owner.gameInput;
			Gdx.input.setInputProcessor(owner.gameInput);
		}
	}
}
