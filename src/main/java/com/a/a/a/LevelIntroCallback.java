package com.a.a.a;

import com.game.core.StepCallback;

/**
 * Plays the intro once, then enters the level on the next callback.
 */
final class LevelIntroCallback extends StepCallback {
	private LevelScreen owner;
	private static boolean assertionsDisabled = !LevelScreen.class
			.desiredAssertionStatus();

	public LevelIntroCallback(LevelScreen levelScreen) {
		owner = levelScreen;
	}

	@Override
	public void reset() {
		// The first call, while introCount is zero or below, shows the intro; any later call
		// enters the level.
		if (owner.introCount <= 0) {
			++owner.introCount;
			owner.showIntro();
		}

		else {
			// Checked only with assertions on; the HUD must be idle first.
			if (!assertionsDisabled && owner.hud.isBusy())
				throw new AssertionError();
			owner.enterLevel(owner.level);
		}
	}
}
