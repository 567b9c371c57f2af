/*
 * Plays a timed intro over a scrolling sky while the asset manager keeps loading in the
 * background, then builds the main menu and hands input to its stage. The constructor blocks until
 * the preloader atlas is loaded, sizes each region in world units and starts four tweens whose
 * values render reads back with getX() as alpha. Each render call draws the sky, the white overlay
 * and the titles, shows a loading bar once the logo has risen, and pumps the manager until it
 * reports done. It then builds the menu once, and after the scroll ends it draws the character
 * animations, the stage and the smoke. The static helpers switch scenes through GameContext.game.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.game.engine.AnimationController;
import com.a.a.Position;
import com.a.a.GameContext;
import com.a.a.AtlasButton;
import com.a.a.MusicTrack;
import com.a.a.UserProfile;
import com.a.a.SceneId;
import com.a.a.WorldUnits;
import com.a.a.SkinStyle;
import com.a.a.TimedAnimation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

/**
 * Opening screen: plays the studio logo, "presents" and game logo animation
 * while loading the main assets, then shows the main menu.
 */
public final class IntroScreen implements Screen {
	private OrthographicCamera camera;

	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;

	private Stage stage;
	private Skin skin;

	/**
	 * preloadDone turns true only when manager.update() reports an empty queue; menuReady makes
	 * the menu build in render run once.
	 */
	private boolean preloadDone = false;
	private boolean menuReady = false;

	private TextureRegion ikigamesRegion = null;
	private TextureRegion presentsRegion = null;
	private TextureRegion logoRegion = null;
	private TextureRegion skyRegion1 = null;
	private TextureRegion skyRegion2 = null;
	private TextureRegion barRegion = null;
	private TextureRegion fillRegion = null;
	private TextureRegion mascotStillRegion = null;
	private TextureRegion professorStillRegion = null;

	/**
	 * fillWidth stays in atlas pixels, because setRegionWidth crops the fill region in whole
	 * pixels.
	 */
	private float fillWidth = 0f;
	private float skyWidth = 0f, skyHeight = 0f;
	private float skyOriginX = 0f;

	private float ikigamesOriginX = 0f, ikigamesOriginY = 0f;
	private float ikigamesWidth = 0f, ikigamesHeight = 0f;
	private float presentsOriginX = 0f, presentsWidth = 0f, presentsHeight = 0f;
	private float logoOriginX = 0f, logoOriginY = 0f, logoWidth = 0f, logoHeight = 0f;

	private ParticleEffect smoke;
	/**
	 * cloudY is the bottom edge of the first sky region, rising by cloudSpeed * delta each frame
	 * until it reaches cloudEndY, at which point introPlaying turns false for good.
	 */
	private float cloudY = 0f;
	private float cloudSpeed = 2f;
	private float cloudEndY = 0f;
	private boolean introPlaying = true;

	private TweenManager tweenManager = new TweenManager();
	/**
	 * Each Position holds an alpha (the logo's can reach 2) that the tween moves and render reads
	 * with getX(); setX gives the start value.
	 */
	private Position loaderFade = new Position();
	private Position ikiFade = new Position();
	private Position presFade = new Position();
	private Position logoFade = new Position();

	/**
	 * The handles are kept so render can stop drawing a title once its tween reports isFinished().
	 */
	private Tween loaderTween = null, ikiTween = null, presTween = null, logoTween = null;

	private AnimationController mascotAnim = null;
	/**
	 * Only updateLabel resets mascotStateIndex from 2; the yes state goes back to 0 by itself when
	 * its animation finishes.
	 */
	AnimationController mascotYesAnim = null;
	AnimationController mascotNoAnim = null;
	int mascotStateIndex = 0; // 0=idle, 1=yes, 2=no.
	private TimedAnimation professorAnim = null;

	// Player name panel.
	private Table playerPanel;
	private Label playerLabel;
	private AtlasButton changePlayerButton;

