package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.CircleBody;
import com.game.core.ContactType;
import com.game.core.FontStyle;
import com.game.core.GameContext;
import com.a.a.GameEvent;
import com.game.core.GameObject;
import com.a.a.HintTracker;
import com.a.a.MusicTrack;
import com.game.core.PhysicsObject;
import com.game.core.PlayerEffect;
import com.a.a.SceneId;
import com.game.core.SoundEffect;
import com.a.a.TaskStatus;
import com.game.core.TweenPoint;
import com.game.core.WorldScale;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

public class BossLevelScreen extends LevelScreen {
	
	// Boss movement and status
	public static TweenManager shared = new TweenManager();
	TweenPoint position = new TweenPoint();
	TweenPoint targetPosition = new TweenPoint();
	TweenPoint fade = new TweenPoint();
	TweenPoint slideOffset = new TweenPoint();
	TweenPoint blink = new TweenPoint();
	Tween moveTween;
	PhysicsObject[] bossParts;
	protected boolean jumping = false;
	protected boolean facingLeft = false;
	TextureRegion bossRegion;
	protected float bossWidth, bossHeight, offsetX, offsetY;
	int hits = 0; 
	int maxLives = 3;
	int lives = maxLives;
	protected Label hitsLabel;
	protected Label livesLabel;
	
	// Spawn
	float startX, startY;
	float spawnX, spawnY;
	
	// Particle effects
	ParticleEffect ratEffect;
	float effectX = 0;
	float effectY = 0;
	ParticleEffect deathEffect;
	
	// Boss object and its bodies
	GameObject leftBox;
	CircleBody leftBody;
	CircleBody rightBody;
	
	// Blink
	protected boolean blinking = false;
	
	// Boss hits icon
	protected Image lifeIcon;
	
	// Starting message
	protected MapMessagePanelPlaceholder dialog = new MapMessagePanelPlaceholder();
	private StackAction touchListener = new StackAction(this);

