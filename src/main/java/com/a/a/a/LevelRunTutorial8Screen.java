package com.a.a.a;

import com.game.core.Globals;
import com.a.a.HintTracker;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Single-step tutorial: shows one framed message with a NEXT button and no spotlight.
 */
public class LevelRunTutorial8Screen extends TutorialScreen {
	int stepIndex = 0;
	String[] stepTexts = {
		Messages.bundle("SceneLevelRunTutorial8.0")
	};
	
	public LevelRunTutorial8Screen() {
		// The mask is flattened once here so it shows no spotlight circle.
		this.overlay.clearMask();
		this.tutorial.setDismissCallback(new Tutorial8DismissCallback(this));
		this.tutorial.setOpenCallback(new Tutorial8OpenCallback(this));
	}
	
	@Override
	protected final void startTutorial() {
		stepIndex = 0;
		showStep();
		// This is read after showStep has already swapped in the overlay's multiplexer, so it
		// stores the overlay's input and not the game's.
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
				// stepTexts has one entry; a stepIndex other than 0 matches no case and only hides
				// the arrows.
				tutorial.showMessage(stepTexts[stepIndex], 480, 520, DialogAction.NEXT);
			} break;
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// The overlay is updated and drawn only while its message is showing.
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
		// The scene is recorded only when an active or default profile exists; with neither,
		// nothing is saved.
		if (profile != null) {
			profile.lastScene = SceneId.LEVEL_RUN_TUTORIAL_8.ordinal();
		}
	}
}
