/*
 * Confirmation screen for quitting that draws a centred background image under a stage holding yes
 * and no buttons. The yes button closes the game, and the no button asks the game to return from
 * the quit screen. show saves the current input processor, points input at the stage and clears
 * GameContext.quitScreenClosed. hide sets the flag and restores the saved processor, so the two
 * are meant to be called as a pair.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.a.a.GameContext;
import com.a.a.WorldUnits;

public final class QuitScreen implements Screen {
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private TextureRegion background = null;
	private Stage stage;
	private float x;
	private float y;
	private float width;
	private float height;
	private InputProcessor previousInputProcessor = null;

	public QuitScreen() {
		camera = new OrthographicCamera();

		batch = GameContext.batch;

		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				false, GameContext.overlayBatch);

		background = GameContext.assets.manager.get(
				"textures-main/pack.atlas", TextureAtlas.class).findRegion("fondoquit");
		width = background.getRegionWidth() * WorldUnits.unitScale;
		height = background.getRegionHeight() * WorldUnits.unitScale;
		// The image is centred on the world origin, with half its size on each side; a width of 10
		// units gives x = -5.
		x = -width / 2;
		y = -height / 2;

		com.a.a.AtlasButton yes = new com.a.a.AtlasButton(
				"yes", "botonyes", "botonyesactivo");
		yes.addListener(new QuitYesListener());
		yes.setX(297);
		yes.setY(330);
		yes.pack();
		stage.addActor(yes);

		com.a.a.AtlasButton no = new com.a.a.AtlasButton(
				"no", "botonno", "botonnoactivo");
		no.addListener(new QuitNoListener(this));
		no.setX(597);
		no.setY(330);
		no.pack();
		stage.addActor(no);

	}

	@Override
	public void render(float delta) {
		// Clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update camera
		camera.update();

		// Start rendering
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(background, x, y, width, height);
		batch.end();

		// Stage time steps are capped at 1/30 s, so after a 0.2 s stall the buttons advance only
		// about 0.033 s; the frame delta is read from Gdx.graphics rather than from the render
		// argument.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		GameContext.fitCamera(camera, width, height);
		GameContext.fitStage(stage, width, height);
	}

	@Override
	public void show() {
		GameContext.quitScreenClosed = false;

		previousInputProcessor = Gdx.input.getInputProcessor();
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		GameContext.quitScreenClosed = true;

		// If hide ran without an earlier show, previousInputProcessor would still hold its initial
		// null and input would be cleared.
		Gdx.input.setInputProcessor(previousInputProcessor);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only the stage is disposed here; the batch and the atlas region come from GameContext
		// and its asset manager.
		stage.dispose();
	}

	static void quitGame() {
		GameContext.closeGame();
	}

	/**
	 * The yes button ends the game.
	 */
	static final class QuitYesListener extends ClickListener {
		@Override
		public final void clicked(InputEvent event, float x, float y) {
			QuitScreen.quitGame();
		}
	}

	/**
	 * The no button goes back to the scene the quit screen was opened from.
	 */
	static final class QuitNoListener extends ClickListener {
		private QuitScreen owner;

		QuitNoListener(QuitScreen owner) {
			this.owner = owner;
		}

		@Override
		public final void clicked(InputEvent event, float x, float y) {
			GameContext.game.returnFromQuit();
		}
	}

}
