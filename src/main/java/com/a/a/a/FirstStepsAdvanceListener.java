package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.game.core.StepCallback;

/**
 * Moves the first-steps tutorial forward one step, and after the last step returns input to the
 * game.
 */
final class FirstStepsAdvanceListener extends StepCallback {
	private FirstStepsTutorial owner;
	private static boolean assertionsDisabled = !FirstStepsTutorial.class
			.desiredAssertionStatus();

	public FirstStepsAdvanceListener(FirstStepsTutorial tutorial) {
		owner = tutorial;
	}

	@Override
	public void reset() {
		++owner.step;

		if (owner.step < owner.steps.length)
			owner.showStep();
		else {
			// Runs only when assertions are enabled; the overlay must be idle before the panel is
			// hidden.
			if (!assertionsDisabled && owner.overlay.isBusy())
				throw new AssertionError();
			owner.panel.hide();
			owner.activeInput = owner.gameInput;
			Gdx.input.setInputProcessor(owner.gameInput);
		}
	}
}
