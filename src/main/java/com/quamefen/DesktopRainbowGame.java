/*
 * Pauses the game when the desktop window loses focus and resumes it when focus returns, checking
 * once per rendered frame.
 */
package com.quamefen;

import com.a.a.GameContext;
import com.a.a.RainbowGame;
import com.badlogic.gdx.Gdx;

import org.lwjgl.opengl.Display;

public final class DesktopRainbowGame extends RainbowGame {
	private boolean focused = false;
	
	@Override
	public void create () {
		super.create();
		
		focused = Display.isActive();
	}
	
	@Override
	public void render () {	
		super.render();
		
		// The focused flag makes each pause or resume happen once per focus change rather than
		// every frame.
		if ((Display.isActive() == false) && focused) {
			GameContext.pauseGame();
			focused = false;
			Gdx.app.log("RainbowGameDesktop", "Focus lost, pausing sound");
		}
		
		if ((Display.isActive() == true) && !focused) {
			GameContext.resumeGame();
			focused = true;
			Gdx.app.log("RainbowGameDesktop", "Focus gained, resuming audio");
		}
	}	
}
