package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

/**
 * Stand-alone catch-the-drop screen: a bucket follows touch or arrow keys and catches drops
 * falling from y 15.
 */
public final class RainDropScreen implements Screen {
	private Texture bucketTexture;
	private Texture dropTexture;
	private Sound dropSound;
	private Music music;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private Rectangle bucket;
	private Array<Rectangle> drops;
	private long lastDropTime;

	private Stage stage;
	private Label bottomLeftLabel;
	private boolean sHeld;

	public RainDropScreen() {
		FPSLogger fpslogger = new FPSLogger();
		camera = new OrthographicCamera();
		batch = GameContext.batch;

		// The stage uses the shared stage batch, apart from the world batch used by the camera.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);

		// load the images for the droplet and the bucket
		dropTexture = new Texture(Gdx.files.internal("droplet.png"));
		dropTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bucketTexture = new Texture(Gdx.files.internal("bucket.png"));
		bucketTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// load the drop sound effect and the rain background "music"
		dropSound = Gdx.audio.newSound(Gdx.files.internal("burbujas.wav"));
		music = Gdx.audio.newMusic(Gdx.files.internal("Rainbow.ogg"));
		music.setLooping(true); // will repeat playback
		music.play(); // start the playback of the background music immediately

		LabelStyle labelStyle = new LabelStyle();
		// The font is disposed in dispose(), through the label's style.
		labelStyle.font = new BitmapFont();

		bottomLeftLabel = new Label("HOLA", labelStyle);
		bottomLeftLabel.setX(10.0f);
		bottomLeftLabel.setY(10.0f);
		stage.addActor(bottomLeftLabel);
		Label topRightLabel = new Label("HOLA", labelStyle);
		topRightLabel.setX(950.0f);
		topRightLabel.setY(730.0f);
		stage.addActor(topRightLabel);

		// create a Rectangle to logically represent the bucket
		bucket = new Rectangle();
		bucket.x = 0f;
		bucket.y = -15.0f;
		// unitScale turns pixels into world units; a 64-pixel texture becomes 2.5 units.
		bucket.width = bucketTexture.getWidth() * WorldUnits.unitScale;
		bucket.height = bucketTexture.getHeight() * WorldUnits.unitScale;

		// create the drops array and spawn the first raindrop
		drops = new Array<Rectangle>();
		spawnDrop();
	}

	private void spawnDrop() {
		Rectangle drop = new Rectangle();
		// Drops spawn at a random integer x in [-15, 15] along the top.
		drop.x = MathUtils.random(-15, 15);
		drop.y = 15;
		drop.width = dropTexture.getWidth() * WorldUnits.unitScale;
		drop.height = dropTexture.getHeight() * WorldUnits.unitScale;
		drops.add(drop);
		lastDropTime = TimeUtils.nanoTime();
	}

	@Override
	public void render(float delta) {
		// clear the screen with a dark blue color. The
		// arguments to glClearColor are the red, green
		// blue and alpha component in the range [0,1]
		// of the color to be used to clear the screen.
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// tell the camera to update its matrices.
		camera.update();

		// tell the SpriteBatch to render in the
		// coordinate system specified by the camera.
		batch.setProjectionMatrix(camera.combined);

		// begin a new batch and draw the bucket and
		// all drops
		batch.begin();
		batch.draw(bucketTexture, bucket.x, bucket.y, bucket.width, bucket.height);
		for(Rectangle drop: drops) {
			batch.draw(dropTexture, drop.x, drop.y, drop.width, drop.height);
		}
		batch.end();

		// process user input
		if(Gdx.input.isTouched()) {
			// Vector3.tmp is a shared scratch vector, so it must be used right away before other
			// code reuses it.
			Vector3.tmp.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(Vector3.tmp);
			bucket.x = Vector3.tmp.x - bucket.width / 2;
		}
		if(Gdx.input.isKeyPressed(Keys.LEFT)) {
			bucket.x -= 200f * WorldUnits.unitScale * Gdx.graphics.getDeltaTime();
		}
		if(Gdx.input.isKeyPressed(Keys.RIGHT)) {
			bucket.x += 200f * WorldUnits.unitScale * Gdx.graphics.getDeltaTime();
		}
		if (Gdx.input.isKeyPressed(Keys.S) && !sHeld) {
			// Toggles fullscreen once per press of S, not every frame it is held.
			Gdx.graphics.setDisplayMode(1024, 768, !Gdx.graphics.isFullscreen());
		}
		sHeld = Gdx.input.isKeyPressed(Keys.S);

		// check if we need to create a new raindrop
		if(TimeUtils.nanoTime() - lastDropTime > 1000000000) {
			spawnDrop();
		}

		// move the raindrops, remove any that are beneath the bottom edge of
		// the screen or that hit the bucket. In the later case we play back
		// a sound effect as well.
		for (Iterator<Rectangle> iter = drops.iterator(); iter.hasNext();) {
		   Rectangle raindrop = iter.next();
		   raindrop.y -= 20 * Gdx.graphics.getDeltaTime();
		   // Below -15 the drop has left the view.
		   if(raindrop.y + raindrop.height < -15) {
			   iter.remove();
		   }
		   // A drop removed as off-screen can still overlap and be removed a second time in the
		   // same step, since the loop does not continue.
		   if(raindrop.overlaps(bucket)) {
			   dropSound.play();
			   iter.remove();
		   }
		}

		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30.0f));
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		GameContext.fitCamera(camera, width, height);
		GameContext.fitStage(stage, width, height);
	}

	@Override public void show() {}
	@Override public void hide() {}
	@Override public void pause() {}
	@Override public void resume() {}

	@Override
	public void dispose() {
		// dispose of all the native resources
		dropTexture.dispose();
		bucketTexture.dispose();
		dropSound.dispose();
		music.dispose();
		stage.dispose();
		bottomLeftLabel.getStyle().font.dispose();
	}
}
