package com.a.a.a;

import com.game.app.Globals;
import com.game.app.Profile;
import com.game.app.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Tutorial screen for run level 5 that shows a single dialog step.
 */
public class TutorialMenu extends MenuScreen {

	int step = 0;

	String[] tutorialTexts = new String[]{Localizer.getString("SceneLevelRunTutorial5.0")};

	public TutorialMenu() {
		super();
		// Clears the inherited root content so only the dialog shows.
		root.clear();

		// Wire dialog callbacks.
		dialog.setOnContinue(new ContinueListener(this));
		dialog.setOnClose(new CloseListener(this));
	}

	@Override
	protected final void onEnter() {
		step = 0;
		setupMenuLayout();
		// Stored so the previous input processor can be restored when the tutorial ends.
		previousProcessor = Gdx.input.getInputProcessor();
	}

	/**
	 * Lays out the dialog for the current step.
	 */
	final void setupMenuLayout() {
		// Reset the dialog.
		dialog.clear();
		// Only step 0 has a layout; any other step leaves the dialog cleared.
		switch (step) {

			case 0:
				dialog.ready = false;
				dialog.topLabel.setVisible(false);
				dialog.bottomLabel.setVisible(false);
				float primaryWidth = dialog.primaryButton.getPrefWidth();
				// Centres horizontally on a 1024-wide layout. For example, a 200-wide button gets
				// x = 412.
				dialog.primaryButton.setX((1024f - primaryWidth) / 2);
				dialog.primaryButton.setY(230);
				dialog.primaryButton.setVisible(true);
				float secondaryWidth = dialog.secondaryButton.getPrefWidth();
				dialog.secondaryButton.setX((1024f - secondaryWidth) / 2);
				dialog.secondaryButton.setY(200);
				dialog.secondaryButton.setVisible(true);
				dialog.window.setColor(Color.BLACK);
				dialog.window.setWidth(300);
				dialog.showText(tutorialTexts[step], 480, 520, DialogAction.NEXT);
				break;
			default:
				break;
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		if (dialog.isActive()) {
			dialog.update(delta);
		}
	}

	@Override
	public void show() {
		super.show();

		// Record scene so resume returns to this tutorial.
		Profile p = Globals.profiles.getActiveProfile();
		if (p == null) p = ProfileManager.getDefaultProfile();
		// Saves this tutorial as the profile's scene, so IntroScreen.startGame resumes here.
		if (p != null) p.sceneOrdinal = SceneId.LEVEL_RUN_TUTORIAL_5.ordinal();
	}

}
