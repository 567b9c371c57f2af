package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.BossBox;
import com.a.a.CircleBody;
import com.a.a.GameEvent;
import com.a.a.HintTracker;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.a.a.ScreenLayout;
import com.a.a.SoundEffect;
import com.a.a.TaskStatus;
import com.a.a.TraceType;
import com.a.a.UnderwaterGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Boss level where a single box descends, shakes and returns; the player wins after three hits and
 * has a limited number of attempts.
 */
public class BossRunLevelScreen extends BossLevelScreen {
	/**
	 * True when assertions are off for this class, so the null check below costs nothing in normal
	 * runs.
	 */
	private static boolean assertionsDisabled = !BossRunLevelScreen.class.desiredAssertionStatus();

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#setLabel(java.lang.String)
	 */
	@Override
	public final void setLabel(String name) {

		// Must be set before any round runs, because checkLevelResult refills attemptsLeft from
		// it.
		maxAttempts = 3;

		TextureAtlas mainAtlas = UnderwaterGame.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		image.setDrawable(new TextureRegionDrawable(mainAtlas.findRegion(ModalPanel.regionName(5))));
        
        // Offsets are cleared before loading so the level's entities are placed without a leftover
        // shift.
        offsetX = 0.0F;
        offsetY = 0.0F;
        
        loadLevel(name);
        
        // The start point is read after loadLevel, since the player only exists once the level is
        // built.
        startX = level.getPlayer().playerX;
        startY = level.getPlayer().playerY;

        boxes = new BossBox[1];
        // The level must contain an entity named "box-jefe" of type BossBox; otherwise the cast
        // fails or the assertion below fires.
        boxes[0] = (BossBox) level.findEntity("box-jefe");

        for (int i = 0; i < boxes.length; ++i) {

            if (!assertionsDisabled && boxes[i] == null) {
                throw new AssertionError();
            }

            boxes[i].setTraces(TraceType.BOSSHIT);
        }

        // Size and draw offsets come from the box's own atlas region, so a different sprite
        // changes the hit area drawing automatically.
        boxRegion = mainAtlas.findRegion(boxes[0].sprite.getRegionName());
        boxWidth = boxRegion.getRegionWidth() * ScreenLayout.unitScale;
        boxHeight = boxRegion.getRegionHeight() * ScreenLayout.unitScale;
        // For example, a box 9 units wide gives -4.5 + 4.5 = 0, so the left edge sits on the
        // position.
        boxOffsetX = -boxWidth / 2.0F + 4.5F;
        boxOffsetY = -boxHeight / 2.0F - 1.8F;

        // Entity 0 must hold a two-body set of CircleBody instances; render draws all three each
        // frame.
        firstEntity = level.findEntity(0);
        leftBody = (CircleBody) firstEntity.bodies.getFirstBody();
        rightBody = (CircleBody) firstEntity.bodies.getSecondBody();
        
        // fijar los valores iniciales de posición
        container.setPosition(0.0F, 0.0F);
        // Starts the position off to the left, out of view, until enter() places it.
        position.setX(-50.0F);
	}

	@Override
	public final void enter() {
    	// Old tweens are killed first so a leftover callback cannot fire into the new descent.
    	tweenManager.killAll();
    	
    	// flipped = true hides the box's own sprite; the screen draws the region itself in render.
    	flipped = true;
        boxes[0].sprite.setEnabled(!flipped);
        // Picks a random x across the world width, offset from the left limit.
        position.setX(-ScreenLayout.leftLimit + 5.0F + (ScreenLayout.worldWidth - 5.0F) * MathUtils.random());
        position.setY(-ScreenLayout.baseHeight);
        boxes[0].setPosition(position.getX(), position.getY());
        // Tween type 2 drives y toward -8 over one second; when it completes, BossTweenCallback
        // starts the shake.
        moveTween = (Tween) Tween.to(position, 2, 1.0F).target(-8.0F).ease(Cubic.IN).start(tweenManager);
        moveTween.setCallback(new BossTweenCallback(this));
    	
	}

