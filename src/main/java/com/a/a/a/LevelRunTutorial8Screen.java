/*
 * Runs a one-message tutorial through the screen's overlay. startTutorial resets stepIndex to 0
 * and shows a boxed panel with black text and a NEXT button, render updates the overlay only while
 * the message is shown, and show() records this scene in the user profile.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class LevelRunTutorial8Screen extends GameScreen {
	int stepIndex = 0;
	String[] stepTexts = {
		Messages.getMessage("SceneLevelRunTutorial8.0")
	};
	
	public LevelRunTutorial8Screen() {
		this.overlay.clearMask();
		this.overlay.setDismissCallback(new FirstStepsAdvanceListener(this));
		this.overlay.setOpenCallback(new DialogResetCallback(this));
	}
	
	@Override
	protected final void startTutorial() {
		stepIndex = 0;
		showStep();
		// Taken after showStep has shown the message, not before.
		savedProcessor = Gdx.input.getInputProcessor();
	}
	
	final void showStep() {
		overlay.hideTutorialArrows();
		// Only stepIndex 0 lays anything out; any other value just hides the arrows.
		switch (stepIndex)
		{
			case 0:
			{
				overlay.animating = false;
				overlay.tutorialCharacter.setVisible(false);
				overlay.clickToContinue.setVisible(false);
				overlay.continueButton.setX((1024 - overlay.continueButton.getPrefWidth()) / 2.0f);
				overlay.continueButton.setY(230.0f);
				overlay.continueButton.setVisible(true);
				overlay.windowImage.setX((1024 - overlay.windowImage.getPrefWidth()) / 2.0f);
				overlay.windowImage.setY(200.0f);
				overlay.windowImage.setVisible(true);
				overlay.messageLabel.setColor(Color.BLACK);
				overlay.messageLabel.setWidth(300.0f);
				overlay.showMessage(stepTexts[stepIndex], 480, 520, DialogAction.NEXT);
			} break;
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
		
		UserProfile profile = GameContext.users.getCurrent();
		// If neither the current nor the default profile exists, nothing is recorded.
		if (profile == null) {
			profile = GameContext.users.getDefaultProfile();
		}
		if (profile != null) {
			profile.scene = SceneId.LEVEL_RUN_TUTORIAL_8.ordinal();
		}
	}
}
