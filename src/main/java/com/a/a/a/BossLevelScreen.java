/*
 * Runs a boss stage on top of the base level screen: a three-part boss crosses the play area on
 * tweens driven by the static shared TweenManager, and the player must hit it three times before
 * running out of lives. loadBossLevel must run before show, because show spawns the player at the
 * start point it records and startRun needs the boss entities it looks up. Each render frame steps
 * the world, moves the boss bodies to the tweened position, counts any hit flagged in
 * GameContext.bossHit, and draws the boss, its particle trails and the HUD counters. A hit leads
 * to returnToStart or destroyBoss, and onFailed absorbs failures until the lives run out.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.CircleBody;
import com.a.a.BoxBody;
import com.a.a.ContactAction;
import com.a.a.SkinStyle;
import com.a.a.GameContext;
import com.a.a.GameEvent;
import com.a.a.Rebounder;
import com.a.a.UserProfile;
import com.a.a.MusicTrack;
import com.a.a.Entity;
import com.a.a.EffectType;
import com.a.a.SceneId;
import com.a.a.SoundEffect;
import com.a.a.TaskStatus;
import com.a.a.Position;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

public class BossLevelScreen extends LevelScreen {
	
	// Boss movement and status
	public static TweenManager shared = new TweenManager();
	/**
	 * Boss position while running; the move tweens, the defeat drop and the sprite draw all use it
	 * when jumping is false.
	 */
	Position position = new Position();
	/**
	 * Hover position while jumping is true; updateBodies and render read this instead of position
	 * during that phase.
	 */
	Position targetPosition = new Position();
	/**
	 * Only X is used: the sprite alpha during the defeat animation, tweened from 1 to 0.
	 */
	Position fade = new Position();
	/**
	 * Only X is used: the sprite rotation in degrees during the defeat animation.
	 */
	Position rotation = new Position();
	/**
	 * Only X is used: the red flash alpha after a hit, which render reads while blinking is true.
	 */
	Position blink = new Position();
	Tween moveTween;
	/**
	 * Index 0 is the sprite box that render and startRun position and flip; indexes 1 and 2 are
	 * the extra bodies placed around it by updateBodies.
	 */
	Entity[] bossParts;
	protected boolean jumping = false;
	protected boolean facingLeft = false;
	TextureRegion bossRegion;
	protected float bossWidth, bossHeight, offsetX, offsetY;
	/**
	 * Counts from 0 to 3; once it reaches 3, render stops moving the boss and draws the defeat
	 * animation instead.
	 */
	int hits = 0; 
	int maxLives = 3;
	/**
	 * maxLives is declared first, so this starts at 3.
	 */
	int lives = maxLives;
	protected Label hitsLabel;
	protected Label livesLabel;
	
	// Spawn
	float startX, startY;
	/**
	 * Respawn point after a hit; onFailed moves the player back here while lives remain.
	 */
	float spawnX, spawnY;
	
	// Particle effects
	ParticleEffect ratEffect;
	/**
	 * Screen coordinates of the rocket trail, recomputed every frame from the boss box position.
	 */
	float effectX = 0;
	float effectY = 0;
	/**
	 * Loaded but not started until checkHit registers a hit, then placed at the player.
	 */
	ParticleEffect hitEffect;
	
	// Boss object and its bodies
	Rebounder leftBox;
	CircleBody leftBody;
	CircleBody rightBody;
	
	// Blink
	protected boolean blinking = false;
	
	// Boss hits icon
	protected Image lifeIcon;
	
	// Starting message
	protected TutorialOverlay dialog = new TutorialOverlay();
	private StackAction dismissCallback = new StackAction(this);

	public BossLevelScreen() {
		// Builds two HUD badges at fixed stage coordinates on a 1024-wide area: a lives badge near
		// the top right and a boss-hits badge below it, each a Table stacking a base image, an
		// icon padded to the left and a label padded to the right.
		Image base = new Image(GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class).findRegion("baseIntentosIkiesfera"));
		base.setX(850);
		base.setY(700);
		base.setWidth(143);
		base.setHeight(59);
		base.setScaling(Scaling.none);
		base.pack();
		Image attemptsIcon = new Image(GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class).findRegion("IntentosIkiesfera"));
		attemptsIcon.setX(830);
		attemptsIcon.setY(680);
		attemptsIcon.setWidth(97);
		attemptsIcon.setHeight(92);
		attemptsIcon.setScaling(Scaling.none);
		attemptsIcon.pack();
		Image hitsBase = new Image(GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class).findRegion("baseIntentosIkiesfera"));
		hitsBase.setX(850);
		hitsBase.setY(620);
		hitsBase.setScaling(Scaling.none);
		lifeIcon = new Image(GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class).findRegion(LevelPicker.bossIconRegion(0)));
		lifeIcon.setX(830);
		lifeIcon.setY(600);
		lifeIcon.setScaling(Scaling.none);
		livesLabel = new Label("", GameContext.getLabelStyle(SkinStyle.RAINBOW));
		livesLabel.setText(String.valueOf(lives));
		livesLabel.setX(940);
		livesLabel.setY(730);
		hitsLabel = new Label("", GameContext.getLabelStyle(SkinStyle.RAINBOW));
		// Shows remaining boss hits, so with no hits yet it reads 3/3.
		hitsLabel.setText(String.valueOf(3 - hits) + "/3");
		hitsLabel.setX(920);
		hitsLabel.setY(650);
		Table iconTable = new Table();
		iconTable.add(attemptsIcon);
		iconTable.padRight(80);
		Table attempts = new Table();
		attempts.add(livesLabel);
		attempts.padTop(-10);
		attempts.padLeft(50);
		Table topTable = new Table();
		topTable.setX(830);
		topTable.setY(680);
		topTable.setWidth(143);
		topTable.setHeight(59);
		// stack layers the three actors in the same cell, so the label sits on top of the icon and
		// base image.
		topTable.stack(base, iconTable, attempts);
		stage.addActor(topTable);
		// boss hits
		Table bossIcon = new Table();
		bossIcon.add(lifeIcon);
		bossIcon.padRight(80);
		Table hitsTable = new Table();
		hitsTable.add(hitsLabel);
		hitsTable.padTop(-3);
		hitsTable.padLeft(50);
		Table bossLife = new Table();
		bossLife.setX(830);
		bossLife.setY(600);
		bossLife.setWidth(143);
		bossLife.setHeight(59);
		bossLife.stack(hitsBase, bossIcon, hitsTable);
		stage.addActor(bossLife);
		// particles
		ratEffect = new ParticleEffect();
		// The rocket trail is started once and runs for the life of the screen; only its position
		// and emitter angle change later.
		ratEffect.load(Gdx.files.internal("data/particles/ratrocket"), Gdx.files.internal("data/particles"));
		ratEffect.start();
		ratEffect.setPosition(0, 0);
		// Attached particles follow the effect when setPosition moves it, so the trail stays with
		// the boss.
		ratEffect.getEmitters().get(0).setAttached(true);
		hitEffect = new ParticleEffect();
		hitEffect.load(Gdx.files.internal("data/particles/rathit"), Gdx.files.internal("data/particles"));		
		position.setX(-50);
		levelTrack = MusicTrack.LEVEL_BOSS;
	}

	/**
	 * Hands input back to the screen's multiplexer.
	 */
	protected final void resetInputProcessor() {
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	/**
	 * Clears the per-run flags before loading, so a reload does not carry over a jump, a facing
	 * direction or a flash from the previous attempt.
	 */
	public void loadBossLevel(String levelFile) {
		jumping = false;
		facingLeft = false;
		blinking = false;
		effectX = 0;
		effectY = 0;
		loadLevel(levelFile);		
		// remember player start
		startX = world.getMainEntity().positionX;
		startY = world.getMainEntity().positionY;
		// get boss from world
		bossParts = new Entity[3];
		bossParts[0] = world.findEntityByName("box-jefe");
		bossParts[1] = world.findEntityByName("body-jefe-1");
		bossParts[2] = world.findEntityByName("body-jefe-2");
		for (int i = 0; i < bossParts.length; i++) {
			// Marking every part with BOSSHIT is what lets contacts with the boss set
			// GameContext.bossHit, which checkHit consumes.
			assert (bossParts[i] != null);
			// mark as boss hit contact
			bossParts[i].setAction(ContactAction.BOSSHIT);
		}
		// region for rats
		bossRegion = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class).findRegion(bossParts[0].sprite.getRegionName());
		// Sprite size in world units; the negative half offsets centre the drawn sprite on
		// position.
		bossWidth = bossRegion.getRegionWidth() * WorldUnits.unitScale;
		bossHeight = bossRegion.getRegionHeight() * WorldUnits.unitScale;
		offsetX = -bossWidth / 2;
		offsetY = -bossHeight / 2;
		
		// boss object and its bodies
		leftBox = world.getMobileEntity(0);
		leftBody = (CircleBody) leftBox.link.getPairFirst();
		rightBody = (CircleBody) leftBox.link.getPairSecond();		
		// reset particles and position
		ratEffect.setPosition(0, 0);
		position.setX(-50);
	}
	
	/**
	 * Each call reverses the direction: facingLeft is toggled, the sprite flip follows it, and the
	 * boss is placed 20 units past the padding on one side with a random y between -8 and 0.
	 */
	public void startRun() {
		// flip rats
		shared.killAll();
		facingLeft = !facingLeft;
		bossParts[0].sprite.setFlipped(!facingLeft);
		if (facingLeft) {
			position.setX(-WorldUnits.padding - 20);
			position.setY(MathUtils.random() * -8);
			// Points the trail emitter around 180 degrees when facing left and around 0 degrees
			// otherwise.
			ratEffect.getEmitters().get(0).getAngle().setHigh(170, 190);
			ratEffect.getEmitters().get(0).getAngle().setLow(180);
		} else {
			position.setX(WorldUnits.padding + 20);
			position.setY(MathUtils.random() * -8);
			ratEffect.getEmitters().get(0).getAngle().setHigh(10, -10);
			ratEffect.getEmitters().get(0).getAngle().setLow(0);
		}
		bossParts[0].setPosition(position.getX(), position.getY());
		// calculate end position
		float y = (MathUtils.random() * 30) - 15;
		// launch tween
		moveTween = Tween.to(position, 1, 1.0f).target(y).ease(Cubic.IN).start(shared);
		moveTween.setCallback(new BossTweenCallback(this));
	}
	
	/**
	 * Copies the current position into targetPosition and bobs it by one unit; repeatYoyo(5, 0)
	 * plays the one-second tween six times, out and back, before HoverFinishedCallback runs.
	 */
	protected void startJump() {
		// flying rats
		shared.killAll();
		jumping = true;
		targetPosition.setX(position.getX());
		targetPosition.setY(position.getY());
		Tween.to(targetPosition, 2, 1.0f).target(targetPosition.getY() + 1.0f).ease(Cubic.INOUT).repeatYoyo(5, 0).start(shared).setCallback(new HoverFinishedCallback(this));
	}
	
	/**
	 * Resumes from the hover point by copying targetPosition into position, then tweens it
	 * baseWidth + 20 units further in the facing direction, positive x when facing left and
	 * negative otherwise.
	 */
	public void returnToStart() {
		shared.killAll();
		jumping = false;
		position.setX(targetPosition.getX());
		position.setY(targetPosition.getY());
		float destination = position.getX() + WorldUnits.baseWidth + 20;
		if (!facingLeft) {
			destination = position.getX() - WorldUnits.baseWidth - 20;
		}
		Tween.to(position, 1, 1.0f).target(destination).ease(Cubic.IN).start(shared).setCallback(new TweenCompleteListener(this));		
	}
	
	/**
	 * Turns off collisions on all three parts and disables the box so no further hits register,
	 * then animates the defeat; render switches to the defeat drawing because hits is already 3.
	 */
	public final void destroyBoss() {
		GameContext.sound.play(SoundEffect.DESTROYBOSS);
		shared.killAll();
		for (int i = 0; i < bossParts.length; i++)bossParts[i].setCollisionable(false);
		bossParts[0].setEnabled(false);
		// The defeat drawing reads only position, so a boss caught mid-hover must first be moved
		// to its hover point.
		if (jumping) {
			position.setX(targetPosition.getX());
			position.setY(targetPosition.getY());
		}
		jumping = false;
		// FX the boss
		fade.setX(1);
		// The defeat effect fades alpha from 1 to 0, rotates the sprite up to 720 degrees (two
		// turns) through rotation, and drops y to -30, all over one second.
		Tween.to(fade, 1, 1.0f).target(0).ease(Cubic.IN).start(shared);
		rotation.setX(0);
		Tween.to(rotation, 1, 1.0f).target(720).ease(Cubic.IN).start(shared);
		Tween.to(position, 2, 1.0f).target(-30).ease(Cubic.IN).start(shared).setCallback(new NoOpTweenCallback());
		
	}
	
	/**
	 * Keeps the two extra bodies at fixed offsets from the box, mirrored by direction. Example
	 * with the box at (0, 0) facing left: body 1 at (3.15, 0.31), body 2 at (2.03, -0.76); facing
	 * right the x offsets become -3.15 and -2.03.
	 */
	protected void updateBodies() {
		float offset1 = 3.1499999f;
		float offset2 = 2.0299997f;
		if (!facingLeft) {
			// back direction
			offset1 = -3.1499999f;
			offset2 = -2.0299997f;
		}
		// Follows whichever point is animating: position while running, targetPosition while
		// hovering.
		if (!jumping) {
			bossParts[0].setPosition(position.getX(), position.getY());
			bossParts[1].setPosition(position.getX() + offset1, position.getY() + 0.30999994f);
			bossParts[2].setPosition(position.getX() + offset2, position.getY() - 0.75999975f);		
		} else {
			bossParts[0].setPosition(targetPosition.getX(), targetPosition.getY());
			bossParts[1].setPosition(targetPosition.getX() + offset1, targetPosition.getY() + 0.30999994f);
			bossParts[2].setPosition(targetPosition.getX() + offset2, targetPosition.getY() - 0.75999975f);
		}
	}
	
	/**
	 * Hits are counted from the global GameContext.bossHit flag, which is cleared here so
	 * one contact counts only once. The third hit destroys the boss and sets the level to SUCCESS.
	 */
	protected void checkHit() {
		// only react when the boss was hit
		if (!GameContext.bossHit)return;
		GameContext.sound.play(SoundEffect.HITBOSS);
		// Example: the first hit takes hits from 0 to 1 and the label from 3/3 to 2/3.
		hits++;
		hitsLabel.setText(String.valueOf(3 - hits) + "/3");
		// Cleared after counting so one contact adds one hit rather than one per frame.
		GameContext.bossHit = false;
		// trigger blood pool
		hitEffect.start();
		hitEffect.setPosition(WorldUnits.toScreenX(world.getMainEntity().positionX), WorldUnits.toScreenY(world.getMainEntity().positionY));		
		if (hits >= 3) {
			destroyBoss();
			world.setState(TaskStatus.SUCCESS);
		} else {
			// A hit that is not the last sends the boss away, restarts the level and respawns the
			// player at a random x in [-10, 10) at the same height.
			returnToStart();
			// reset player to a random x position
			restartLevel();
			spawnX = MathUtils.random() * 20 - 10;
			spawnY = world.getMainEntity().positionY;
			world.getMainEntity().setPosition(spawnX, spawnY);
			blink.setX(1);
			// Runs 0.05 s from 1 to 0, played nine times with yoyo, so the red flash pulses for
			// about 0.45 s.
			Tween.to(blink, 1, 0.05f).target(0).repeatYoyo(8, 0).ease(Linear.INOUT).start(shared);
			blinking = true;
		}
	}
	
	/**
	 * Sets INIT before world.reset and READY after it; attempt is incremented, which lets render
	 * show the lost animation in INIT on later attempts.
	 */
	protected void restartLevel() {
		GameContext.effects.clear();
		world.setState(TaskStatus.INIT);
		world.reset();
		paused = false;
		attempt++;
		levelLoaded = false;
		loadingNext = false;
		Gdx.input.setInputProcessor(inputMultiplexer);
		toolbar.resetButtons();
		world.setState(TaskStatus.READY);
	}
	
	@Override
	protected void onFailed() {
		// Only a FAILED world costs a life; any other state goes straight to the base handling.
		if (world.getState() == TaskStatus.FAILED) {
			// keep track of lives
			restartLevel();
			toolbar.resetButtons();
			if (gameOver.isShowing()) {
				gameOver.hide();	
			}
			lives--;
			// With maxLives at 3, the third failure takes lives from 1 to 0, resets lives and hits
			// with their labels, and passes control to the base failure handling.
			if (lives <= 0) {
				// no more lives left
				lives = maxLives;
				hits = 0;
				livesLabel.setText(String.valueOf(lives));
				hitsLabel.setText(String.valueOf(3 - hits) + "/3");
				super.onFailed();
			} else {
				// try again
				GameContext.sound.play(SoundEffect.LEVEL_LOST);				
				livesLabel.setText(String.valueOf(lives));
				// just move player to spawn
				world.getMainEntity().setPosition(spawnX, spawnY);
			}
		} else {
			super.onFailed();
		}
	}
	
	@Override
	protected final void applyHints() {
		super.applyHints();
		UserProfile profile = GameContext.users.getCurrent();
		if (profile == null)profile = GameContext.users.getDefaultProfile();
		if (profile != null) {
			profile.pending = 2500;
			profile.count = 20;
		}				
	}
	
	@Override
	public final void onLevelEnd() {
		// Runs once per success: render calls it only while levelLoaded is false, and it sets
		// levelLoaded to true at the end.
		applyHints();
		GameContext.effects.deactivateType(EffectType.IMPULSEFIREINITIAL);
		GameContext.effects.deactivateType(EffectType.INVINCIBLE);
		prizeFx.launchPrize(world.getMainEntity().body.getPosition());
		world.getMainEntity().setCollisionable(false);
		savedProcessor = null;
		// Input is cleared and savedProcessor dropped so the player cannot act while the result
		// panel is shown.
		Gdx.input.setInputProcessor(null);
		resultPanel.showResult(false);
		levelLoaded = true;
	}
	
	@Override
	public void show() {
		super.show();
		UserProfile profile = GameContext.users.getCurrent();
		if (profile == null) {
			profile = GameContext.users.getDefaultProfile();
		}
		if (profile != null) {
			// Records this boss scene in the profile, falling back to the default profile when
			// there is no current one.
			profile.scene = SceneId.LEVEL_RUN_BOSS_1.ordinal();
		}
		
		// Every show starts a fresh fight: full lives, no hits, and the player at the start point
		// recorded by loadBossLevel.
		lives = maxLives;
		hits = 0;
		livesLabel.setText(String.valueOf(lives));
		hitsLabel.setText(String.valueOf(3 - hits) + "/3");
		spawnX = startX;
		spawnY = startY;
		world.getMainEntity().setPosition(spawnX, spawnY);
		if (GameContext.music.currentTrack != levelTrack) {
			GameContext.music.play(levelTrack);
		}
		// Cleared before the run starts so a stale flag cannot count as a hit on the first frame.
		GameContext.bossHit = false;
		// start the boss and set the scene title
		startRun();		
		helpOverlay.titleLabel.setText(Messages.getMessage("SceneLevelRunBoss1.0"));
		// init contextual dialog
		String playerName = "";
		UserProfile playerProfile = GameContext.users.getCurrent();
		if (playerProfile == null) {
			playerProfile = GameContext.users.getDefaultProfile();
		}
		if (playerProfile != null) {
			playerName = playerProfile.label;
		}
		
		toolbar.show();
	    dialog.hideTutorialArrows();
	    dialog.clearMask();
	    dialog.titleLabel.setVisible(false);
	    dialog.clickToContinue.setVisible(false);
	    // Centres the continue button and window horizontally on the 1024-wide stage.
	    dialog.continueButton.setX((1024 - dialog.continueButton.getPrefWidth()) / 2);
	    dialog.continueButton.setY(230);
	    dialog.continueButton.setVisible(true);
	    dialog.windowImage.setX((1024 - dialog.windowImage.getPrefWidth()) / 2);
	    dialog.windowImage.setY(200);
	    dialog.windowImage.setVisible(true);
	    dialog.messageLabel.setColor(Color.BLACK);
	    dialog.messageLabel.setWidth(345);
	    // The intro text is built from the player name, message strings, the hit count 3 and
	    // maxLives.
	    dialog.showMessage(playerName +
	    		Messages.getMessage("SceneLevelRunBoss1.19") +
				Messages.getMessage("SceneLevelRunBoss1.20") + 3 + 
				Messages.getMessage("SceneLevelRunBoss1.21") +
				Messages.getMessage("SceneLevelRunBoss1.22") + 
				maxLives +
				Messages.getMessage("SceneLevelRunBoss1.23") +
				Messages.getMessage("SceneLevelRunBoss1.24"), 490, 555, DialogAction.CLOSE);
	    dialog.setDismissCallback(dismissCallback);
		stage.unfocusAll();
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		world.setState(TaskStatus.READY);
		// Taken last, after the base show and the dialog setup, so it stores whatever input
		// processor those left in place.
		savedProcessor = Gdx.input.getInputProcessor();
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// dialog viewport
		GameContext.fitStage(dialog.stage, width, height);
	}
	
	@Override
	public void render(float delta) {		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// update camera
		camera.update();
		batch.setProjectionMatrix(camera.combined);		
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		// While the next level is loading, only the scene and timers update; the world, the state
		// machine and the boss are skipped.
		if (loadingNext) {
			drawScene(delta);
			TimerHub.updateAll(delta);
			return;
		}
		
		// update
		stepWorld(delta);
		drawScene(delta);
		// state machine
		switch(world.getState()) {
		case SUCCESS :
			if (!levelLoaded)onLevelEnd();
			// FX level success
			resultPanel.renderFrame(delta);
			break;
		case INIT :
			if(attempt > 1)lostAnimation.renderLetters(delta);
			break;
		case FAILED :
			// The explosion is centred on the main entity's body by subtracting half its width and
			// height.
			explosionAnim.play();				        
	        explosionActive = true;
	        explosionX = world.getMainEntity().body.getPosition().x - explosionWidth / 2F;
	        explosionY = world.getMainEntity().body.getPosition().y - explosionHeight / 2F;
	        // level failed
			onFailed();
			break;			
		default:
			break;
		}
		// draw the boss
		if (hits < 3) {
			updateBodies();
			checkHit();
			// The rocket trail sits 0.9 world units behind the boss, so the sign flips with
			// direction. It is mapped to HUD space the same way as the blood pool.
			if (facingLeft)effectX = WorldUnits.toScreenX(((BoxBody)bossParts[0]).positionX - 0.9f);
			else effectX = WorldUnits.toScreenX(((BoxBody)bossParts[0]).positionX + 0.9f);
			effectY = WorldUnits.toScreenY(((BoxBody)bossParts[0]).positionY - 0.9f);
			ratEffect.setPosition(effectX, effectY);
			// draw 'shade'
			float[] tint = new float[]{0, 0, 0};
			float[] time = new float[]{0};
			float[] oldTint = ratEffect.getEmitters().get(0).getTint().getColors().clone();
			float[] oldTime = ratEffect.getEmitters().get(0).getTint().getTimeline().clone();
			stage.getSpriteBatch().begin();
			ratEffect.getEmitters().get(0).setAdditive(false);
			ratEffect.getEmitters().get(0).getTint().setColors(tint);
			ratEffect.getEmitters().get(0).getTint().setTimeline(time);
			ratEffect.draw(stage.getSpriteBatch());
			ratEffect.getEmitters().get(0).setAdditive(true);
			ratEffect.getEmitters().get(0).getTint().setColors(oldTint);
			ratEffect.getEmitters().get(0).getTint().setTimeline(oldTime);
			ratEffect.draw(stage.getSpriteBatch());
			stage.getSpriteBatch().end();
			ratEffect.update(delta);
			batch.begin();
			// flash boss
			if (blinking)batch.setColor(1, 0, 0, blink.getX());
			if (!jumping) {
				if (facingLeft)batch.draw(bossRegion, position.getX() + offsetX, position.getY() + offsetY, bossWidth, bossHeight);
				else batch.draw(bossRegion, position.getX() + offsetX + bossWidth, position.getY() + offsetY, -bossWidth, bossHeight);
			} else {
				if (facingLeft)batch.draw(bossRegion, targetPosition.getX() + offsetX, targetPosition.getY() + offsetY, bossWidth, bossHeight);
				else batch.draw(bossRegion, targetPosition.getX() + offsetX + bossWidth, targetPosition.getY() + offsetY, -bossWidth, bossHeight);
			}			
			// Resets the batch colour so the red flash does not tint later draws.
			batch.setColor(1, 1, 1, 1);
			batch.end();
			// draw blood explosion
			oldTint = hitEffect.getEmitters().get(0).getTint().getColors().clone();
			oldTime = hitEffect.getEmitters().get(0).getTint().getTimeline().clone();
			stage.getSpriteBatch().begin();
			hitEffect.getEmitters().get(0).setAdditive(false);
			hitEffect.getEmitters().get(0).getTint().setColors(tint);
			hitEffect.getEmitters().get(0).getTint().setTimeline(time);
			hitEffect.draw(stage.getSpriteBatch());
			hitEffect.getEmitters().get(0).setAdditive(true);
			hitEffect.getEmitters().get(0).getTint().setColors(oldTint);
			hitEffect.getEmitters().get(0).getTint().setTimeline(oldTime);
			hitEffect.draw(stage.getSpriteBatch());
			stage.getSpriteBatch().end();
			hitEffect.update(delta);
		} else {
			batch.begin();
			batch.setColor(1, 1, 1, fade.getX());
			// The origin is half the sprite size, so the rotation turns the sprite about its
			// centre; the mirrored branch negates both the origin x and the width.
			if (facingLeft)batch.draw(bossRegion, position.getX() + offsetX, position.getY() + offsetY, bossWidth / 2, bossHeight / 2, bossWidth, bossHeight, 1, 1, rotation.getX());
			else batch.draw(bossRegion, position.getX() + offsetX + bossWidth, position.getY() + offsetY, -bossWidth / 2, bossHeight / 2, -bossWidth, bossHeight, 1, 1, rotation.getX());
			batch.setColor(1, 1, 1, 1);
			batch.end();
		}
		
		// (UI and menu-less dialogs) hud rendering
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();	
		// boss bodies
		if (world.getState() != TaskStatus.INIT) {
			batch.begin();
			leftBox.accepts(GameEvent.DRAW_TICK);
			leftBody.accepts(GameEvent.DRAW_TICK);
			rightBody.accepts(GameEvent.DRAW_TICK);
			batch.end();
		}
		// pop up dialogs
		if (helpOverlay.isMessageShown()) {
			helpOverlay.update(delta);
		}
		if (messageOverlay.isShowing()) {
			messageOverlay.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));				
			messageOverlay.stage.draw();
		}
		// tweens
		if (!paused)shared.update(delta);
		// contextual information
		if (dialog.isMessageShown()) {
			dialog.update(delta);
		}
		// side bars
		shapeRenderer.setProjectionMatrix(stage.getCamera().projection);
		shapeRenderer.setTransformMatrix(stage.getCamera().view);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(Color.BLACK);
		shapeRenderer.rect(-200, 0, 200, 768);
		shapeRenderer.rect(1024, 0, 200, 768);
		shapeRenderer.end();				
		uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));				
		// Drawn last so the UI stage sits above the side bars.
		uiStage.draw();
	}
	
	@Override
	public void dispose() {
		// Both particle effects and the dialog are created with this screen and belong to it, so
		// they are disposed here before the base class.
		ratEffect.dispose();
		hitEffect.dispose();
		dialog.dispose();
		super.dispose();
	}
}
