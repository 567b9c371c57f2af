/*
 * Desktop application that intercepts exit: when the game reports that exit needs confirmation it
 * asks for it instead of closing, otherwise it logs and exits normally.
 */
package com.quamefen;

import com.a.a.RainbowGame;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public final class DesktopApplication extends LwjglApplication {	
	private RainbowGame listener;

	public DesktopApplication(ApplicationListener listener, LwjglApplicationConfiguration config) {
		super(listener, config);
		
		// The listener must be a RainbowGame, or this cast throws ClassCastException.
		this.listener = (RainbowGame) listener;
	}
	
	@Override
	public void exit() {
		if (listener.needsExitConfirmation()) {
			listener.askExitConfirmation();
		}
		else {
			Gdx.app.log("TERMINATE", "Desktop application is going to finish");
			
			super.exit();
		}
	}
}
