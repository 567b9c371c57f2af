/*
 * Places Tutorial2Screen's arrows and click-to-continue prompt for its current step after hiding
 * all tutorial arrows; step 0 shows only the continue button, and steps beyond 3 show no arrow.
 */
package com.a.a.a;

import com.a.a.Acceptor;

final class Tutorial2StepListener extends Acceptor {
	private Tutorial2Screen owner;

	public Tutorial2StepListener(Tutorial2Screen tutorial2screen) {
		owner = tutorial2screen;
	}

	@Override
	public void reset() {
		owner.overlay.hideTutorialArrows();

		switch (owner.step) {
		case 0:
			owner.overlay.clickToContinue.setVisible(false);
			owner.overlay.continueButton.setVisible(true);

			break;

		case 1:
			owner.overlay.chestArrow.setX(645.0f);
			owner.overlay.chestArrow.setY(125.0f);
			owner.overlay.chestArrow.setVisible(true);
			// setY sets the bottom edge, so subtracting the preferred height puts the prompt's top
			// at 643; a prompt 40 units high gets y = 603.
			owner.overlay.clickToContinue.setY(643.0f
					- owner.overlay.clickToContinue.getPrefHeight());
			break;

		case 2:
			owner.overlay.chestArrow.setX(735.0f);
			owner.overlay.chestArrow.setY(125.0f);
			owner.overlay.chestArrow.setVisible(true);
			owner.overlay.clickToContinue.setY(643.0f
					- owner.overlay.clickToContinue.getPrefHeight());
			break;

		case 3:
			owner.overlay.reboundArrow.setX(350.0f);
			owner.overlay.reboundArrow.setY(460.0f);
			owner.overlay.reboundArrow.setVisible(true);
			owner.overlay.clickToContinue.setY(125.0f);
			break;
		}
	}
}
