package com.a.a;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Entry point of the game.
 * 
 * It manages the transitions between screens and
 * processes all pause/resume events.
 * 
 * Global services are reached through the static
 * members of GameContext.
 */
public class RainbowGame extends ScreenHost
{
	@Override
	public void create()
	{
		// Logging is switched off here, so the log calls below print nothing.
		Gdx.app.setLogLevel(Application.LOG_NONE);
		
		Gdx.app.log("RAINBOWGAME","HERE IN RAINBOWGAME.CREATE()");
		// GameContext must be initialised before any global service, including the game, is used.
		GameContext.init(this);
		GameContext.game.goToSplash();
	}
	
	@Override
	public void pause()
	{
		Gdx.app.log("RAINBOWGAME","PAUSE()");
		super.pause();
		
		GameContext.music.pause();
	}
	
	@Override
	public void resume()
	{
		Gdx.app.log("RAINBOWGAME","RESUME()");
		super.resume();
		
		// Requests a collection on resume, before the game reacts to it.
		System.gc();
		
		GameContext.game.resume();
	}
	
	@Override
	public final void setScreen(final Screen newScreen)
	{
		// The old screen is hidden before the field is replaced, so hide() runs on the outgoing
		// screen.
		if(this.screen!=null)this.screen.hide();
		/*
		 * Branch order matters: an active transition is
		 * handled first, then a pending inner quit, and
		 * only then is the new screen shown.
		 */
		this.screen=newScreen;
		// During a transition with an inner quit pending, the transition stays active and show()
		// is skipped.
		if(GameContext.game.inTransition)
		{
			if(!GameContext.game.isQuitting())
			{
				Gdx.app.log("RAINBOWGAME","setScreen (ending transition) for "+newScreen.getClass().getSimpleName());
				GameContext.game.inTransition=false;
			}
			else
			{
				Gdx.app.log("RAINBOWGAME","setScreen while transition active for "+newScreen.getClass().getSimpleName()+". We don't cancel transition, and not show().");
			}
		}
		else if(GameContext.game.isQuitting())
		{
			Gdx.app.log("RAINBOWGAME","setScreen (leave inner quit) for "+newScreen.getClass().getSimpleName());
			// Leaving an inner quit also skips show() on the new screen.
			GameContext.game.clearQuitting();
		}
		else
		{
			Gdx.app.log("RAINBOWGAME","setScreen (show) for "+newScreen.getClass().getSimpleName());
			newScreen.show();
		}
		
		// Every branch resizes the new screen to the current window size.
		newScreen.resize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}
	
	/**
	 * True while the quit screen is not showing, so an exit request still needs confirming.
	 */
	public final boolean needsExitConfirmation()
	{
		return GameContext.quitScreenClosed;
	}
	
	public final void askExitConfirmation()
	{
		GameContext.game.quit();
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		GameContext.disposeAll();
	}
}
