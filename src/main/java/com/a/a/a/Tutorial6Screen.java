package com.a.a.a;

import com.badlogic.gdx.Gdx;

/**
 * Tutorial level 6 has no scripted steps; it runs as a plain GameScreen level.
 */
public class Tutorial6Screen extends GameScreen {
	/**
	 * Unlike the other tutorials, savedProcessor is not stored here.
	 */
	@Override
	protected final void startTutorial() {
		// No steps to show: the level's own input takes the touches from the first attempt on.
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
}