	public BossLevelScreen() {
		Image base = new Image(((TextureAtlas)GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class)).findRegion("baseIntentosIkiesfera"));
		base.setX(850);
		base.setY(700);
		base.setWidth(143);
		base.setHeight(59);
		base.setScaling(Scaling.none);
		base.pack();
		Image attemptsIcon = new Image(((TextureAtlas)GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class)).findRegion("IntentosIkiesfera"));
		attemptsIcon.setX(830);
		attemptsIcon.setY(680);
		attemptsIcon.setWidth(97);
		attemptsIcon.setHeight(92);
		attemptsIcon.setScaling(Scaling.none);
		attemptsIcon.pack();
		Image hitsBase = new Image(((TextureAtlas)GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class)).findRegion("baseIntentosIkiesfera"));
		hitsBase.setX(850);
		hitsBase.setY(620);
		hitsBase.setScaling(Scaling.none);
		lifeIcon = new Image(((TextureAtlas)GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class)).findRegion(RegionNames.get(0)));
		lifeIcon.setX(830);
		lifeIcon.setY(600);
		lifeIcon.setScaling(Scaling.none);
		livesLabel = new Label("", GameContext.getLabelStyle(FontStyle.RAINBOW));
		livesLabel.setText(String.valueOf(lives));
		livesLabel.setX(940);
		livesLabel.setY(730);
		hitsLabel = new Label("", GameContext.getLabelStyle(FontStyle.RAINBOW));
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
		topTable.stack(new Actor[]{base, iconTable, attempts});
		hudStage.addActor(topTable);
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
		bossLife.stack(new Actor[]{hitsBase, bossIcon, hitsTable});
		hudStage.addActor(bossLife);
		// particles
		ratEffect = new ParticleEffect();
		ratEffect.load(Gdx.files.internal("data/particles/ratrocket"), Gdx.files.internal("data/particles"));
		ratEffect.start();
		ratEffect.setPosition(0, 0);
		((ParticleEmitter) ratEffect.getEmitters().get(0)).setAttached(true);
		deathEffect = new ParticleEffect();
		deathEffect.load(Gdx.files.internal("data/particles/rathit"), Gdx.files.internal("data/particles"));		
		position.setX(-50);
		levelType = MusicTrack.LEVEL_BOSS;
	}

	protected final void resetInputProcessor() {
		Gdx.input.setInputProcessor(inputProcessor);
	}
	
	public void setLabel(String s) {
		jumping = false;
		facingLeft = false;
		blinking = false;
		effectX = 0;
		effectY = 0;
		loadLevel(s);		
		// remember player start
		startX = world.getPlayer().x;
		startY = world.getPlayer().y;
		// get boss from world
		bossParts = new PhysicsObject[3];
		bossParts[0] = (PhysicsObject) world.findBody("box-jefe");
		bossParts[1] = (PhysicsObject) world.findBody("body-jefe-1");
		bossParts[2] = (PhysicsObject) world.findBody("body-jefe-2");
		for (int i = 0; i < bossParts.length; i++) {
			assert (bossParts[i] != null);
			// mark as boss hit contact
			bossParts[i].setContactType(ContactType.BOSSHIT);
		}
		// region for rats
		TextureRegion bossTexture = ((TextureAtlas)GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class)).findRegion(bossParts[0].sprite.getRegionName());
		bossRegion = bossTexture;
		// The region size in pixels is converted to world units, and the offsets center the drawn
		// sprite on the boss position.
		bossWidth = ((float)bossRegion.getRegionWidth()) * WorldScale.pixelScale;
		bossHeight = ((float)bossRegion.getRegionHeight()) * WorldScale.pixelScale;
		offsetX = -bossWidth / 2;
		offsetY = -bossHeight / 2;
		
		// boss object and its bodies
		leftBox = world.getObject(0);
		leftBody = (CircleBody) leftBox.parts.getLeft();
		rightBody = (CircleBody) leftBox.parts.getRight();		
		// reset particles and position
		ratEffect.setPosition(0, 0);
		position.setX(-50);
	}
	
	public void startRun() {
		// flip rats
		shared.killAll();
		facingLeft = !facingLeft;
		// The sprite is flipped when the boss is not facing left, matching the negative-width draw
		// in render.
		bossParts[0].sprite.setFlip(!facingLeft);
		if (facingLeft) {
			// The boss starts 20 units outside the half width on one side, at a random y between
			// -8 and 0. The emitter angle is set so the trail points backwards: about 180 degrees
			// when facing left, about 0 otherwise.
			position.setX(-WorldScale.halfWidth - 20);
			position.setY(MathUtils.random() * -8);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getAngle().setHigh(170, 190);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getAngle().setLow(180);
		} else {
			position.setX(WorldScale.halfWidth + 20);
			position.setY(MathUtils.random() * -8);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getAngle().setHigh(10, -10);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getAngle().setLow(0);
		}
		bossParts[0].setPosition(position.getX(), position.getY());
		// calculate end position
		float y = (MathUtils.random() * 30) - 15;
		// launch tween
		moveTween = Tween.to(position, 1, 1.0f).target(y).ease(Cubic.IN).start(shared);
		moveTween.setCallback(new BossTweenCallback(this));
	}
	
	protected void startJump() {
		// flying rats
		shared.killAll();
		jumping = true;
		targetPosition.setX(position.getX());
		targetPosition.setY(position.getY());
		// Only targetPosition moves during a jump; position stays frozen, so updateBodies and
		// render read targetPosition while jumping is set. repeatYoyo(5, 0) bounces the y value 1
		// unit up and back.
		Tween.to(targetPosition, 2, 1.0f).target(targetPosition.getY() + 1.0f).ease(Cubic.INOUT).repeatYoyo(5, 0).start(shared).setCallback(new JumpTweenCallback(this));
	}
	
	public void returnToStart() {
		shared.killAll();
		jumping = false;
		// The jump coordinates are copied back into position before jumping is cleared. Otherwise
		// the boss would snap back to where the jump started.
		position.setX(targetPosition.getX());
		position.setY(targetPosition.getY());
		// The exit target is a full world width plus 20 past the current x, in the direction of
		// travel, so the boss leaves the screen completely before TweenCompleteListener fires.
		float destination = position.getX() + WorldScale.worldWidth + 20;
		if (!facingLeft) {
			destination = position.getX() - WorldScale.worldWidth - 20;
		}
		Tween.to(position, 1, 1.0f).target(destination).ease(Cubic.IN).start(shared).setCallback(new TweenCompleteListener(this));		
	}
	
	public final void destroyBoss() {
		GameContext.sound.play(SoundEffect.DESTROYBOSS);
		shared.killAll();
		// All three parts are deactivated so no further BOSSHIT contacts can be reported while the
		// death animation plays.
		for (int i = 0; i < bossParts.length; i++)bossParts[i].setActive(false);
		bossParts[0].setVisible(false);
		if (jumping) {
			position.setX(targetPosition.getX());
			position.setY(targetPosition.getY());
		}
		jumping = false;
		// FX the boss
		fade.setX(1);
		// The death effect fades alpha from 1 to 0, rotates the sprite up to 720 degrees (two
		// turns) through slideOffset, and drops y to -30, all over one second.
		Tween.to(fade, 1, 1.0f).target(0).ease(Cubic.IN).start(shared);
		slideOffset.setX(0);
		Tween.to(slideOffset, 1, 1.0f).target(720).ease(Cubic.IN).start(shared);
		Tween.to(position, 2, 1.0f).target(-30).ease(Cubic.IN).start(shared).setCallback(new NoOpTweenCallback());
		
	}
	
	protected void updateBodies() {
		// These are fixed offsets of the two boss collision bodies from the box center. The x
		// offsets are mirrored when facing right, and the y offsets never change sign.
		float offset1 = 3.1499999f;
		float offset2 = 2.0299997f;
		if (!facingLeft) {
			// back direction
			offset1 = -3.1499999f;
			offset2 = -2.0299997f;
		}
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
	 * Hits are counted from the global bossHit flag, which is cleared here so one contact counts
	 * only once. The third hit destroys the boss and sets the level to SUCCESS.
	 */
	protected void checkHit() {
		// only react when the boss was hit
		if (!GameContext.bossHit)return;
		GameContext.sound.play(SoundEffect.HITBOSS);
		hits++;
		hitsLabel.setText(String.valueOf(3 - hits) + "/3");
		GameContext.bossHit = false;
		// trigger blood pool
		deathEffect.start();
		// World coordinates are mapped to the 1024x768 HUD space: x / worldWidth + 0.5 turns a
		// world x of 0 into 0.5, so it lands at 512 pixels, the screen center.
		deathEffect.setPosition((world.getPlayer().x / WorldScale.worldWidth + 0.5f) * 1024f, (world.getPlayer().y / WorldScale.worldHeight + 0.5f) * 768f);		
		if (hits >= 3) {
			destroyBoss();
			world.setState(TaskStatus.SUCCESS);
		} else {
			returnToStart();
			// reset player to a random x position
			restartLevel();
			// After a non-fatal hit the player respawns at a random x in [-10, 10) at the same y.
			// onFailed reuses this spawn point.
			spawnX = MathUtils.random() * 20 - 10;
			spawnY = world.getPlayer().y;
			world.getPlayer().setPosition(spawnX, spawnY);
			// The blink alpha runs 1 to 0 in 0.05 s and yoyos 8 times, giving a short red flash on
			// the boss in render.
			blink.setX(1);
			Tween.to(blink, 1, 0.05f).target(0).repeatYoyo(8, 0).ease(Linear.INOUT).start(shared);
			blinking = true;
		}
	}
	
	protected void restartLevel() {
		GameContext.effects.clear();
		world.setState(TaskStatus.INIT);
		world.reset();
		paused = false;
		restartCount++;
		successHandled = false;
		transitioning = false;
		Gdx.input.setInputProcessor(inputProcessor);
		hud.reset();
		world.setState(TaskStatus.READY);
	}
	
	@Override
	protected void onFailed() {
		if (world.getState() == TaskStatus.FAILED) {
			// keep track of lives
			restartLevel();
			hud.reset();
			if (controls.isShown()) {
				controls.hide();	
			}
			// Lives are counted only for real FAILED states. Running out resets lives and hits and
			// hands off to the base failure flow; otherwise the player is moved back to the last
			// spawn.
			lives--;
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
				world.getPlayer().setPosition(spawnX, spawnY);
			}
		} else {
			super.onFailed();
		}
	}
	
	@Override
	protected final void updateProfile() {
		super.updateProfile();
		HintTracker ap = GameContext.profiles.getActive();
		if (ap == null)ap = GameContext.profiles.getDefaultProfile();
		if (ap != null) {
			// Profile hint settings are overwritten after the base update, so values the base
			// writes do not survive.
			ap.delay = 2500;
			ap.count = 20;
		}				
	}
	
	@Override
	public final void onSuccess() {
		updateProfile();
		GameContext.effects.remove(PlayerEffect.IMPULSEFIREINITIAL);
		GameContext.effects.remove(PlayerEffect.INVINCIBLE);
		successEffect.setPosition(world.getPlayer().body.getPosition());
		world.getPlayer().setActive(false);
		previousInput = null;
		Gdx.input.setInputProcessor(null);
		successAnim.setRunning(false);
		successHandled = true;
	}
	
	@Override
	public void show() {
		super.show();
		HintTracker ap = GameContext.profiles.getActive();
		if (ap == null) {
			ap = GameContext.profiles.getDefaultProfile();
		}
		if (ap != null) {
			ap.sceneId = SceneId.LEVEL_RUN_BOSS_1.ordinal();
		}
		
		lives = maxLives;
		hits = 0;
		livesLabel.setText(String.valueOf(lives));
		hitsLabel.setText(String.valueOf(3 - hits) + "/3");
		spawnX = startX;
		spawnY = startY;
		world.getPlayer().setPosition(spawnX, spawnY);
		if (GameContext.music.current != levelType) {
			GameContext.music.play(levelType);
		}
		GameContext.bossHit = false;
		// start the boss and set the scene title
		startRun();		
		titleBar.titleLabel.setText(Messages.getString("SceneLevelRunBoss1.0"));
		// init contextual dialog
		String playMode = "";
		HintTracker ap1 = GameContext.profiles.getActive();
		if (ap1 == null) {
			ap1 = GameContext.profiles.getDefaultProfile();
		}
		if (ap1 != null) {
			playMode = ap1.label;
		}
		
		hud.hidden = false;
		hud.update();
	    dialog.reset();
	    dialog.layout();
	    dialog.titleLabel.setVisible(false);
	    dialog.cancelButton.setVisible(false);
	    dialog.closeButton.setX((1024 - dialog.closeButton.getPrefWidth()) / 2);
	    dialog.closeButton.setY(230);
	    dialog.closeButton.setVisible(true);
	    dialog.hintLabel.setX((1024 - dialog.hintLabel.getPrefWidth()) / 2);
	    dialog.hintLabel.setY(200);
	    dialog.hintLabel.setVisible(true);
	    dialog.messageLabel.setColor(Color.BLACK);
	    dialog.messageLabel.setWidth(345);
	    dialog.showMessage(playMode +
	    		Messages.getString("SceneLevelRunBoss1.19") +
				Messages.getString("SceneLevelRunBoss1.20") + 3 + 
				Messages.getString("SceneLevelRunBoss1.21") +
				Messages.getString("SceneLevelRunBoss1.22") + 
				maxLives +
				Messages.getString("SceneLevelRunBoss1.23") +
				Messages.getString("SceneLevelRunBoss1.24"), 490, 555, DialogAction.CLOSE);
	    dialog.setDismissCallback(touchListener);
		hudStage.unfocusAll();
		// The delta is capped at 1/30 s so a long first frame does not jump stage actions forward.
		hudStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		world.setState(TaskStatus.READY);
		previousInput = Gdx.input.getInputProcessor();
		previousInput = Gdx.input.getInputProcessor();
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
		debugRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		debugRenderer.setTransformMatrix(batch.getTransformMatrix());
		if (transitioning) {
			updateScene(delta);
			TimerHub.updateAll(delta);
			return;
		}
		
		// update
		updateLogic(delta);
		updateScene(delta);
		// state machine
		switch(world.getState()) {
		case SUCCESS :
			if (!successHandled)onSuccess();
			// FX level success
			successAnim.update(delta);
			// rendering
			overlayStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
			overlayStage.draw();
			break;
		case INIT :
			if(restartCount > 1)countdown.update(delta);
			break;
		case FAILED :
			explosionAnim.start();				        
	        exploding = true;
	        explosionX = world.getPlayer().body.getPosition().x - regionWidth / 2F;
	        explosionY = world.getPlayer().body.getPosition().y - regionHeight / 2F;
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
			// direction. This x is divided by viewWidth, while y below and the blood pool use
			// worldWidth/worldHeight.
			if (facingLeft)effectX = ((bossParts[0].positionX - 0.9f) / WorldScale.viewWidth + 0.5f) * 1024f;
			else effectX = ((bossParts[0].positionX + 0.9f) / WorldScale.viewWidth + 0.5f) * 1024f;
			effectY = ((bossParts[0].positionY - 0.9f) / WorldScale.worldHeight + 0.5f) * 768f;
			ratEffect.setPosition(effectX, effectY);
			// draw 'shade'
			float[] tint = new float[]{0, 0, 0};
			float[] time = new float[]{0};
			// The tint colors and timeline are cloned before being overwritten so the additive
			// pass below can restore them; without the clone the restore would hand back the
			// arrays just replaced.
			float[] oldTint = ((float[])(((ParticleEmitter) ratEffect.getEmitters().get(0)).getTint().getColors().clone()));
			float[] oldTime = ((float[])(((ParticleEmitter) ratEffect.getEmitters().get(0)).getTint().getTimeline().clone()));
			// Each particle effect is drawn twice: first non-additive with a black tint to lay a
			// dark shade under the particles, then additive with the saved tint on top. Both
			// passes must stay inside one begin/end of the HUD batch.
			hudStage.getSpriteBatch().begin();
			((ParticleEmitter) ratEffect.getEmitters().get(0)).setAdditive(false);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getTint().setColors(tint);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getTint().setTimeline(time);
			ratEffect.draw(hudStage.getSpriteBatch());
			((ParticleEmitter) ratEffect.getEmitters().get(0)).setAdditive(true);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getTint().setColors(oldTint);
			((ParticleEmitter) ratEffect.getEmitters().get(0)).getTint().setTimeline(oldTime);
			ratEffect.draw(hudStage.getSpriteBatch());
			hudStage.getSpriteBatch().end();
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
			batch.setColor(1, 1, 1, 1);
			batch.end();
			// draw blood explosion
			oldTint = ((float[])(((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().getColors().clone()));
			oldTime = ((float[])(((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().getTimeline().clone()));
			hudStage.getSpriteBatch().begin();
			((ParticleEmitter) deathEffect.getEmitters().get(0)).setAdditive(false);
			((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setColors(tint);
			((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setTimeline(time);
			deathEffect.draw(hudStage.getSpriteBatch());
			((ParticleEmitter) deathEffect.getEmitters().get(0)).setAdditive(true);
			((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setColors(oldTint);
			((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setTimeline(oldTime);
			deathEffect.draw(hudStage.getSpriteBatch());
			hudStage.getSpriteBatch().end();
			deathEffect.update(delta);
		} else {
			batch.begin();
			batch.setColor(1, 1, 1, fade.getX());
			if (facingLeft)batch.draw(bossRegion, position.getX() + offsetX, position.getY() + offsetY, bossWidth / 2, bossHeight / 2, bossWidth, bossHeight, 1, 1, slideOffset.getX());
			else batch.draw(bossRegion, position.getX() + offsetX + bossWidth, position.getY() + offsetY, -bossWidth / 2, bossHeight / 2, -bossWidth, bossHeight, 1, 1, slideOffset.getX());
			batch.setColor(1, 1, 1, 1);
			batch.end();
		}
		
		// (UI and menu-less dialogs) hud rendering
		hudStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		hudStage.draw();	
		// boss bodies
		if (world.getState() != TaskStatus.INIT) {
			batch.begin();
			leftBox.accepts(GameEvent.DRAW_TICK);
			leftBody.accepts(GameEvent.DRAW_TICK);
			rightBody.accepts(GameEvent.DRAW_TICK);
			batch.end();
		}
		// pop up dialogs
		if (popup.isActive()) {
			popup.update(delta);
		}
		if (pauseMenu.isVisible()) {
			pauseMenu.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));				
			pauseMenu.stage.draw();
		}
		// tweens
		if (!paused)shared.update(delta);
		// contextual information
		if (dialog.isActive()) {
			dialog.update(delta);
		}
		// side bars
		shapeRenderer.setProjectionMatrix(hudStage.getCamera().projection);
		shapeRenderer.setTransformMatrix(hudStage.getCamera().view);
		shapeRenderer.begin(ShapeType.FilledRectangle);
		shapeRenderer.setColor(Color.BLACK);
		// Black bars 200 pixels wide cover the area outside the 1024-wide HUD on both sides.
		shapeRenderer.filledRect(-200, 0, 200, 768);
		shapeRenderer.filledRect(1024, 0, 200, 768);
		shapeRenderer.end();				
		overlayStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));				
		overlayStage.draw();
	}
	
	@Override
	public void dispose() {
		// Both particle effects are loaded in the constructor and belong to this screen, so they
		// are disposed here before the base class.
		ratEffect.dispose();
		deathEffect.dispose();
		super.dispose();
	}
}