	public IntroScreen() {
		camera = new OrthographicCamera();
		batch = GameContext.batch;
		shapeRenderer = GameContext.shapeRenderer;
		// The stage gets the screen's pixel size and the shared overlay batch, which is also used
		// later to draw the smoke.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);

		// Load the preloader atlas.
		GameContext.assets.load("textures-preloader/pack.atlas");

		// Block until loaded.
		GameContext.assets.manager.finishLoading();

		// The linear filter is applied before any region is read so the scaled title images are
		// smoothed.
		GameContext.assets.applyLinearFilter("textures-preloader/pack.atlas");
		TextureAtlas preloaderAtlas = GameContext.assets.manager.get("textures-preloader/pack.atlas", TextureAtlas.class);

		// Initialize preloader texture regions.
		ikigamesRegion = preloaderAtlas.findRegion("ikigames");
		ikigamesWidth = ikigamesRegion.getRegionWidth() * WorldUnits.unitScale;
		ikigamesHeight = ikigamesRegion.getRegionHeight() * WorldUnits.unitScale;
		// Negative half width centres the image on x = 0, so the camera is centred on the origin;
		// a region 8 units wide starts at x = -4.
		ikigamesOriginX = -ikigamesWidth / 2f;
		ikigamesOriginY = -4f;

		presentsRegion = preloaderAtlas.findRegion("presents");
		presentsWidth = presentsRegion.getRegionWidth() * WorldUnits.unitScale;
		presentsHeight = presentsRegion.getRegionHeight() * WorldUnits.unitScale;
		presentsOriginX = -presentsWidth / 2f;

		logoRegion = preloaderAtlas.findRegion("logo_grande");
		logoWidth = logoRegion.getRegionWidth() * WorldUnits.unitScale;
		logoHeight = logoRegion.getRegionHeight() * WorldUnits.unitScale;
		logoOriginX = -logoWidth / 2f;
		logoOriginY = -10f;

		barRegion = preloaderAtlas.findRegion("barraLoading");
		fillRegion = preloaderAtlas.findRegion("barraRellenoLoading");
		fillWidth = fillRegion.getRegionWidth();

		mascotStillRegion = preloaderAtlas.findRegion("tobinormal");
		professorStillRegion = preloaderAtlas.findRegion("profesorIntro");

		// Background texture regions.
		skyRegion1 = preloaderAtlas.findRegion("cieloDefinitivo1");
		skyWidth = skyRegion1.getRegionWidth() * WorldUnits.unitScale;
		skyHeight = skyRegion1.getRegionHeight() * WorldUnits.unitScale;
		skyOriginX = -skyWidth / 2f;

		skyRegion2 = preloaderAtlas.findRegion("cieloDefinitivo2");

		// Intro sky scroll bounds.
		cloudY = -WorldUnits.halfBaseHeight;
		// The scroll covers exactly one sky height: at the end, cloudY - skyHeight equals
		// -halfBaseHeight, so the second region, drawn below the first, fills the screen from the
		// bottom.
		cloudEndY = -WorldUnits.halfBaseHeight + skyHeight;

		// Intro title tweens.
		// White overlay: full for 1s, then fades out.
		loaderFade.setX(1f);
		// The overlay stays fully white for 1 s, fades to 0 over the next second, and render stops
		// drawing it once the tween finishes at about 2 s.
		loaderTween = Tween.to(loaderFade, 1, 1f).target(0f).ease(Quad.OUT).delay(1f).start(tweenManager);

		// Studio logo: fades in and back out once.
		ikiFade.setX(0f);
		// repeatYoyo(1, 2f) gives a 1 s fade in, a 2 s hold and a 1 s fade out, so the studio logo
		// is gone at about 4 s.
		ikiTween = Tween.to(ikiFade, 1, 1f).target(1f).ease(Quad.OUT).repeatYoyo(1, 2f).start(tweenManager);

		// Presents: yoyo after 1.5s delay.
		presFade.setX(0f);
		// Presents fades in from 1.5 s to 2.5 s, holds 0.5 s and fades out by about 4 s.
		presTween = Tween.to(presFade, 1, 1f).target(1f).ease(Quad.OUT).repeatYoyo(1, 0.5f).delay(1.5f).start(tweenManager);

		// Logo: fades in after 4.5s.
		logoFade.setX(0f);
		// The target of 2 lets the value go past full opacity: render caps alpha at 1 and uses a
		// value above 1.99 as the signal to start lifting the logo, near 7.5 s.
		logoTween = Tween.to(logoFade, 1, 3f).target(2f).ease(Quad.OUT).delay(4.5f).start(tweenManager);

		// Smoke particles.
		smoke = new ParticleEffect();
		smoke.load(Gdx.files.internal("data/particles/smoketrail"), Gdx.files.internal("data/particles"));
		smoke.start();
		// The smoke is drawn later with the stage's batch, so this position is in stage
		// coordinates, not world units.
		smoke.setPosition(420f, 202f);
		// Only the first emitter is changed; continuous keeps the trail emitting for as long as
		// the menu is shown.
		smoke.getEmitters().get(0).setContinuous(true);
		smoke.getEmitters().get(0).setAdditive(false);
		smoke.getEmitters().get(0).setFlip(true, true);
	}

