/*
 * Runs a two-message tutorial through the screen's overlay. startTutorial resets to step 0,
 * showStep lays the overlay out for the current stepIndex, and render updates the overlay each
 * frame only while a message is up. show() also stores this scene's ordinal in the user profile.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class LevelRunTutorial4Screen extends GameScreen {
	int stepIndex = 0;
	String[] stepTexts = {
		Messages.getMessage("SceneLevelRunTutorial4.0"),
		Messages.getMessage("SceneLevelRunTutorial4.1")
	};
	
	public LevelRunTutorial4Screen() {
		this.overlay.clearMask();
		this.overlay.setDismissCallback(new ShowcaseAdvanceListener(this));
		this.overlay.setOpenCallback(new Tutorial4StepAction(this));
	}
	
	@Override
	protected final void startTutorial() {
		stepIndex = 0;
		showStep();
		// Read after showStep, so it holds whatever input processor is current once the first
		// message is up.
		savedProcessor = Gdx.input.getInputProcessor();
	}
	
	final void showStep() {
		// hideTutorialArrows re-shows clickToContinue and re-enables input, so each case below
		// must override those afterwards.
		overlay.hideTutorialArrows();
		switch (stepIndex)
		{
			case 0:
			{
				overlay.animating = false;
				overlay.tutorialCharacter.setVisible(false);
				overlay.clickToContinue.setVisible(false);
				// Centers the button in the 1024-wide layout, so a 200-wide button lands at x =
				// 412.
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
				
			case 1:
			{
				overlay.animating = true;
				overlay.tutorialCharacter.setVisible(true);
				overlay.messageLabel.setColor(Color.WHITE);
				overlay.windowImage.setVisible(false);
				overlay.messageLabel.setWidth(310.0f);
				overlay.animateCircle(0, 120, 660, 120, 70, 70);
				// Turned off after the arrow reset, which would otherwise switch it back on.
				overlay.inputEnabled = false;
				overlay.showMessage(stepTexts[stepIndex], 660, 320, DialogAction.NONE);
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
		// Falls back to the default profile; if neither exists, the scene is not recorded.
		if (profile == null) {
			profile = GameContext.users.getDefaultProfile();
		}
		if (profile != null) {
			profile.scene = SceneId.LEVEL_RUN_TUTORIAL_4.ordinal();
		}
	}
}
