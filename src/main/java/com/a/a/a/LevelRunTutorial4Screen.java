package com.a.a.a;

import com.game.core.Globals;
import com.a.a.HintTracker;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Two-step tutorial: step 0 is a framed message with a NEXT button; step 1 moves the spotlight and
 * shows a message that is dismissed by a tap.
 */
public class LevelRunTutorial4Screen extends TutorialScreen {
	int stepIndex = 0;
	String[] stepTexts = {
		Messages.bundle("SceneLevelRunTutorial4.0"),
		Messages.bundle("SceneLevelRunTutorial4.1")
	};
	
	public LevelRunTutorial4Screen() {
		this.overlay.clearMask();
		this.tutorial.setDismissCallback(new Tutorial4DismissCallback(this));
		this.tutorial.setOpenCallback(new TutorialStepScreen(this));
	}
	
	@Override
	protected final void startTutorial() {
		stepIndex = 0;
		showStep();
		// Read after showStep has installed the overlay's multiplexer, so this records the
		// overlay's input and not the game's.
		previousProcessor = Gdx.input.getInputProcessor();
	}
	
	final void showStep() {
		tutorial.hideTutorialArrows();
		switch (stepIndex)
		{
			case 0:
			{
				tutorial.animating = false;
				tutorial.tutorialCharacter.setVisible(false);
				tutorial.clickToContinue.setVisible(false);
				tutorial.continueButton.setX((1024 - tutorial.continueButton.getPrefWidth()) / 2.0f);
				tutorial.continueButton.setY(230.0f);
				tutorial.continueButton.setVisible(true);
				tutorial.windowImage.setX((1024 - tutorial.windowImage.getPrefWidth()) / 2.0f);
				tutorial.windowImage.setY(200.0f);
				tutorial.windowImage.setVisible(true);
				tutorial.messageLabel.setColor(Color.BLACK);
				tutorial.messageLabel.setWidth(300.0f);
				tutorial.showMessage(stepTexts[stepIndex], 480, 520, DialogAction.NEXT);
			} break;
				
			case 1:
			{
				// Turning animating back on lets the mask and its tweens run again for this step.
				tutorial.animating = true;
				tutorial.tutorialCharacter.setVisible(true);
				tutorial.messageLabel.setColor(Color.WHITE);
				tutorial.windowImage.setVisible(false);
				tutorial.messageLabel.setWidth(310.0f);
				// The spotlight slides from (0, 120) to (660, 120) with a fixed radius of 70.
				tutorial.animateCircle(0, 120, 660, 120, 70, 70);
				// With input off, update skips drawing the stage and touchDown will not dismiss
				// the message. A later hideTutorialArrows call turns input back on.
				tutorial.inputEnabled = false;
				tutorial.showMessage(stepTexts[stepIndex], 660, 320, DialogAction.NONE);
			} break;
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		if (tutorial.isMessageShown()) {
			tutorial.update(delta);
		}
	}
	
	@Override
	public void show() {
		super.show();
		
		HintTracker profile = Globals.profileManager.getActiveProfile();
		if (profile == null) {
			profile = Globals.profileManager.getDefaultProfile();
		}
		if (profile != null) {
			profile.lastScene = SceneId.LEVEL_RUN_TUTORIAL_4.ordinal();
		}
	}
}