	/**
	 * Falls back to the localized default text when no profile is current, otherwise returns the
	 * current profile's label.
	 */
	private static String currentPlayerName() {
		String playerName = Messages.getMessage("ScenePreloader.12");
		if (GameContext.users.getCurrent() != null) playerName = GameContext.users.getCurrent().label;
		return playerName;
	}

	/**
	 * Called from show before the menu exists, so it always gives input to the stage and resets
	 * the mascot to idle, but returns before touching widgets while playerLabel is still null.
	 */
	private void updateLabel() {
		mascotStateIndex = 0;
		Gdx.input.setInputProcessor(stage);
		if (playerLabel == null) return;
		playerLabel.setText(currentPlayerName());
		if (GameContext.users.getCurrent() != null) {
			changePlayerButton.setVisible(true);
			// With the change button visible the panel sits 5 pixels higher, 295 instead of 290,
			// to make room for it.
			playerPanel.setPosition(732, 295);
		} else {
			changePlayerButton.setVisible(false);
			playerPanel.setPosition(732, 290);
		}
	}

	@Override
	public final void render(final float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// ---- Background sky pass - blending off ----
		batch.disableBlending();
		batch.begin();
		batch.draw(skyRegion1, skyOriginX, cloudY, skyWidth, skyHeight);
		// The second region is stacked directly below the first, so the two scroll together as one
		// tall image.
		batch.draw(skyRegion2, skyOriginX, cloudY - skyHeight, skyWidth, skyHeight);

		// Intro characters - still frames of mascot + professor, moving with the sky scroll.
		if (introPlaying || !preloadDone) {
			batch.enableBlending();
			batch.setColor(1f, 1f, 1f, 1f);
			batch.draw(mascotStillRegion, 510 * WorldUnits.unitScale - WorldUnits.padding, cloudY - skyHeight - 20 * WorldUnits.unitScale, mascotStillRegion.getRegionWidth() * WorldUnits.unitScale, mascotStillRegion.getRegionHeight() * WorldUnits.unitScale);
			batch.draw(professorStillRegion, 112 * WorldUnits.unitScale - WorldUnits.padding, 33 * WorldUnits.unitScale + cloudY - skyHeight, professorStillRegion.getRegionWidth() * WorldUnits.unitScale, professorStillRegion.getRegionHeight() * WorldUnits.unitScale);
		}
		batch.end();

		// ---- White overlay - independent pass ----
		if (loaderTween != null && !loaderTween.isFinished()) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
			shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(1f, 1f, 1f, loaderFade.getX());
			shapeRenderer.rect(-WorldUnits.padding, -WorldUnits.halfBaseHeight, WorldUnits.baseWidth, WorldUnits.baseHeight);
			shapeRenderer.end();
		}

		// ---- Title pass - always open, always starts with enableBlending ----
		batch.enableBlending();
		batch.begin();
		if (ikiTween != null && !ikiTween.isFinished()) {
			batch.setColor(1f, 1f, 1f, ikiFade.getX());
			batch.draw(ikigamesRegion, ikigamesOriginX, ikigamesOriginY, ikigamesWidth, ikigamesHeight);
		}
		if (presTween != null && !presTween.isFinished()) {
			batch.setColor(1f, 1f, 1f, presFade.getX());
			batch.draw(presentsRegion, presentsOriginX, ikigamesOriginY - 2, presentsWidth, presentsHeight);
		}
		// The logo keeps being drawn after the tweens are killed, because logoTween is never set
		// back to null and logoFade keeps its last value.
		if (logoTween != null) {
			batch.setColor(1f, 1f, 1f, Math.min(logoFade.getX(), 1f));
			batch.draw(logoRegion, logoOriginX, logoOriginY, logoWidth, logoHeight);
		}
		// The logo rises at 10 units per second from -10 until it passes -2.5, about 0.75 s; it
		// can end slightly above -2.5 because delta is not clamped.
		if (logoTween != null && logoFade.getX() > 1.99f && logoOriginY < -2.5f) {
			logoOriginY += 10.0f * delta;
		}

