package com.a.a.a;

import aurelienribon.tweenengine.TweenManager;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Tutorial scene that shows a fixed list of step texts through a sequencer and limits touches
 * while it runs.
 */
public final class Tutorial1Screen extends GameScreen
{
	TweenManager tweenManager = new TweenManager();

	/**
	 * Keys are not in numeric order, and step 5 joins three strings into one, so the index in this
	 * array is the step number that touchDown checks.
	 */
	private String[] tutorialSteps =
	{
		Messages.getMessage("SceneLevelRunTutorial1.0"),
		Messages.getMessage("SceneLevelRunTutorial1.2"),
		Messages.getMessage("SceneLevelRunTutorial1.3"),
		Messages.getMessage("SceneLevelRunTutorial1.1"),
		Messages.getMessage("SceneLevelRunTutorial1.4"),
		Messages.getMessage("SceneLevelRunTutorial1.5") + Messages.getMessage("SceneLevelRunTutorial1.6") + Messages.getMessage("SceneLevelRunTutorial1.7"),
		Messages.getMessage("SceneLevelRunTutorial1.8"),
		Messages.getMessage("SceneLevelRunTutorial1.9")
	};

	/**
	 * Field initialisers run in textual order, so tutorialSteps already exists here. The third
	 * argument's reset() calls tutorial.advance().
	 */
	TutorialSequencer tutorial = new TutorialSequencer(this, new LayoutStateUpdater(this), new TutorialAdvanceCallback(this));

	public Tutorial1Screen()
	{
		overlay.clearMask();
	}

	@Override
	protected final void startTutorial()
	{
		// The sequencer's step is what touchDown compares against 6 and 7.
		tutorial.start(tutorialSteps);
		// Kept after start so the processor can be put back when the tutorial gives up input.
		savedProcessor = Gdx.input.getInputProcessor();
	}

	@Override
	public final void render(float delta)
	{
		super.render(delta);
		// Tweens advance every frame, even while no tutorial message is shown.
		tweenManager.update(delta);

		if (overlay.isMessageShown())
		{
			overlay.update(delta);
			// The shape renderer is shared through GameContext, so the camera must be set again
			// each frame before the tutorial draws.
			GameContext.shapeRenderer.setProjectionMatrix(camera.projection);
			GameContext.shapeRenderer.setTransformMatrix(camera.view);
			batch.begin();
			tutorial.draw();
			batch.end();
		}
	}

	/**
	 * Returning true consumes the touch. Any touch not consumed above goes to super.touchDown.
	 */
	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		Vector2 position = null;
		// At step 6 a touch on the expected target is taken here; other touches go on to the base
		// scene.
		if (tutorial.step == 6)
		{
			// chosenFirst selects which body of the rebounder link is the target. Its current
			// position is read, so the check follows the body if it moves.
			if (tutorial.chosenFirst)
			{
				position = tutorial.rebounder.link.getPairFirst().body.getPosition();
			}
			else
			{
				position = tutorial.rebounder.link.getPairSecond().body.getPosition();
			}
			// Vector3.tmp is a shared scratch object, so read it before any other call
			// reuses it.
			Vector3.tmp.set(screenX, screenY, 0f);
			camera.unproject(Vector3.tmp);
			Vector2 touch = new Vector2(Vector3.tmp.x, Vector3.tmp.y);
			// Both points are in world units after unproject. A miss falls through to the base
			// scene.
			if (isWithinTouch(touch, position)) return true;
		}
		else
		{
			// From step 7 on every touch is taken while the tutorial's first attempt runs; after a
			// loss they reach the base scene again, so the rainbow can be moved for the retry.
			if (tutorial.step > 6 && attempt == 1)
			{
				return true;
			}
		}

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public final void show()
	{
		super.show();
		// Falls back to the default profile when none is active, and writes nothing if both are
		// null.
		UserProfile activeTracker = GameContext.users.getCurrent();
		if (activeTracker == null)
		{
			activeTracker = ProfileManager.getDefaultProfile();
		}

		if (activeTracker != null)
		{
			activeTracker.scene = SceneId.LEVEL_RUN_TUTORIAL_1.ordinal();
		}
	}
}
