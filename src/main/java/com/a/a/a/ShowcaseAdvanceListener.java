/*
 * Each reset call steps LevelRunTutorial4Screen forward; a step index still below the text count
 * shows that step, and reaching the end finishes the overlay and gives input to the multiplexer.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.a.a.Acceptor;

final class ShowcaseAdvanceListener extends Acceptor {
	private LevelRunTutorial4Screen owner;

	public ShowcaseAdvanceListener(LevelRunTutorial4Screen tutorial) {
		owner = tutorial;
	}

	@Override
	public void reset() {
		++owner.stepIndex;

		if (owner.stepIndex < owner.stepTexts.length)
			owner.showStep();
		else {
			assert !owner.overlay.isMessageShown();
			owner.overlay.finish();
			owner.savedProcessor = owner.inputMultiplexer;
			Gdx.input.setInputProcessor(owner.inputMultiplexer);
		}
	}
}