		// ---- Loading bar ----
		if (!preloadDone && logoOriginY >= -2.5f) {
			float progress = GameContext.assets.getProgress();
			batch.enableBlending();
			batch.draw(barRegion, -barRegion.getRegionWidth() * WorldUnits.unitScale / 2f, logoOriginY - 2f, barRegion.getRegionWidth() * WorldUnits.unitScale, barRegion.getRegionHeight() * WorldUnits.unitScale);
			// The shared fill region is cropped to the load progress: with a 200 pixel fill and
			// progress 0.5 it becomes 100 pixels wide.
			fillRegion.setRegionWidth((int) (fillWidth * progress));
			// The x offset uses the full fill width, so the left edge stays fixed while the right
			// edge grows.
			batch.draw(fillRegion, -fillWidth * WorldUnits.unitScale / 2f, logoOriginY - 2f, fillRegion.getRegionWidth() * WorldUnits.unitScale, fillRegion.getRegionHeight() * WorldUnits.unitScale);
			// Each AssetManager.update() call advances loading and returns true once everything
			// queued is loaded, which also stops this block from running again.
			preloadDone = GameContext.assets.manager.update();
		}

		// ---- Sky scroll - only during intro ----
		if (introPlaying) cloudY += cloudSpeed * delta;
		if (cloudY > cloudEndY) {
			cloudY = cloudEndY;
			introPlaying = false;
		}

		// ---- Main menu init ----
		if (preloadDone && !menuReady) {
			GameContext.assets.applyLinearFilter("textures-main/pack.atlas");
			TextureAtlas mainAtlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
			skin = GameContext.getSkin(SkinStyle.DEFAULT);

			// Player name panel.
			playerPanel = new Table();
			playerPanel.setWidth(250f);
			playerPanel.setHeight(50f);
			playerPanel.setX(732);
			playerPanel.setY(280);
			playerLabel = new Label(currentPlayerName(), skin);
			playerLabel.setAlignment(Align.center);
			playerLabel.pack();
			playerPanel.add(playerLabel).expand().fill();
			stage.addActor(playerPanel);

			// Change player button.
			changePlayerButton = new AtlasButton("changeplayer", "changeplayer", "changeplayeractivo");
			changePlayerButton.addListener(new PlayersClickListener());
			changePlayerButton.setPosition(760, 280);
			changePlayerButton.pack();
			changePlayerButton.setVisible(false);
			stage.addActor(changePlayerButton);

			// Main button options.
			AtlasButton playButton = new AtlasButton("play", "play", "playactivo");
			playButton.addListener(new MainMenuClickListener(this));
			playButton.setX(797);
			playButton.setY(211);
			playButton.pack();
			stage.addActor(playButton);

			AtlasButton optionsButton = new AtlasButton("options", "options", "optionsactivo");
			optionsButton.addListener(new OptionsPageListener(this));
			optionsButton.setX(767);
			optionsButton.setY(158);
			optionsButton.pack();
			stage.addActor(optionsButton);

			AtlasButton quitButton = new AtlasButton("quit", "quit", "quitactivo");
			quitButton.addListener(new QuitButtonListener(this));
			quitButton.setX(800);
			quitButton.setY(101);
			quitButton.pack();
			stage.addActor(quitButton);
			// Mascot animation.
			Animation mascotIdle = new Animation(0.17f, mainAtlas.findRegions("tobinormal"));
			Animation mascotYes = new Animation(0.05f, mainAtlas.findRegions("tobiyes"));
			Animation mascotNo = new Animation(0.08f, mainAtlas.findRegions("tobino"));
			Animation professor = new Animation(0.08f, mainAtlas.findRegions("profesorIntro"));

			mascotAnim = new AnimationController(mascotIdle, true);
			mascotYesAnim = new AnimationController(mascotYes, false);
			mascotNoAnim = new AnimationController(mascotNo, false);
			professorAnim = new TimedAnimation(professor);
			// Frame durations
			professorAnim.addKeyFrame(1, 1f);
			professorAnim.addKeyFrame(6, 3f);
			professorAnim.addKeyFrame(12, 2.7f);

			mascotStateIndex = 0;

			// menuReady is set before updateLabel, which now finds playerLabel built, shows or
			// hides the change button and gives the stage input.
			menuReady = true;
			updateLabel();

			// Stop the intro tweens.
			tweenManager.killAll();

			// Load the rainbow skin.
			GameContext.getSkin(SkinStyle.RAINBOW);
			GameContext.initialized = true;
		}

