/*
 * Plays two transition steps in order between the screens of two scenes, then hands control to the
 * target. beginTransition must come first: it records both scenes, resets the steps, shows and
 * sizes the target screen and takes input away. render runs one step at a time; after the last,
 * the completion callback leads to finishTransition, which restores input, switches the owner's
 * screen and disposes the outgoing scene unless the next is QUIT.
 */
package com.a.a.a;

import com.a.a.ScreenHost;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;

import aurelienribon.tweenengine.TweenCallback;

public final class TransitionScreen implements Screen {
	private Screen fromScreen = null;
	private Screen toScreen = null;
	
	private SceneId currentScene;
	private SceneId nextScene;
	
	private Array<BaseScreen> transitions;
	private int transitionIndex;
	
	private InputProcessor savedInputProcessor = null;
	private ScreenHost owner;
	
	public TransitionScreen(ScreenHost screenHost) {
		super();
		
		this.transitions = new Array<BaseScreen>();
		this.transitions.add(new FadeOverlayScreen());
		this.transitions.add(new FadeOutTransition());
		
		this.transitionIndex = 0;
		
		owner = screenHost;
	}
	
	@Override
	public void render(float delta) {
		if (transitionIndex >= this.transitions.size) {
			new TransitionCompleteCallback(this).onEvent(TweenCallback.COMPLETE, null);
		} else {
			// Each step gets the frame time and both screens; the index moves on only once the
			// step reports finished.
			this.transitions.get(this.transitionIndex).update(delta);
			this.transitions.get(this.transitionIndex).transition(delta, this.fromScreen, this.toScreen);
			
			if (this.transitions.get(this.transitionIndex).isFinished()) {
				this.transitionIndex++;
			}
		}
	}

	/**
	 * Ends the transition: gives input back and hands control to the target screen. Reached
	 * through TransitionCompleteCallback once every step is done.
	 */
	static void finishTransition(TransitionScreen screen) {
		if (screen.savedInputProcessor != null) {
			Gdx.input.setInputProcessor(screen.savedInputProcessor);
			screen.savedInputProcessor = null;
		}
		
		screen.owner.setScreen(screen.toScreen);
		
		if (screen.nextScene != SceneId.QUIT) {
			Gdx.app.log("TRANSITION", "Calling dispose() on " + screen.currentScene);
			screen.currentScene.dispose();
		}
	}

	public void beginTransition(SceneId fromScene, SceneId toScene) {
		currentScene = fromScene;
		nextScene = toScene;
		
		this.fromScreen = fromScene.instance;
		this.toScreen = toScene.instance;
		// Resetting the index and every step lets the same instance run another transition.
		this.transitionIndex = 0;
		
		for (int i = 0; i < this.transitions.size; ++i) {
			transitions.get(i).reset();
		}
		
		if (this.toScreen != null) {
			Gdx.app.log("TRANSITION SCENE", "We're going to reset " + nextScene + " scene");
			
			if (!com.a.a.GameContext.game.isQuitting()) {
				Gdx.app.log("TRANSITION SCENE", "Call show() for " + nextScene +", because we're not in inner quit");
				
				this.toScreen.show();
				// Saved after show(), so it captures any processor the target installed, which
				// finishTransition restores; when quitting nothing is saved and input stays null.
				savedInputProcessor = Gdx.input.getInputProcessor();
			}
			
			this.toScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		
		// No screen receives input while the steps play.
		Gdx.input.setInputProcessor(null);
	}
	
	// ***********************************************
	// IMPLEMENTO VACIA
	// ***********************************************

	@Override public void resize(int width, int height) {}
	@Override public void show() {}
	@Override public void hide() {}
	@Override public void pause() {}
	@Override public void resume() {}
	@Override public void dispose() {}
}
