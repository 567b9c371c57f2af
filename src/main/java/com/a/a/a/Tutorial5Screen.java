/*
 * Shows one black-text message centred in a 1024-wide dialog on the fifth run tutorial level. It
 * also records this scene in the current or default profile when the screen is shown. The
 * overlay's dismiss and open callbacks hold this screen, and render only updates the overlay while
 * a message is visible.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Tutorial screen for run level 5 that shows a single dialog step.
 */
public class Tutorial5Screen extends GameScreen {

	/**
	 * Only step 0 lays anything out; any other value leaves the dialog cleared.
	 */
	int step = 0;

	String[] tutorialTexts = new String[]{Messages.getMessage("SceneLevelRunTutorial5.0")};

	public Tutorial5Screen() {
		super();
		overlay.clearMask();

		// Wire dialog callbacks.
		overlay.setDismissCallback(new SequenceStepCallback(this));
		overlay.setOpenCallback(new Tutorial5StepAction(this));
	}

	@Override
	protected final void startTutorial() {
		step = 0;
		applyStep();
		// The input processor is stored after the dialog is set up.
		savedProcessor = Gdx.input.getInputProcessor();
	}

	/**
	 * Lays out the dialog for the current step.
	 */
	final void applyStep() {
		// Reset the dialog.
		overlay.hideTutorialArrows();
		switch (step) {

			case 0:
				overlay.animating = false;
				overlay.tutorialCharacter.setVisible(false);
				overlay.clickToContinue.setVisible(false);
				float buttonWidth = overlay.continueButton.getPrefWidth();
				// Centres the button on a 1024-wide layout: a 200 pixel wide button gets x = 412.
				overlay.continueButton.setX((1024f - buttonWidth) / 2);
				overlay.continueButton.setY(230);
				overlay.continueButton.setVisible(true);
				float windowWidth = overlay.windowImage.getPrefWidth();
				overlay.windowImage.setX((1024f - windowWidth) / 2);
				overlay.windowImage.setY(200);
				overlay.windowImage.setVisible(true);
				overlay.messageLabel.setColor(Color.BLACK);
				overlay.messageLabel.setWidth(300);
				overlay.showMessage(tutorialTexts[step], 480, 520, DialogAction.NEXT);
				break;
			default:
				break;
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		if (overlay.isMessageShown()) {
			overlay.update(delta);
		}
	}

	@Override
	public void show() {
		super.show();

		// Record scene so resume returns to this tutorial.
		UserProfile profile = GameContext.users.getCurrent();
		// Falls back to the default profile so the scene is still recorded when no player is
		// selected.
		if (profile == null) profile = ProfileManager.getDefaultProfile();
		if (profile != null) profile.scene = SceneId.LEVEL_RUN_TUTORIAL_5.ordinal();
	}

}
