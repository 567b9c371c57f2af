/*
 * Loading screen shown while a scene's assets load. The constructor loads the preloader atlas at
 * once and builds a background and the title images on a Stage. show() picks the title that
 * matches the pending scene's atlas group and starts a tween that slides it down. render() draws
 * the stage and a bar filled in proportion to asset progress, and steps the asset manager until it
 * reports completion, which triggers GameContext.game.finishPreload().
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.a.a.GameContext;
import com.a.a.Position;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ScenePreloader implements Screen {
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private final Stage stage;
	private Image activeTitle;

	private Image islandTitle1;
	private Image islandTitle2;
	private Image islandTitle3;
	private Image islandTitle4;
	private Image islandTitle5;
	private Image islandTitle6;
	private Image storyTitle;
	private Image endingTitle;
	private Image defaultTitle; //same as IslandTitle1!!

	private TextureRegion	loadingBar		= null;
	private TextureRegion	loadingFill		= null;
	/**
	 * Full width of the fill region before render starts narrowing it; render overwrites the
	 * region width every frame, so this saved value is the base for scaling.
	 */
	private int fillWidth;
	
	private TweenManager tweenManager = new TweenManager();
	/**
	 * Its X field is what the tween animates, and render copies it into the active title's Y.
	 */
	private Position progress = new Position();

	public ScenePreloader () {
		camera = new OrthographicCamera();
		batch = GameContext.batch;
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);
		
		GameContext.assets.load("textures-preloader/pack.atlas");
		// Blocks until the preloader atlas is loaded, because the regions are fetched from it
		// immediately below.
		GameContext.assets.manager.finishLoading();
		
		GameContext.assets.applyLinearFilter("textures-preloader/pack.atlas");
		
		TextureAtlas atlas = GameContext.assets.manager.get("textures-preloader/pack.atlas", TextureAtlas.class);
		
		loadingBar = atlas.findRegion("barraLoading"); 
		loadingFill = atlas.findRegion("barraRellenoLoading");
		fillWidth = loadingFill.getRegionWidth();
		
		//Agregamos todas las texturas de los titulos
		Image backGroundIslas = new Image(atlas.findRegion("fondoTituloIslas"));
		backGroundIslas.setX(0);
		backGroundIslas.setY(0);
		backGroundIslas.setVisible(true);
		backGroundIslas.pack();
		stage.addActor(backGroundIslas);
		
		islandTitle1 = new Image(atlas.findRegion("tituloIslasRestore"));
		// Centres the image in a 1024-wide layout, e.g. a 600-px image gets X = (1024 - 600) / 2 =
		// 212; 840 is the same start height that show() resets to.
		islandTitle1.setX((1024f - islandTitle1.getPrefWidth()) / 2f);
		islandTitle1.setY(840f);
		islandTitle1.setVisible(false);
		islandTitle1.pack();
		stage.addActor(islandTitle1);
		
		islandTitle2 = new Image(atlas.findRegion("tituloIslasRestore"));
		islandTitle2.setX((1024f - islandTitle2.getPrefWidth()) / 2f);
		islandTitle2.setY(840f);
		islandTitle2.setVisible(false);
		islandTitle2.pack();
		stage.addActor(islandTitle2);
		
		islandTitle3 = new Image(atlas.findRegion("tituloIslasRestore"));
		islandTitle3.setX((1024f - islandTitle3.getPrefWidth()) / 2f);
		islandTitle3.setY(840f);
		islandTitle3.setVisible(false);
		islandTitle3.pack();
		stage.addActor(islandTitle3);
		
		islandTitle4 = new Image(atlas.findRegion("tituloIslasRestore"));
		islandTitle4.setX((1024f - islandTitle4.getPrefWidth()) / 2f);
		islandTitle4.setY(840f);
		islandTitle4.setVisible(false);
		islandTitle4.pack();
		stage.addActor(islandTitle4);
		
		islandTitle5 = new Image(atlas.findRegion("tituloIslasRestore"));
		islandTitle5.setX((1024f - islandTitle5.getPrefWidth()) / 2f);
		islandTitle5.setY(840f);
		islandTitle5.setVisible(false);
		islandTitle5.pack();
		stage.addActor(islandTitle5);
		
		islandTitle6 = new Image(atlas.findRegion("tituloIslasRestore"));
		islandTitle6.setX((1024f - islandTitle6.getPrefWidth()) / 2f);
		islandTitle6.setY(840f);
		islandTitle6.setVisible(false);
		islandTitle6.pack();
		stage.addActor(islandTitle6);
		
		storyTitle = new Image(atlas.findRegion("tituloStory"));
		storyTitle.setX((1024f - storyTitle.getPrefWidth()) / 2f);
		storyTitle.setY(840f);
		storyTitle.setVisible(false);
		storyTitle.pack();
		stage.addActor(storyTitle);
		
		endingTitle = new Image(atlas.findRegion("tituloEnding"));
		endingTitle.setX((1024f - endingTitle.getPrefWidth()) / 2f);
		endingTitle.setY(840f);
		endingTitle.setVisible(false);
		endingTitle.pack();
		stage.addActor(endingTitle);
		
		defaultTitle = new Image(atlas.findRegion("tituloIslasRestore"));
		defaultTitle.setX((1024f - defaultTitle.getPrefWidth()) / 2f);
		defaultTitle.setY(840f);
		defaultTitle.setVisible(false);
		defaultTitle.pack();
		stage.addActor(defaultTitle);
		
		// Fallback so render has a title to position even before show() has run.
		activeTitle = islandTitle1;
		
	}

	@Override
	public final void show () {
		//check the group selected and choose the corresponding tittle

		//reset all titles
		islandTitle1.setVisible(false);
		islandTitle2.setVisible(false);
		islandTitle3.setVisible(false);
		islandTitle4.setVisible(false);
		islandTitle5.setVisible(false);
		islandTitle6.setVisible(false);
		storyTitle.setVisible(false);
		endingTitle.setVisible(false);
		defaultTitle.setVisible(false);


		// Groups without a case of their own fall through to defaultTitle.
		switch(GameContext.game.getPendingScene().atlas){

			case STORY:
					activeTitle = storyTitle;
					break;
					
			case ENDING:
					activeTitle = endingTitle;
					break;
			case ISLAND_1:
					activeTitle = islandTitle1;
					break;
				
			case ISLAND_2:
					activeTitle = islandTitle2;
					break;
					
			case ISLAND_3:
					activeTitle = islandTitle3;
					break;
			
			case ISLAND_4:
					activeTitle = islandTitle4;
					break;
			
			case ISLAND_5:
					activeTitle = islandTitle5;
					break;
			
			case ISLAND_6:
					activeTitle = islandTitle6;
					break;
					
			default:
					activeTitle = defaultTitle;
		}

		Gdx.app.log("ScenePreloaderDefault", "Preloading group " + GameContext.game.getPendingScene().atlas);


		//set animation
		tweenManager.killAll();
		
		// Cancels any slide left over from an earlier show() so that two tweens never drive
		// progress at once.
		activeTitle.setVisible(false);
		progress.setX(840);
		// Places the title at the start height immediately, so the first frame does not draw it
		// where the last slide ended.
		activeTitle.setY( progress.getX() );
		
		// The end height centres the title on y = 500, e.g. a 120-px-tall title stops at 500 - 60
		// = 440, reached in 0.5 s with a decelerating cubic ease.
		Tween.to(progress, 1, 0.5f)
			.target(500- activeTitle.getPrefHeight()/2f)
			.ease(Cubic.OUT)
			.start(tweenManager);
		
		activeTitle.setVisible(true);
		
	}

	@Override
	public final void render (float delta) {
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		
		
		// The copy happens before the tween update, so each frame draws the value from the
		// previous step.
		activeTitle.setY( progress.getX() );
		tweenManager.update(delta);
		
		// The stage uses the global frame time capped at 1/30 s, so one long frame cannot make
		// actors jump.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
		
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		float loadingStatus = GameContext.assets.getProgress();

		
		batch.enableBlending();
		batch.begin();
		
		///Draw Loading Bar
		batch.draw(loadingBar, -loadingBar.getRegionWidth()*WorldUnits.unitScale/2f, -5, loadingBar.getRegionWidth()*WorldUnits.unitScale, loadingBar.getRegionHeight()*WorldUnits.unitScale);
		// Shrinks the fill to the loaded fraction, e.g. progress 0.5 with a 400-px fill leaves 200
		// px visible.
		loadingFill.setRegionWidth((int)(loadingStatus*fillWidth));
		// The left edge comes from the full fillWidth rather than the shrunken width, so the fill
		// stays anchored to the left and grows to the right.
		batch.draw(loadingFill, -fillWidth*WorldUnits.unitScale/2f, -5, loadingFill.getRegionWidth()*WorldUnits.unitScale, loadingFill.getRegionHeight()*WorldUnits.unitScale);

		batch.end();
		


		// Once preloading is done the manager is not stepped again, so finishPreload runs
		// only once.
		if (GameContext.game.inTransition) return;
		if (GameContext.assets.manager.update()) {
			GameContext.game.finishPreload();
		}
	}

	@Override
	public final void resize (int width, int height) {
		// Both the camera and the stage have to be refitted, since the bar is drawn through the
		// camera and the titles through the stage.
		GameContext.fitCamera(camera, width, height);
		GameContext.fitStage(stage, width, height);
	}

	@Override
	public final void hide () {
	}

	@Override
	public final void pause () {
	}

	@Override
	public final void resume () {
	}

	@Override
	public final void dispose () {
		// Only the stage is released; the batch comes from GameContext.
		stage.dispose();
	}

}