    /* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#shake()
	 */
	@Override
	protected final void shake() {
        // The shake animates a copy of the position, so the descent target stays intact for
        // returnToStart.
        tweenManager.killAll();
        usingTarget = true;
        targetPosition.setX(position.getX());
        targetPosition.setY(position.getY());
        ((Tween) ((Tween) Tween.to(targetPosition, 2, 1.0F).target(targetPosition.getY() + 1.0F).ease(Cubic.INOUT).repeatYoyo(5, 0.0F)).start(tweenManager)).setCallback(new BossShakeCallback(this));
    }

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#returnToStart()
	 */
	@Override
	public final void returnToStart() {
		// Switches back from the shake copy, taking its final coordinates, then sinks to
		// -baseHeight.
		tweenManager.killAll();
        usingTarget = false;
        position.setX(targetPosition.getX());
        position.setY(targetPosition.getY());
        float targetY = -ScreenLayout.baseHeight;
        ((Tween) Tween.to(position, 2, 1.0F).target(targetY).ease(Cubic.IN).start(tweenManager)).setCallback(new BossReturnCallback(this));
	}

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#updateBox()
	 */
	@Override
	protected final void updateBox() {

		// The box follows whichever position the renderer draws, so collisions match what is seen.
		if (!usingTarget) {
            boxes[0].setPosition(position.getX(), position.getY());
        } else {
        	boxes[0].setPosition(targetPosition.getX(), targetPosition.getY());
        }
    }

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#onBossHit()
	 */
	@Override
	protected final void onBossHit() {

		// Acts only when a hit has been flagged; the flag is cleared below, so each hit counts
		// once.
		if (!UnderwaterGame.hitPending) {
            return;
        }

        UnderwaterGame.sound.play(SoundEffect.HITBOSS);
        ++hits;
        // Shows the remaining hits out of 3, e.g. after the first hit "2/3".
        hitsLabel.setText((3 - hits) + "/3");
        UnderwaterGame.hitPending = false;
        deathEffect.start();

        // Maps world coordinates to a 1024x768 screen; the world centre becomes (512, 384).
        deathEffect
        	.setPosition((level.getPlayer().playerX / ScreenLayout.worldWidth + 0.5F) * 1024.0F,
            (level.getPlayer().playerY / ScreenLayout.baseHeight + 0.5F) * 768.0F);

        // The third hit ends the level with success; earlier hits reset the round and respawn the
        // player.
        if (hits >= 3) {
            finishLevel();
            level.setStatus(TaskStatus.SUCCESS);
        } else {
            returnToStart();
            super.prepareRound();
            // Respawn x is random in [-10, 10); it is also reused after a failed attempt.
            spawnX = 20.0F * MathUtils.random() - 10.0F;
            spawnY = level.getPlayer().playerY;
            level.getPlayer().setPosition(spawnX, spawnY);
            // Flash alpha starts at 1 and yoyos to 0 eight times at 0.05 s, so the box blinks red.
            flash.setValue(1.0F);
            ((Tween) Tween.to(flash, 1, 0.05F).target(0.0F).repeatYoyo(8, 0.0F)).ease(Linear.INOUT).start(tweenManager);
            tinting = true;
        }
    }

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#prepareRound()
	 */
	@Override
	protected final void prepareRound() {
		super.prepareRound();
	}

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#checkLevelResult()
	 */
	@Override
	protected final void checkLevelResult() {

		// Losing the last attempt resets hits and attempts before handing the result to the
		// superclass.
		if (level.getStatus() == TaskStatus.FAILED) {
            super.prepareRound();
            feedback.reset();

            if (prompt.isShowing()) {
            	prompt.hide();
            }

            // With maxAttempts of 3, the third failure reaches zero and triggers the full reset.
            --attemptsLeft;

            if (attemptsLeft <= 0) {
                attemptsLeft = maxAttempts;
                hits = 0;
                attemptsLabel.setText(String.valueOf(attemptsLeft));
                hitsLabel.setText((3 - hits) + "/3");
                super.checkLevelResult();
			} else {
                UnderwaterGame.sound.play(SoundEffect.LEVEL_LOST);
                attemptsLabel.setText(String.valueOf(attemptsLeft));
                level.getPlayer().setPosition(spawnX, spawnY);
			}
		} else {
            super.checkLevelResult();
		}
	}

