/*
 * Plays the ending: six atlas pictures slide one after another onto a background, each moving from
 * its start point to its target and turning to its target angle, and a call after the last has
 * started reveals a Return button. The constructor builds everything and starts the first picture,
 * showNextFrame retargets the shared position and rotation tweens, and render draws settled
 * pictures at their targets and the current one at the tweened values.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.UserProfile;
import com.a.a.SceneId;
import com.a.a.StyledTextButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

public final class EndingScreen implements Screen {
	/**
	 * Index of the animating picture; -1 until the constructor's first showNextFrame call, then 0
	 * to 5.
	 */
	private int currentIndex = -1;
	private PlacedRegion frames[] = new PlacedRegion[6];
	/**
	 * Tweened x and y of the current picture only; rotation uses just its X value as the angle.
	 */
	private com.a.a.Position position = new com.a.a.Position();
	private com.a.a.Position rotation = new com.a.a.Position();
	
	private Skin skin;
	private StyledTextButton returnButton;
	
	private final TextureAtlas atlas;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	private Stage stage;
	private TextureRegion backgroundRegion;
	
	private TweenManager tweens = new TweenManager();
	
	
	public EndingScreen() {
		camera = new OrthographicCamera();
		batch = com.a.a.GameContext.batch;
		
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, com.a.a.GameContext.batch);
		atlas = com.a.a.GameContext.assets.manager.get("textures-ending/pack.atlas", TextureAtlas.class);
		
		skin = com.a.a.GameContext.getSkin(com.a.a.SkinStyle.RAINBOW);
		
		returnButton = new StyledTextButton("Return", skin.get("hover", TextButtonStyle.class));
		returnButton.addListener(new MenuButtonListener());
		// Centres the button on a 1024-unit-wide layout: a preferred width of 200 gives x = (1024
		// - 200) / 2 = 412.
		returnButton.setPosition((1024f - returnButton.getPrefWidth()) / 2, 50.f);
		returnButton.setVisible(false);
		returnButton.pack();
		
		stage.addActor(returnButton);
		
		backgroundRegion = atlas.findRegion("fondoNubesFinal");
		
		frames[0] = new PlacedRegion(atlas.findRegion("fotoFinalUno"),-800, 100, 100, 200, 350.f);
		frames[1] = new PlacedRegion(atlas.findRegion("fotoFinalDos"), -800, 0, 370, 300, 380.f);
		frames[2] = new PlacedRegion(atlas.findRegion("fotoFinalTres"), -800, 0, 400, 150, 700.f);
		frames[3] = new PlacedRegion(atlas.findRegion("fotoFinalCuatro"), 2000, 100, 200, 310, -350.f);
		frames[4] = new PlacedRegion(atlas.findRegion("fotoFinalCinco"), 1500, 0, 340, 150, -345.f);
		frames[5] = new PlacedRegion(atlas.findRegion("fotoFinalSeis"), 0, -600, 233, 250, 360.f);
		
		showNextFrame();
	}
	
	
	public void showNextFrame() {
		// True once index 5 has started, so the call only reveals the button.
		if (currentIndex >= frames.length - 1) {
			returnButton.setVisible(true);
			return;
		}
		
		++currentIndex;
		
		float delay = 0;
		
		// Pictures after the first wait 4 seconds, so picture 1 starts sliding 4 s after its call
		// and settles at 5.5 s.
		if(currentIndex > 0)
			delay = 4.f;
		
		final PlacedRegion frame = frames[currentIndex];
		
		// Killing the old tweens leaves earlier pictures intact because render draws them from
		// their fixed targets.
		tweens.killAll();
		
		position.setX(frame.startX);
		position.setY(frame.startY);
		// Cubic.OUT slows the 1.5 second slide as it nears the target; only this tween carries the
		// callback.
		Tween.to(position, 3, 1.5f).delay(delay).target(frame.targetX, frame.targetY).ease(Cubic.OUT).start(tweens).setCallback(new FinishTweenCallback(this));
		
		rotation.setX(0);
		Tween.to(rotation, 1, 1.5f).delay(delay).target(frame.targetRotation).ease(Linear.INOUT).start(tweens);
	}
	
	// ****************************************************************
	// IMPLEMENTACION DE SCREEN
	// ****************************************************************
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    
	    stage.getCamera().update();
	    batch.setProjectionMatrix(stage.getCamera().combined);
	    	    
	    batch.begin();
	    {
	    	batch.draw(backgroundRegion, 0, 0);

	    	for(int i = 0; i <= currentIndex; ++i) {
	    		final PlacedRegion frame = frames[i];
				
	    		// Origin at the region's centre makes each picture rotate about its middle;
	    		// pictures past the current index are not drawn.
	    		if (i != currentIndex)
					batch.draw(frame.region, frame.targetX, frame.targetY,
										frame.region.getRegionWidth()/2f, frame.region.getRegionHeight()/2f,
										frame.region.getRegionWidth(),frame.region.getRegionHeight(),
										1f,1f,frame.targetRotation);
	    		else
	    			batch.draw(frame.region, position.getX(), position.getY(),
								frame.region.getRegionWidth()/2f, frame.region.getRegionHeight()/2f,
								frame.region.getRegionWidth(),frame.region.getRegionHeight(),
								1f,1f,rotation.getX());
	    	}
	    }
	    batch.end();
	    
	    // Tweens advance after drawing, so each frame shows the values from the previous update.
	    tweens.update(delta);
	    
	    stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
	    stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		com.a.a.GameContext.fitCamera(camera, width, height);
		com.a.a.GameContext.fitStage(stage, width, height);
	}

	@Override
	public void show() {
		UserProfile tracker = com.a.a.GameContext.users.getCurrent();
		
		// Falls back to the default profile; if that is null too, the scene is not recorded.
		if (tracker == null)
			tracker = com.a.a.ProfileManager.getDefaultProfile();
		
		if (tracker != null)
			tracker.scene = SceneId.ENDING.ordinal();
		
		Gdx.input.setInputProcessor(stage);
	}

	// ****************************************************************
	// IMPLEMENTACION VACIA
	// ****************************************************************

	@Override public void dispose() {}
	@Override public void hide() {}
	@Override public void pause() {}
	@Override public void resume() {}

}
