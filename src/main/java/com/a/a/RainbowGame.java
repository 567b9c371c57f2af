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
 * members of Globals.
 */
public class RainbowGame extends ScreenHost
{
	@Override
	public void create()
	{
		// Logging is switched off here, so the log calls below print nothing.
		Gdx.app.setLogLevel(Application.LOG_NONE);
		
		Gdx.app.log("RAINBOWGAME","HERE IN RAINBOWGAME.CREATE()");
		// Globals must be initialised before any global service, including the game, is used.
		Globals.init(this);
		Globals.game.start();
	}
	
	@Override
	public void pause()
	{
		Gdx.app.log("RAINBOWGAME","PAUSE()");
		super.pause();
		
		Globals.audio.pause();
	}
	
	@Override
	public void resume()
	{
		Gdx.app.log("RAINBOWGAME","RESUME()");
		super.resume();
		
		// Requests a collection on resume, before the game reacts to it.
		System.gc();
		
		Globals.game.onResume();
	}
	
	@Override
	public final void setScreen2(final Screen nuevaff)
	{
		// The old screen is hidden before the field is replaced, so hide() runs on the outgoing
		// screen.
		if(this.screen!=null)this.screen.hide();
		/*
		 * Branch order matters: an active transition is
		 * handled first, then a pending inner quit, and
		 * only then is the new screen shown.
		 */
		this.screen=nuevaff;
		// During a transition with an inner quit pending, the transition stays active and show()
		// is skipped.
		if(Globals.game.inTransition)
		{
			if(!Globals.game.isInnerQuitPending())
			{
				Gdx.app.log("RAINBOWGAME","setScreen (ending transition) for "+nuevaff.getClass().getSimpleName());
				Globals.game.inTransition=false;
			}
			else
			{
				Gdx.app.log("RAINBOWGAME","setScreen while transition active for "+nuevaff.getClass().getSimpleName()+". We don't cancel transition, and not show().");
			}
		}
		else if(Globals.game.isInnerQuitPending())
		{
			Gdx.app.log("RAINBOWGAME","setScreen (leave inner quit) for "+nuevaff.getClass().getSimpleName());
			// Leaving an inner quit also skips show() on the new screen.
			Globals.game.leaveInnerQuit();
		}
		else
		{
			Gdx.app.log("RAINBOWGAME","setScreen (show) for "+nuevaff.getClass().getSimpleName());
			nuevaff.show();
		}
		
		// Every branch resizes the new screen to the current window size.
		nuevaff.resize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		Globals.disposeAll();
	}
}