	@Override
	public void show() {
		super.show();

		HintTracker tracker = UnderwaterGame.profileManager.getActiveProfile();
		if (tracker == null) {
			tracker = ProfileManager.getDefaultProfile();
		}
		// Profile may still be null when there is no default; the scene id is then left
		// unrecorded.
		if (tracker != null) {
			tracker.scene = SceneId.LEVEL_RUN_BOSS_6.ordinal();
		}

		dialog.label.setText(Messages.getString("SceneLevelRunBoss6.0"));

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		hudBatch.setProjectionMatrix(batch.getProjectionMatrix());
		hudBatch.setTransformMatrix(batch.getTransformMatrix());

		// update timers
		if (transitioning) {
			drawScene(delta);
			timers.updateAll(delta);
			return;
		}
		stepWorld(delta);
		drawScene(delta);

		// level status dependent update
		TaskStatus status = level.getStatus();
		switch (status) {
		case INIT:
			if (introCount > 1) {
				intro.update(delta);
			}
			break;
		case SUCCESS:
			if (!exitStarted) {
				startExit();
			}
			celebration.update(delta);
			// Frame time is capped at 1/30 s so a long frame cannot jump UI animations.
			overlayStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
			overlayStage.draw();
			break;
		case FAILED:
			explosionAnim.play();
			exploding = true;
			explosionX = level.getPlayer().body.getPosition().x - regionWidth / 2.0F;
			explosionY = level.getPlayer().body.getPosition().y - regionHeight / 2.0F;
			checkLevelResult();
			break;
		default:
			break;
		}

		// While the boss is alive the box is drawn tinted and hits are processed; after that, the
		// fade-out branch draws instead.
		if (hits < 3) {
	        updateBox();
	        onBossHit();

	        // An all-zero colour and a single key at time 0 give a plain black tint for the first
	        // pass.
	        final float tint_yhigh = 0.0F;
	        final float red = 0.0F;
	        final float green = 0.0F;
	        final float blue = 0.0F;
	        final float gdxColors[] = {red, green, blue};
	        final float gdxTimeline[] = { tint_yhigh };

			batch.begin();
			if (tinting) {
				batch.setColor(1.0F, 0.0F, 0.0F, flash.getValue());
			}
			if (!usingTarget) {
	            if (flipped) {
					batch.draw(boxRegion, position.getX() + boxOffsetX, position.getY() + boxOffsetY, boxWidth, boxHeight);
	            } else {
					// A negative width with x moved right by one width mirrors the region
					// horizontally.
					batch.draw(boxRegion, position.getX() + boxOffsetX + boxWidth, position.getY() + boxOffsetY, -boxWidth, boxHeight);
	            }
	        } else {
	            if (flipped) {
					batch.draw(boxRegion, targetPosition.getX() + boxOffsetX, targetPosition.getY() + boxOffsetY, boxWidth, boxHeight);
	            } else {
					batch.draw(boxRegion, targetPosition.getX() + boxOffsetX + boxWidth, targetPosition.getY() + boxOffsetY, -boxWidth, boxHeight);
	            }
	        }
			// The colour is reset so later draws with this batch are not tinted.
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			batch.end();

	        // The emitter's tint is copied so the additive pass can restore it after the black
	        // pass overwrites it.
	        final float[] savedColors = ((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().getColors().clone();
	        final float[] savedTimeline = ((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().getTimeline().clone();

	        // draw the effect once in plain black, then again additive with its own tint
	        stage.getSpriteBatch().begin();
	        ((ParticleEmitter) deathEffect.getEmitters().get(0)).setAdditive(false);
	        ((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setColors(gdxColors);
	        ((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setTimeline(gdxTimeline);
	        deathEffect.draw(stage.getSpriteBatch());

	        ((ParticleEmitter) deathEffect.getEmitters().get(0)).setAdditive(true);
	        ((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setColors(savedColors);
	        ((ParticleEmitter) deathEffect.getEmitters().get(0)).getTint().setTimeline(savedTimeline);
	        deathEffect.draw(stage.getSpriteBatch());
	        stage.getSpriteBatch().end();

	        deathEffect.update(delta);
		} else {
			batch.begin();
			// fadeAlpha and slideOffset are used as alpha and rotation so the defeated box fades
			// and turns about its centre.
			batch.setColor(1.0F, 1.0F, 1.0F, fadeAlpha.getValue());
			if (flipped) {
				batch.draw(boxRegion, position.getX() + boxOffsetX, position.getY()
					+ boxOffsetY, boxWidth / 2.0F, boxHeight / 2.0F, boxWidth,
					boxHeight, 1.0F, 1.0F, slideOffset.getValue());
			} else {
				batch.draw(boxRegion, position.getX() + boxOffsetX + boxWidth,
					position.getY() + boxOffsetY, -boxWidth / 2.0F,
					boxHeight / 2.0F, -boxWidth, boxHeight, 1.0F, 1.0F,
					slideOffset.getValue());
			}
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			batch.end();
		}

		// draw user interface
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30.0f));
		stage.draw();

		// draw game
		if (level.getStatus() != TaskStatus.INIT) {
			batch.begin();
			firstEntity.accepts(GameEvent.DRAW_TICK);
			leftBody.accepts(GameEvent.DRAW_TICK);
			rightBody.accepts(GameEvent.DRAW_TICK);
			batch.end();
        }

		// modal panels
		if (messagePanel.isShowing()) {
			messagePanel.update(delta);
		}

		if (overlay.isShowing()) {
			overlay.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30.0f));
			overlay.stage.draw();
		}

		// advance tweens unless paused
		if (!paused) {
			tweenManager.update(delta);
		}

		if (dialog.isShowing()) {
			dialog.update(delta);
		}

		// paint black borders
		shapeRenderer.setProjectionMatrix(stage.getCamera().projection);
		shapeRenderer.setTransformMatrix(stage.getCamera().view);
		shapeRenderer.begin(ShapeType.FilledRectangle);
		shapeRenderer.setColor(Color.BLACK);
		// Bars outside the 0..1024 range cover the letterbox area on wider screens.
		shapeRenderer.filledRect(-200.0F, 0.0F, 200.0F, 768.0F);
		shapeRenderer.filledRect(1024.0F, 0.0F, 200.0F, 768.0F);
		shapeRenderer.end();

		// draw overlay stage
		overlayStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30.0f));
		overlayStage.draw();
	}
}