		// ---- Tween update - must happen every frame ----
		tweenManager.update(delta);

		// ---- Early return while the sky still scrolls after loading - title already drawn ----
		if (introPlaying && preloadDone) {
			// Speed up the remaining scroll.
			if (cloudSpeed < 2500f) cloudSpeed = 10f;
			batch.end();
			return;
		}

		// ---- Draw main menu character animations ----
		if (mascotAnim != null) {
			TextureRegion drawing;

			// 0 loops the idle animation, 1 plays yes once and falls back to idle, and any other
			// value plays no.
			if (mascotStateIndex == 0) {
				drawing = mascotAnim.getCurrentFrame();
				mascotAnim.update(delta);
			} else if (mascotStateIndex == 1) {
				drawing = mascotYesAnim.getCurrentFrame();
				mascotYesAnim.update(delta);
				if (mascotYesAnim.isFinished()) mascotStateIndex = 0;
			} else {
				drawing = mascotNoAnim.getCurrentFrame();
				mascotNoAnim.update(delta);
			}
			// Mascot.
			batch.enableBlending();
			batch.draw(drawing, 510 * WorldUnits.unitScale - WorldUnits.padding, -20 * WorldUnits.unitScale - WorldUnits.halfBaseHeight, 250f * WorldUnits.unitScale, 300f * WorldUnits.unitScale);
			drawing = professorAnim.getCurrentFrame();
			professorAnim.update(delta);
			batch.draw(drawing, 112 * WorldUnits.unitScale - WorldUnits.padding, 33 * WorldUnits.unitScale - WorldUnits.halfBaseHeight, 100f * WorldUnits.unitScale, 120f * WorldUnits.unitScale);
		}
		batch.end();

		// Menu stage and smoke.
		if (menuReady) {
			// Stage actions use the frame time capped at 1/30 s, so a long frame cannot jump a UI
			// animation far ahead.
			stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
			stage.draw();
			// Render particles after stage.draw() so they appear on top.
			stage.getSpriteBatch().begin();
			smoke.update(delta);
			smoke.draw(stage.getSpriteBatch());
			stage.getSpriteBatch().end();
		}
	}

	@Override
	public final void resize(final int width, final int height) {
		// Both the world camera and the stage are refitted, since titles use world units and menu
		// widgets use stage pixels.
		GameContext.fitCamera(camera, width, height);
		GameContext.fitStage(stage, width, height);
	}

	@Override
	public final void show() {
		GameContext.music.play(MusicTrack.INTRO);
		// Refreshing here shows a new player name when the screen is shown again.
		updateLabel();
	}

	@Override
	public final void hide() {}

	@Override
	public final void pause() {}

	@Override
	public final void resume() {}

	@Override
	public final void dispose() {
		// The batch and shape renderer come from GameContext, so only the stage and the smoke
		// created here are disposed.
		stage.dispose();
		smoke.dispose();
	}

	/** Opens the active player's saved scene, or the player list when no player is active. */
	static void startGame() {
		UserProfile profile;
		if ((profile = GameContext.users.getCurrent()) != null) {
			// A profile saved on the first island resumes through goToLevel with its stored
			// values; any other saved scene is stored as a SceneId ordinal.
			if (profile.scene == SceneId.ISLAND_1.ordinal()) {
				GameContext.game.goToLevel(profile.startValue, profile.defaultLevel);
				return;
			}
			// The saved scene must be a valid index into SceneId.values().
			GameContext.game.changeScene(SceneId.values()[profile.scene]);
			return;
		}
		GameContext.game.changeScene(SceneId.PLAYERS);
	}

	static void openOptions() {
		GameContext.game.changeScene(SceneId.OPTIONS);
	}

	static void quitGame() {
		GameContext.game.changeScene(SceneId.QUIT);
	}

}
