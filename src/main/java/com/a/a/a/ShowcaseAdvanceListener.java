package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.game.core.StepCallback;

/**
 * Moves the showcase tutorial forward a step, and at the end returns input to the game.
 */
final class ShowcaseAdvanceListener extends StepCallback {
	private ShowcaseTutorial owner;
	private static boolean assertionsDisabled = !ShowcaseTutorial.class
			.desiredAssertionStatus();

	public ShowcaseAdvanceListener(ShowcaseTutorial tutorial) {
		owner = tutorial;
	}

	@Override
	public void reset() {
		++owner.step;

		if (owner.step < owner.steps.length)
			owner.showStep();
		else {
			// Checked only with assertions on; the overlay must not be busy.
			if (!assertionsDisabled && owner.overlay.isBusy())
				throw new AssertionError();
			owner.panel.hide();
			owner.activeInput = owner.gameInput;
			Gdx.input.setInputProcessor(owner.gameInput);
		}
	}
}
