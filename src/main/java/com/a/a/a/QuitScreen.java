package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.core.Globals;
import com.game.core.Metrics;

/**
 * Confirmation screen that draws a background and yes/no buttons, and holds stage input while it
 * is shown.
 */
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

		batch = Globals.batch;

		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				false, Globals.stageBatch);

		background = ((TextureAtlas) Globals.assets.manager.get(
				"textures-main/pack.atlas", TextureAtlas.class)).findRegion("fondoquit");
		width = background.getRegionWidth() * Metrics.unitScale;
		height = background.getRegionHeight() * Metrics.unitScale;
		// Centres the background on the origin, which assumes the camera is centred there.
		x = -width / 2;
		y = -height / 2;

		com.game.core.GameButton yes = new com.game.core.GameButton(
				"yes", "botonyes", "botonyesactivo");
		yes.addListener(new QuitYesListener());
		yes.setX(297);
		yes.setY(330);
		yes.pack();
		stage.addActor(yes);

		com.game.core.GameButton no = new com.game.core.GameButton(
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

		// Caps the step at 1/30 s so a long frame does not jump actions forward.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		Globals.fitCamera(camera, width, height);
		Globals.fitStage(stage, width, height);
	}

	@Override
	public void show() {
		// Sets the shared flag so other code can tell the quit screen is open.
		Globals.quitScreenClosed = false;

		// Saved so that hide can give input back to whoever had it before.
		previousInputProcessor = Gdx.input.getInputProcessor();
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		Globals.quitScreenClosed = true;

		// Restores the saved processor; if show never ran, this is null.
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
		stage.dispose();
	}

	/**
	 * Called by the yes button's listener to exit the game.
	 */
	static void access$000() {
		Globals.game.exit();
	}

}
