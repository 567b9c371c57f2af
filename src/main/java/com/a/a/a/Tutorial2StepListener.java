package com.a.a.a;

import com.game.core.StepCallback;

/**
 * Places the overlay markers for the current step of Tutorial2Screen.
 */
final class Tutorial2StepListener extends StepCallback {
	private Tutorial2Screen owner;

	public Tutorial2StepListener(Tutorial2Screen tutorial2screen) {
		owner = tutorial2screen;
	}

	@Override
	public void reset() {
		// Markers are hidden first so only the current step's markers remain visible.
		owner.overlay.hideMarkers();

		switch (owner.step) {
		case 0:
			owner.overlay.messagePanel.setVisible(false);
			owner.overlay.continueButton.setVisible(true);

			break;

		case 1:
			owner.overlay.arrow.setX(645.0f);
			owner.overlay.arrow.setY(125.0f);
			owner.overlay.arrow.setVisible(true);
			// Puts the panel's top edge at y = 643 whatever its preferred height; a panel 200 tall
			// lands at y = 443.
			owner.overlay.messagePanel.setY(643.0f
					- owner.overlay.messagePanel.getPrefHeight());
			break;

		case 2:
			owner.overlay.arrow.setX(735.0f);
			owner.overlay.arrow.setY(125.0f);
			owner.overlay.arrow.setVisible(true);
			owner.overlay.messagePanel.setY(643.0f
					- owner.overlay.messagePanel.getPrefHeight());
			break;

		case 3:
			owner.overlay.pointer.setX(350.0f);
			owner.overlay.pointer.setY(460.0f);
			owner.overlay.pointer.setVisible(true);
			owner.overlay.messagePanel.setY(125.0f);
			break;
		}
	}
}
