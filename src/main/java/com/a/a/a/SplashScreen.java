/*
 * Shows a sequence of branding splash images before the first scene. The constructor loads every
 * consecutively numbered splash file and starts the first image's tween. The tween drives
 * position's X, which render uses as the draw alpha so each image fades in and out. render moves
 * on to the first scene once the current tween has finished, or never existed, and no splash is
 * left.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.a.a.GameContext;
import com.a.a.Position;

import java.io.File;

public final class SplashScreen implements Screen {
	/**
	 * The tween manager is static and shared by every SplashScreen; showNextSplash kills all of
	 * its tweens before starting a new one.
	 */
	private static TweenManager tweenManager = new TweenManager();

	private OrthographicCamera camera;
	private Position position; // Used to change the splash alpha via a tween
	private Array<Splash> splashes;
	private SpriteBatch batch;
	private int index;
	private Tween currentTween;

	public SplashScreen() {
		position = new Position();
		splashes = new Array<Splash>();
		// Starting at -1 lets the first showNextSplash move to index 0.
		index = -1;
		currentTween = null;

		camera = new OrthographicCamera();
		batch = GameContext.batch;
		batch.enableBlending();

		loadSplashes();

		// Display the first splash
		showNextSplash();
	}

	private void loadSplashes() {
		try {
			int i = 0;
			boolean done = false;

			// Files are tried as splash1, splash2 and so on, preferring .jpg over .png, and the
			// scan stops at the first number with neither; with splash1.jpg and splash2.png but no
			// splash3, two splashes load.
			while (!done) {
				String filename = "";
				String filenamePng = "";
				String filenameJpg = "";

				i++;

				filenameJpg = "branding" + File.separator + "splash" + i + ".jpg";
				if (Gdx.files.internal(filenameJpg).exists()) {
					filename = filenameJpg;
				} else {
					filenamePng = "branding" + File.separator + "splash" + i + ".png";
					if (Gdx.files.internal(filenamePng).exists()) {
						filename = filenamePng;
					}
				}

				if (filename.equals("")) {
					done = true;
				} else {

					Gdx.app.log("SPLASH", "Loading " + filename);
					Texture tex = new Texture(Gdx.files.internal(filename));
					tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					splashes.add(new Splash(tex));
				}
			}
		} catch (Exception ex) {
			// NOP
		}
	}

	void showNextSplash() {
		index++;
		if (!hasNextSplash())
			return;

		// Reset tween properties
		tweenManager.killAll();
		position.setX(0);

		// Start tween
		currentTween = Tween.to(position, 1, 0.3f).target(1).ease(Quad.OUT)
				.setCallback(new SplashTweenCallback(this))
				.repeatYoyo(1, 2.0f)
				.start(tweenManager);

	}

	private boolean hasNextSplash() {
		if (index < splashes.size) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void render(float delta) {
		boolean nextScreen = false;
		if (currentTween == null || currentTween.isFinished())
			nextScreen = true;
		// With no splashes loaded, the constructor's showNextSplash sets index to 0 and returns
		// without a tween, so the first render goes straight to the first scene.
		if (nextScreen && !hasNextSplash()) {
			// No more splashes: move to the menu screen
			GameContext.game.goToFirstScene();
			return;
		}

		// Clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update camera
		camera.update();

		batch.setProjectionMatrix(camera.combined);

		batch.setColor(1, 1, 1, position.getX());
		batch.begin();
		batch.draw(splashes.get(index).texture, splashes.get(index).x, splashes.get(index).y, splashes.get(index).width, splashes.get(index).height);
		batch.end();
		tweenManager.update(delta);
	}

	@Override
	public void resize(int width, int height) {
		Gdx.app.log("SPLASH", "Camera setup");
		GameContext.fitCamera(camera, width, height);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		for (Splash splash : splashes) {
			if (splash.texture != null) {
				Gdx.app.log("SPLASH", "Disposing texture");
				splash.texture.dispose();
			}

		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
