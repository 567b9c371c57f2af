/*
 * Builds and drives the screen shown after a level is won, and records that win in the current
 * user profile. The constructor lays out a scene2d stage once, and each show() resets that layout
 * for the latest win: it shows one trophy, piece or coin reward, turns the score into stars and a
 * rating banner, advances the level, moves earned coins into the game total and saves. render()
 * reads Position objects that running tweens animate, so the panel slides, the banner fades and
 * the unlock label pulses. When Continue is pressed, goToNextScene picks the next scene from the
 * profile state that show() left behind.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Cubic;

import com.game.engine.AnimationController;
import com.a.a.UserProfile;
import com.a.a.GameContext;
import com.a.a.AtlasButton;
import com.a.a.ProfileManager;
import com.a.a.Reward;
import com.a.a.SceneId;
import com.a.a.SkinStyle;
import com.a.a.Position;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

public class VictoryScreen implements Screen {
	private SpriteBatch batch;
	private final Stage stage;

	private TextureRegion awesomeRegion;

	private TextureRegion geniusRegion;

	private TextureRegion greatRegion;

	/**
	 * Runs every tween started by show(); render advances it each frame and show() kills it first
	 * so a replayed screen starts from a clean timeline.
	 */
	private TweenManager tweenManager = new TweenManager();

	/**
	 * Its Y is tweened from 600 to 120 in show() and copied into contentStack's Y every frame,
	 * which is what makes the panel slide in.
	 */
	private Position panelSlider = new Position();

	/**
	 * Its X is the alpha of the rating banner drawn in render, tweened from 0 to 1 with a yoyo so
	 * the banner blinks.
	 */
	Position starFader = new Position();

	/**
	 * Its X becomes the alpha of the unlocked-island label while hasUnlockedIsland is true.
	 */
	private Position pulseFader = new Position();

	private boolean hasUnlockedIsland = false;

	/**
	 * Dance animation drawn in render while showAnimation is true, with its frame time advanced by
	 * the render delta.
	 */
	private AnimationController victoryAnimation;

	private Image headerImage;

	private Image windowImage;

	private Label heading;

	/**
	 * Holds the window art, the reward images and the text table stacked on top of each other; it
	 * is hidden until show() places it.
	 */
	private Table contentStack;

	private Label coinsValue;

	private Label scoreValue;

	private Label unlockedIslandLabel;

	private Image coinChestImage;

	/**
	 * Lit stars for up to five earned stars, stacked over failedStarImages so each slot shows
	 * exactly one of the two.
	 */
	private Image[] starImages = new Image[5];

	private Image[] failedStarImages = new Image[5];

	/**
	 * Index i matches the trophy reward LEVEL_TROPHY_1 plus i, and show() relies on that offset to
	 * pick the image.
	 */
	private Image[] trophyImages = new Image[6];
	/**
	 * Index i matches LEVEL_PIECE_1 plus i, and show() also hides the array through the PIECE_1 to
	 * PIECE_16 range, so it needs one image per piece.
	 */
	private Image[] pieceImages = new Image[16];
	private Image[] islandImages = new Image[6];

	/**
	 * Chooses the banner in render: 0 draws the great region, 1 the genius region, any other value
	 * the awesome region.
	 */
	private int rewardTier = 0;

	private boolean showAnimation = true;


	private ParticleEffect particleEffect;

	/**
	 * One reward per level of each world, indexed by level minus one; world one has 15 levels and
	 * the others 25.
	 */
	private static Reward[] worldOneRewards = new Reward[15];
	private static Reward[] worldTwoRewards = new Reward[25];
	private static Reward[] worldThreeRewards = new Reward[25];
	private static Reward[] worldFourRewards = new Reward[25];
	private static Reward[] worldFiveRewards = new Reward[25];

	private static Reward[] worldSixRewards = new Reward[25];

	/**
	 * Set by show() and read by goToNextScene to send the player to the jackpot scene.
	 */
	boolean jackpot = false;

	private ShapeRenderer shapeRenderer;

	static {
		// Every level pays coins unless a slot below overrides it with a piece.
		for (int i = 0; i < worldOneRewards.length; i += 1) {
			worldOneRewards[i] = Reward.COINS;
		}
		for (int i = 0; i < worldTwoRewards.length; i += 1) {
			worldTwoRewards[i] = Reward.COINS;
		}
		for (int i = 0; i < worldThreeRewards.length; i += 1) {
			worldThreeRewards[i] = Reward.COINS;
		}
		for (int i = 0; i < worldFourRewards.length; i += 1) {
			worldFourRewards[i] = Reward.COINS;
		}
		for (int i = 0; i < worldFiveRewards.length; i += 1) {
			worldFiveRewards[i] = Reward.COINS;
		}
		for (int i = 0; i < worldSixRewards.length; i += 1) {
			worldSixRewards[i] = Reward.COINS;
		}

		worldOneRewards[0] = Reward.PIECE_11;
		worldTwoRewards[1] = Reward.PIECE_8;
		worldTwoRewards[14] = Reward.PIECE_9;
		worldThreeRewards[2] = Reward.PIECE_7;
		worldThreeRewards[15] = Reward.PIECE_10;
		worldFourRewards[3] = Reward.PIECE_12;
		worldFourRewards[16] = Reward.PIECE_13;
		worldFiveRewards[10] = Reward.PIECE_14;

		worldSixRewards[3] = Reward.PIECE_15;
		worldSixRewards[15] = Reward.PIECE_16;

		// The last level of each world gives one of PIECE_1 to PIECE_6, so world one level 15
		// gives PIECE_1 and world six level 25 gives PIECE_6.
		worldOneRewards[worldOneRewards.length - 1] = Reward.PIECE_1;
		worldTwoRewards[worldTwoRewards.length - 1] = Reward.PIECE_2;
		worldThreeRewards[worldThreeRewards.length - 1] = Reward.PIECE_3;
		worldFourRewards[worldFourRewards.length - 1] = Reward.PIECE_4;
		worldFiveRewards[worldFiveRewards.length - 1] = Reward.PIECE_5;

		worldSixRewards[worldSixRewards.length - 1] = Reward.PIECE_6;

	}

	private Table starsTable = null;

	public VictoryScreen() {
		batch = GameContext.batch;
		shapeRenderer = GameContext.shapeRenderer;

		// Shares GameContext's batch, so render must set that batch's projection to the stage
		// camera before drawing with it.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				false, GameContext.batch);
		buildLayout();
		shapeRenderer = GameContext.shapeRenderer;
	}

	private void buildLayout() {
		// The atlas must already be loaded in the asset manager, because get does not load it.
		TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		Skin skin = GameContext.getSkin(SkinStyle.RAINBOW);

		Image backgroundImage = new Image(atlas.findRegion("fondoVictoria"));
		backgroundImage.pack();
		stage.addActor(backgroundImage);

		// Every region with this name becomes a frame, played at 0.07 seconds per frame and
		// looped.
		Array<AtlasRegion> tobiFrames = atlas.findRegions("TobiBaileVictoria");
		victoryAnimation = new AnimationController(new Animation(0.07f, tobiFrames));
		victoryAnimation.setLooping(true);

		windowImage = new Image(atlas.findRegion("ventanaLogros"));
		windowImage.pack();

		AtlasButton button = new AtlasButton("Continue", "botonContinueVictoria", "botonContinueVictoriaActivo");
		// Clicks go through ContinueListener, which is given this screen.
		button.addListener(new ContinueListener(this));
		button.setX(420f);
		button.setY(50f);
		button.pack();
		stage.addActor(button);
		heading = new Label("", skin.get("menuHeading", LabelStyle.class));

		Label scoreCaption = new Label(Messages.getMessage("SceneVictory.11"), skin.get("default", LabelStyle.class));
		scoreCaption.setAlignment(Align.left, Align.bottom);
		scoreValue = new Label("000000", skin.get("victorybonusnumber", LabelStyle.class));
		scoreValue.setAlignment(Align.right, Align.bottom);

		Label coinsCaption = new Label(Messages.getMessage("SceneVictory.15"), skin.get("default", LabelStyle.class));
		coinsCaption.setAlignment(Align.left, Align.bottom);
		coinsValue = new Label("000000", skin.get("victorybonusnumber", LabelStyle.class));
		coinsValue.setAlignment(Align.right, Align.bottom);

		unlockedIslandLabel = new Label(Messages.getMessage("SceneVictory.19"), skin.get("unlockedIsland", LabelStyle.class));
		unlockedIslandLabel.setWrap(false);

		starImages[0] = new Image(atlas.findRegion("estrellaLogros"));
		starImages[1] = new Image(atlas.findRegion("estrellaLogros"));
		starImages[2] = new Image(atlas.findRegion("estrellaLogros"));
		starImages[3] = new Image(atlas.findRegion("estrellaLogros"));
		starImages[4] = new Image(atlas.findRegion("estrellaLogros"));

		// Lit stars start hidden and failed stars start visible, so before show() runs every slot
		// reads as failed.
		for (int i = 0; i < 5; i++) {
			starImages[i].setVisible(false);
			starImages[i].setScaling(Scaling.none);

		}

		failedStarImages[0] = new Image(atlas.findRegion("estrellaLogrosFalla"));
		failedStarImages[1] = new Image(atlas.findRegion("estrellaLogrosFalla"));
		failedStarImages[2] = new Image(atlas.findRegion("estrellaLogrosFalla"));
		failedStarImages[3] = new Image(atlas.findRegion("estrellaLogrosFalla"));
		failedStarImages[4] = new Image(atlas.findRegion("estrellaLogrosFalla"));

		for (int i = 0; i < 5; i++) {
			failedStarImages[i].setVisible(true);
			failedStarImages[i].setScaling(Scaling.none);

		}

		coinChestImage = new Image(atlas.findRegion("monedasCofre"));

		trophyImages[0] = new Image(atlas.findRegion("TrofeoCohete"));
		trophyImages[1] = new Image(atlas.findRegion("TrofeoCopa"));
		trophyImages[2] = new Image(atlas.findRegion("TrofeoCopo"));
		trophyImages[3] = new Image(atlas.findRegion("TrofeoMedalla"));
		trophyImages[4] = new Image(atlas.findRegion("TrofeoNinja"));
		trophyImages[5] = new Image(atlas.findRegion("TrofeoPlaca"));

		pieceImages[0] = new Image(atlas.findRegion("EstrellaGrande"));
		pieceImages[1] = new Image(atlas.findRegion("plataformaPieza"));
		pieceImages[2] = new Image(atlas.findRegion("tamborGrande"));
		pieceImages[3] = new Image(atlas.findRegion("chimeneaGrande"));
		pieceImages[4] = new Image(atlas.findRegion("esferaCristalGrande"));
		pieceImages[5] = new Image(atlas.findRegion("BaseMaqGrande"));
		pieceImages[6] = new Image(atlas.findRegion("pegaGrande"));
		pieceImages[7] = new Image(atlas.findRegion("polvoArcoirisGrande"));
		pieceImages[8] = new Image(atlas.findRegion("chicleGrande"));
		pieceImages[9] = new Image(atlas.findRegion("AguaEstrellaGrande"));
		pieceImages[10] = new Image(atlas.findRegion("tuercasGrandes"));
		pieceImages[11] = new Image(atlas.findRegion("engranajeGrande"));
		pieceImages[12] = new Image(atlas.findRegion("resortesGrandes"));
		pieceImages[13] = new Image(atlas.findRegion("tornillosGrandes"));
		pieceImages[14] = new Image(atlas.findRegion("EsenciaNubesGrande"));
		pieceImages[15] = new Image(atlas.findRegion("coloresGrandes"));

		coinChestImage.setVisible(false);
		coinChestImage.setScaling(Scaling.none);

		for (int i = 0; i < trophyImages.length; i++) {
			trophyImages[i].setVisible(false);
			trophyImages[i].setScaling(Scaling.none);
		}

		for (int i = 0; i < pieceImages.length; i++) {
			pieceImages[i].setVisible(false);
			pieceImages[i].setScaling(Scaling.none);

		}

		islandImages[0] = new Image(atlas.findRegion("unlockedIslaDos"));
		islandImages[1] = new Image(atlas.findRegion("unlockedIslaDos"));
		islandImages[2] = new Image(atlas.findRegion("unlockedIslaTres"));
		islandImages[3] = new Image(atlas.findRegion("unlockedIslaCuatro"));
		islandImages[4] = new Image(atlas.findRegion("unlockedIslaCinco"));
		islandImages[5] = new Image(atlas.findRegion("unlockedIslaSeis"));

		for (int i = 0; i < 6; i++) {
			islandImages[i].setVisible(false);
			islandImages[i].setScaling(Scaling.none);

		}

		// The lit row is stacked over the failed row with the same five cells, so a visible lit
		// star covers the failed star beneath it.
		Table starsAnimTable = new Table();
		starsAnimTable.add(starImages[0]);
		starsAnimTable.add(starImages[1]);
		starsAnimTable.add(starImages[2]);
		starsAnimTable.add(starImages[3]);
		starsAnimTable.add(starImages[4]);

		Table starsFailedTable = new Table();
		starsFailedTable.add(failedStarImages[0]);
		starsFailedTable.add(failedStarImages[1]);
		starsFailedTable.add(failedStarImages[2]);
		starsFailedTable.add(failedStarImages[3]);
		starsFailedTable.add(failedStarImages[4]);

		starsTable = new Table();
		starsTable.stack(starsFailedTable, starsAnimTable);

		Table background = new Table();
		background.setWidth(346f);
		// All reward images share one stack cell, so the screen depends on show() leaving at most
		// one of them visible.
		background.stack(coinChestImage, // 0
				trophyImages[0], // 1
				trophyImages[1], // 2
				trophyImages[2], // 3
				trophyImages[3], // 4
				trophyImages[4], // 5
				trophyImages[5], // 6
				pieceImages[0], // 7
				pieceImages[1], // 8
				pieceImages[2], // 9
				pieceImages[3], // 10
				pieceImages[4], // 11
				pieceImages[5], // 12
				pieceImages[6], // 13
				pieceImages[7], // 14
				pieceImages[8], // 15
				pieceImages[9], // 16
				pieceImages[10], // 17
				pieceImages[11], // 18
				pieceImages[12], // 19
				pieceImages[13], // 20
				pieceImages[14], // 21
				pieceImages[15] // 22
		);

		background.padLeft(-500);

		Table islandLabelTable = new Table();
		islandLabelTable.add(unlockedIslandLabel).colspan(4).right().width(500).padLeft(320);

		Table islandTable = new Table();
		islandTable.stack(islandImages[1], islandImages[2], islandImages[3], islandImages[4], islandImages[5], islandLabelTable);

		// Three-column grid: the heading and star row span all three columns, while the score and
		// coin rows leave the first cell empty so the caption and value fill columns two and
		// three.
		Table foreground = new Table();
		foreground.add(heading).colspan(3).center().padTop(10f);
		foreground.row().padTop(0);
		foreground.add();
		foreground.add(scoreCaption).left();
		foreground.add(scoreValue).right();
		foreground.row();
		foreground.add();
		foreground.add(coinsCaption).left();
		foreground.add(coinsValue).right();
		foreground.row().padTop(10f);
		foreground.add(starsTable).colspan(3).center();
		foreground.row().padTop(0);
		foreground.add(islandTable).colspan(3).right().width(400f);
		foreground.padLeft(360f);

		// Fixed 872 by 296 size; show() moves it to x 78, and its Y is then driven by panelSlider.
		contentStack = new Table();
		contentStack.setWidth(872);
		contentStack.setHeight(296);
		contentStack.stack(windowImage, background, foreground);
		contentStack.setX(0);
		contentStack.setY(0);
		contentStack.setVisible(false);
		stage.addActor(contentStack);

		headerImage = new Image(atlas.findRegion("headerVictoria"));
		headerImage.pack();
		// Pins the header to the top of a 768-pixel-high layout, so its y is 768 minus the
		// header's height.
		headerImage.setPosition(0, 768 - headerImage.getPrefHeight());
		stage.addActor(headerImage);

		awesomeRegion = atlas.findRegion("awesome");
		greatRegion = atlas.findRegion("great");
		geniusRegion = atlas.findRegion("genius");

		// The effect is stepped 100 times before the first draw so it is already in full flow when
		// the screen opens, instead of starting from an empty emitter.
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("data/particles/fancy"), Gdx.files.internal("data/particles"));
		particleEffect.start();
		particleEffect.setPosition(468f, 850);
		for (int i = 0; i < 100; i++) {
			particleEffect.update(Gdx.graphics.getDeltaTime());
		}

	}

	/**
	 * Returns the reward for the profile's current world (startValue) and level (defaultLevel), or
	 * COINS when no profile exists or the world is outside 1 to 6. If defaultLevel is past the
	 * world's page size in LevelPicker.pageSizes, it is clamped to that size and written back to
	 * the profile. startValue and defaultLevel must be at least 1 for the indexing to work. For
	 * example, world 2 level 2 reads worldTwoRewards[1], which is PIECE_8.
	 */
	public static Reward currentReward() {
		Reward result = Reward.COINS;

		UserProfile profile = GameContext.users.getCurrent();
		if (profile == null) {
			profile = ProfileManager.getDefaultProfile();
		}
		if (profile == null) {
			return result;
		}

		if (profile.defaultLevel > LevelPicker.pageSizes[profile.startValue - 1]) {
			profile.defaultLevel = LevelPicker.pageSizes[profile.startValue - 1];
		}

		if (profile.startValue == 1) {
			result = worldOneRewards[profile.defaultLevel - 1];
		} else if (profile.startValue == 2) {
			result = worldTwoRewards[profile.defaultLevel - 1];
		} else if (profile.startValue == 3) {
			result = worldThreeRewards[profile.defaultLevel - 1];
		} else if (profile.startValue == 4) {
			result = worldFourRewards[profile.defaultLevel - 1];
		} else if (profile.startValue == 5) {
			result = worldFiveRewards[profile.defaultLevel - 1];

		} else if (profile.startValue == 6) {
			result = worldSixRewards[profile.defaultLevel - 1];
		}

		assert (result != null);

		// A piece already counted in the profile's counters is not given twice: the counter at the
		// piece's ordinal offset from PIECE_1 is checked, and a positive count turns the reward
		// back into COINS.
		if (result != Reward.COINS
				&& profile.counters[result.ordinal()
						- Reward.PIECE_1.ordinal()] > 0) {
			result = Reward.COINS;
		}

		return result;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Copied before tweenManager.update, so the panel shows the position from the end of the
		// previous update.
		contentStack.setY(panelSlider.getY());

		tweenManager.update(delta);

		stage.getCamera().update();
		batch.setProjectionMatrix(stage.getCamera().combined);
		// The delta is capped at 1/30 of a second, so one long frame cannot jump stage actions
		// forward by more than that.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();

		// The rating banner is drawn after the stage so it sits on top of the panel, centred on a
		// 1024-wide layout: a 400-wide region lands at x 312, y 680.
		batch.begin();
		batch.setColor(1, 1, 1, starFader.getX());
		if (rewardTier == 0) {
			batch.draw(greatRegion, (1024f - greatRegion.getRegionWidth()) / 2f, 680);
		} else if (rewardTier == 1) {
			batch.draw(geniusRegion, (1024f - geniusRegion.getRegionWidth()) / 2f, 680);
		} else {
			batch.draw(awesomeRegion, (1024f - awesomeRegion.getRegionWidth()) / 2f, 680);
		}
		batch.end();
		// Restores full opacity so the banner's fade does not carry over to later draws on the
		// shared batch.
		batch.setColor(1, 1, 1, 1);

		stage.getSpriteBatch().enableBlending();
		stage.getSpriteBatch().begin();
		// Each frame the first emitter gets a random tint and additive blending, and its tint
		// timeline is copied and set again next to the new colour.
		float[] newColor = { MathUtils.random(), MathUtils.random(), MathUtils.random() };
		float[] timeline = particleEffect.getEmitters().get(0).getTint().getTimeline().clone();
		particleEffect.getEmitters().get(0).setAdditive(true);
		particleEffect.getEmitters().get(0).getTint().setColors(newColor);
		particleEffect.getEmitters().get(0).getTint().setTimeline(timeline);
		particleEffect.draw(stage.getSpriteBatch());
		stage.getSpriteBatch().end();

		// The effect is stepped after it is drawn, so each frame shows the state produced by the
		// previous frame's update.
		particleEffect.update(delta);

		if (showAnimation) {
			batch.begin();
			batch.draw(victoryAnimation.getCurrentFrame(), 410, 438);
			batch.end();

			victoryAnimation.update(delta);
		}

		// Only the alpha of the label's own colour is changed, which makes it pulse with
		// pulseFader.
		if (hasUnlockedIsland) {
			Color c = unlockedIslandLabel.getColor();
			c.a = pulseFader.getX();
		}

		// Uses the stage camera, so these rectangles are in layout units: they fill the 200-wide
		// strips left of x 0 and right of x 1024 across the full 768 height.
		shapeRenderer.setProjectionMatrix(stage.getCamera().projection);
		shapeRenderer.setTransformMatrix(stage.getCamera().view);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(Color.BLACK);
		shapeRenderer.rect(-200, 0, 200, 768);
		shapeRenderer.rect(1024, 0, 200, 768);
		shapeRenderer.end();
	}

	@Override
	public void resize(int width, int height) {
		GameContext.fitStage(stage, width, height);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);

		UserProfile profile = GameContext.users.getCurrent();
		if (profile == null) {
			profile = ProfileManager.getDefaultProfile();
		}

		if (profile != null) {
			// The profile's scene is set to the map, so the saved profile no longer points at the
			// level that was just won.
			profile.scene = SceneId.MAP.ordinal();

			tweenManager.killAll();
			contentStack.setVisible(false);
			panelSlider.setY(600f);
			contentStack.setX(78f);
			contentStack.setY(panelSlider.getY());

			Tween.to(panelSlider, 2, 0.50f)
				.target(120f)
				.ease(Cubic.OUT)
				.start(tweenManager);
			contentStack.setVisible(true);

			// Stars are lit from profile.total: a total of 3 lights slots 0 to 2 and leaves 3 and
			// 4 failed; total is then reset to 1 for the next level.
			for (int i = 0; i < starImages.length; i++) {
				starImages[i].setVisible(profile.total > i);
				failedStarImages[i].setVisible(!starImages[i].isVisible());
			}

			profile.total = 1;

			// The star row is hidden on a world's last level (level 15 or later in world one,
			// level 25 or later elsewhere) and shown on every other level.
			if (!(profile.startValue == 1 && profile.defaultLevel >= 15)
					&& !(profile.defaultLevel >= 25)) {
				starsTable.setVisible(true);
			} else {
				starsTable.setVisible(false);
			}

			coinChestImage.setVisible(false);

			for (int i = Reward.PIECE_1.ordinal(); i <= Reward.PIECE_16.ordinal(); i++) {
				pieceImages[i - Reward.PIECE_1.ordinal()].setVisible(false);

			}

			trophyImages[0].setVisible(false);
			trophyImages[1].setVisible(false);
			trophyImages[2].setVisible(false);
			trophyImages[3].setVisible(false);
			trophyImages[4].setVisible(false);
			trophyImages[5].setVisible(false);

			// Trophies win over pieces: when any trophy message is pending, the first one in enum
			// order is shown, cleared and marked in progress, and no piece is shown.
			boolean trophyWon = false;
			if (profile.hasMessage(Reward.LEVEL_TROPHY_1)
					|| profile.hasMessage(Reward.LEVEL_TROPHY_2)
					|| profile.hasMessage(Reward.LEVEL_TROPHY_3)
					|| profile.hasMessage(Reward.LEVEL_TROPHY_4)
					|| profile.hasMessage(Reward.LEVEL_TROPHY_5)
					|| profile.hasMessage(Reward.LEVEL_TROPHY_6)) {
				trophyWon = true;
			}

			heading.setText("");
			boolean pieceWon = false;

			if (trophyWon) {
				Gdx.app.log("SceneVictory", "Has trophy");
				for (int i = Reward.LEVEL_TROPHY_1.ordinal(); i <= Reward.LEVEL_TROPHY_6.ordinal(); i++) {
					if (profile.hasMessage(Reward.values()[i])) {
						trophyImages[i - Reward.LEVEL_TROPHY_1.ordinal()].setVisible(true);
						profile.cancelMessage(Reward.values()[i]);
						profile.progress[i - Reward.LEVEL_TROPHY_1.ordinal()] = 1;
						break;
					}
				}
				heading.setText(Messages.getMessage("SceneVictory.51"));
			} else {
				// Without a trophy, the first pending piece message is shown and cleared.
				for (int i = Reward.LEVEL_PIECE_1.ordinal(); i <= Reward.LEVEL_PIECE_16.ordinal(); i++) {
					if (profile.hasMessage(Reward.values()[i])) {
						pieceImages[i - Reward.LEVEL_PIECE_1.ordinal()].setVisible(true);
						profile.cancelMessage(Reward.values()[i]);
						pieceWon = true;
						break;
					}
				}
				heading.setText(Messages.getMessage("SceneVictory.52"));
			}

			// With neither a trophy nor a piece, the coin chest is shown and 15 coins are added to
			// this win's count.
			if (!pieceWon && !trophyWon) {
				coinChestImage.setVisible(true);
				heading.setText(Messages.getMessage("SceneVictory.50"));
				profile.count += 15;
			}

			// Any trophy and piece messages still pending are cleared too, so only one reward is
			// shown and the rest do not reappear on a later win.
			for (int i = Reward.LEVEL_PIECE_1.ordinal(); i <= Reward.LEVEL_PIECE_16.ordinal(); i++) {
				if (profile.hasMessage(Reward.values()[i])) {
					profile.cancelMessage(Reward.values()[i]);
				}
			}

			for (int i = Reward.LEVEL_TROPHY_1.ordinal(); i <= Reward.LEVEL_TROPHY_6.ordinal(); i++) {
				if (profile.hasMessage(Reward.values()[i])) {
					profile.cancelMessage(Reward.values()[i]);
				}
			}

			scoreValue.setText(String.valueOf(profile.pending));
			coinsValue.setText(String.valueOf(profile.count));

			starFader.setX(0);
			// The banner fades in after half a second with a bounce and then swings back and forth
			// through six more repeats.
			Tween.to(starFader, 1, 0.1f).target(1).ease(Bounce.OUT).repeatYoyo(6, 0.0f).delay(0.5f).start(tweenManager);
			Tween.call(new NoOpTweenCallback()).delay(2.0f).start(tweenManager);

			// Rating thresholds on the pending score: 1200 gives tier 1, 700 gives tier 2, and 300
			// gives tier 0.
			if (profile.pending >= 1000) {
				rewardTier = 1;
			} else if (profile.pending >= 500) {
				rewardTier = 2;
			} else {
				rewardTier = 0;
			}

			// Computed before the level is advanced: a jackpot needs the won level to be a
			// multiple of 3 and the world's done value not to be past it, so level 6 with done 6
			// qualifies but level 6 with done 8 does not.
			jackpot = profile.defaultLevel % 3 == 0 && profile.done[profile.startValue - 1] <= profile.defaultLevel;

			// Moves to the next level and raises the world's done value to it if it is higher, so
			// done tracks the furthest level reached.
			profile.defaultLevel++;
			if (profile.done[profile.startValue - 1] < profile.defaultLevel) {
				profile.done[profile.startValue - 1] = profile.defaultLevel;
			}

			// The score is added to elapsed and the coins move into the game's total; both pending
			// values are then zeroed so a second show() cannot count them again.
			profile.elapsed += profile.pending;
			GameContext.addCoins(profile.count);
			profile.count = 0;
			profile.pending = 0;

			pulseFader.setX(0);
			Tween.to(pulseFader, 1, 0.3f).target(1).ease(Cubic.OUT).repeatYoyo(8, 0.2f).delay(0.5f).start(tweenManager);

			// updateTimers reports whether an island was unlocked, which drives the label and its
			// pulse in render.
			hasUnlockedIsland = profile.updateTimers();

			for (int i = 0; i < islandImages.length; i++) {
				islandImages[i].setVisible(false);
			}

			unlockedIslandLabel.setVisible(hasUnlockedIsland);

			if (hasUnlockedIsland) {
				// The first pending unlock message picks its image: MAP_UNLOCKED_2 maps to
				// islandImages[1], and so on up to MAP_UNLOCKED_6 at index 5.
				for (int i = Reward.MAP_UNLOCKED_2.ordinal(); i <= Reward.MAP_UNLOCKED_6.ordinal(); i++) {
					if (profile.hasMessage(Reward.values()[i])) {
						islandImages[i - Reward.MAP_UNLOCKED_2.ordinal() + 1].setVisible(true);
						break;
					}
				}
			}


			// Saves after all the profile changes above, so the level advance, coins and cleared
			// messages are stored together.
			GameContext.users.save();
		}

		Gdx.app.log("SCENE-VICTORY", "Requesting GC");
		System.gc();

	}

	@Override
	public void hide() {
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
		particleEffect.dispose();
	}

	/**
	 * Leaves the victory screen: to the map or the ending once a world is finished,
	 * otherwise to the jackpot, the boss chat or the next level.
	 */
	static void goToNextScene(VictoryScreen screen) {
		// Reads the profile after show() has already advanced it. Finishing world one's level 15
		// leaves defaultLevel at 16 and done[0] at 16, so that world counts as finished.
		boolean worldFinished = false;
		boolean bossChat = false;

		UserProfile profile = GameContext.users.getCurrent();
		if (profile == null) {
			profile = ProfileManager.getDefaultProfile();
		}

		if (profile != null) {
			if (profile.startValue == 1 && profile.defaultLevel >= 15) {
				worldFinished = profile.done[0] > 15;
			} else if (profile.startValue > 1 && profile.defaultLevel >= 25) {
				worldFinished = profile.done[profile.startValue - 1] > 25;
			}

			// The boss chat happens in worlds 2 to 6 when defaultLevel is 2 or 14, which means
			// level 1 or level 13 was just won, and only while done[5] is at most 25.
			bossChat = profile.startValue >= 2 && profile.startValue <= 6
					&& (profile.defaultLevel == 2 || profile.defaultLevel == 14)
					&& profile.done[5] <= 25;
		}

		// Priority order: a finished world comes first, then the jackpot, then the boss chat, and
		// otherwise the selected level. Without a profile worldFinished stays false, so the
		// profile is never read below.
		if (!worldFinished) {
			if (!screen.jackpot) {
				if (!bossChat) {
					GameContext.game.goToSelectedLevel();
					return;
				}
				GameContext.game.changeScene(SceneId.BOSS_CHAT);
				return;
			}
			GameContext.game.changeScene(SceneId.JACKPOT);
			return;
		}

		// Finishing worlds 1 to 5 returns to the map, while finishing world 6 or higher goes to
		// the ending.
		if (profile.startValue < 6) {
			GameContext.game.changeScene(SceneId.MAP);
			return;
		}
		GameContext.game.changeScene(SceneId.ENDING);
	}

}
