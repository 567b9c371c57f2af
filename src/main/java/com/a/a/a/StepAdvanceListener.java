package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.game.core.StepCallback;

/**
 * Moves the layout tutorial forward a step, and at the end hands input back to the game.
 */
final class StepAdvanceListener extends StepCallback {
	private LayoutTutorial owner;
	private static boolean assertionsDisabled = !LayoutTutorial.class
			.desiredAssertionStatus();

	public StepAdvanceListener(LayoutTutorial tutorial) {
		owner = tutorial;
	}

	public void reset() {
		++owner.step;

		if (owner.step < owner.steps.length)
			owner.layoutStep();
		else {
			// Checked only when assertions are on; the overlay must be idle here.
			if (!assertionsDisabled && owner.overlay.isBusy())
				throw new AssertionError();
			owner.panel.hide();
			owner.activeInput = owner.gameInput;
			Gdx.input.setInputProcessor(owner.gameInput);
		}
	}
}
