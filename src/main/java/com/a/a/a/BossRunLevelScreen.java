/*
 * Runs a boss round against a single box that rises from below the view, hovers up and down, then
 * sinks back, while the player tries to hit it three times. startRun, startJump and returnToStart
 * each kill all shared tweens before starting their own, and tween callbacks chain one move to the
 * next. The jumping flag decides whether position or targetPosition drives both the physics box
 * and its sprite. checkHit counts hits and respawns the player, and onFailed spends one of three
 * lives. render steps the world, draws the boss or its fading defeat, and advances tweens unless
 * paused.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.BoxBody;
import com.a.a.CircleBody;
import com.a.a.GameEvent;
import com.a.a.UserProfile;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.a.a.WorldUnits;
import com.a.a.SoundEffect;
import com.a.a.TaskStatus;
import com.a.a.ContactAction;
import com.a.a.GameContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BossRunLevelScreen extends BossLevelScreen {
	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#loadBossLevel(java.lang.String)
	 */
	@Override
	public final void loadBossLevel(String name) {

		// Must be set before any round runs, because onFailed refills lives from it.
		maxLives = 3;

		// Both the boss icon region and the boss sprite region come from this atlas, so the asset
		// manager must already have loaded it.
		TextureAtlas mainAtlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		lifeIcon.setDrawable(new TextureRegionDrawable(mainAtlas.findRegion(LevelPicker.bossIconRegion(5))));
        
        // These are cleared before loadLevel; their real values are set further down, once the
        // boss sprite size is known.
        offsetX = 0.0F;
        offsetY = 0.0F;
        
        loadLevel(name);
        
        // The player's position in the freshly loaded level is kept as the start point.
        startX = world.getMainEntity().positionX;
        startY = world.getMainEntity().positionY;

        bossParts = new BoxBody[1];
        // The level must contain an entity named "box-jefe" of type BoxBody; otherwise the cast
        // fails or the assertion below fires.
        bossParts[0] = (BoxBody) world.findEntityByName("box-jefe");

        for (int i = 0; i < bossParts.length; ++i) {

            assert bossParts[i] != null;

            // Tags the boss body so that contacts with it are treated as boss hits.
            bossParts[i].setAction(ContactAction.BOSSHIT);
        }

        // The sprite size is the box's own region scaled to world units, and the offsets centre
        // the region on the box and then shift it. For example, a region 6 by 4 units gives
        // offsetX 1.5 and offsetY -3.8.
        bossRegion = mainAtlas.findRegion(bossParts[0].sprite.getRegionName());
        bossWidth = bossRegion.getRegionWidth() * WorldUnits.unitScale;
        bossHeight = bossRegion.getRegionHeight() * WorldUnits.unitScale;
        offsetX = -bossWidth / 2.0F + 4.5F;
        offsetY = -bossHeight / 2.0F - 1.8F;

        // The first mobile entity and the two circle bodies of its link are kept so that render
        // can draw them; the casts need both link members to be CircleBody.
        leftBox = world.getMobileEntity(0);
        leftBody = (CircleBody) leftBox.link.getPairFirst();
        rightBody = (CircleBody) leftBox.link.getPairSecond();
        
        // fijar los valores iniciales de posición
        ratEffect.setPosition(0.0F, 0.0F);
        // Starts the position off to the left, out of view, until startRun() places it.
        position.setX(-50.0F);
	}

	@Override
	public final void startRun() {
    	// Pending tweens are killed first so that a hover or sink still running cannot fight the
    	// new rise.
    	shared.killAll();
    	
    	// facingLeft = true keeps the box's own sprite unflipped, like the region drawn in render.
    	facingLeft = true;
        bossParts[0].sprite.setFlipped(!facingLeft);
        // Picks a random x from -padding + 5 up to -padding + baseWidth, and puts the box one base
        // height below the origin before it rises.
        position.setX(-WorldUnits.padding + 5.0F + (WorldUnits.baseWidth - 5.0F) * MathUtils.random());
        position.setY(-WorldUnits.baseHeight);
        bossParts[0].setPosition(position.getX(), position.getY());
        // Rises to -8 over one second with a cubic ease-in; when that completes, BossTweenCallback
        // starts the hover.
        moveTween = Tween.to(position, 2, 1.0F).target(-8.0F).ease(Cubic.IN).start(shared);
        moveTween.setCallback(new BossTweenCallback(this));
    	
	}

    /* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#startJump()
	 */
	@Override
	protected final void startJump() {
        shared.killAll();
        jumping = true;
        // The hover runs on a copy in targetPosition, leaving position where the rise ended. The
        // yoyo moves it 1 unit and back, with 5 repeats.
        targetPosition.setX(position.getX());
        targetPosition.setY(position.getY());
        Tween.to(targetPosition, 2, 1.0F).target(targetPosition.getY() + 1.0F).ease(Cubic.INOUT).repeatYoyo(5, 0.0F).start(shared).setCallback(new HoverFinishedCallback(this));
    }

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#returnToStart()
	 */
	@Override
	public final void returnToStart() {
		shared.killAll();
        jumping = false;
        // Picks up where the hover left off so the sink starts without a jump, then tweens down to
        // -baseHeight over one second.
        position.setX(targetPosition.getX());
        position.setY(targetPosition.getY());
        float targetY = -WorldUnits.baseHeight;
        Tween.to(position, 2, 1.0F).target(targetY).ease(Cubic.IN).start(shared).setCallback(new TweenCompleteListener(this));
	}

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#updateBodies()
	 */
	@Override
	protected final void updateBodies() {

		// The physics box follows the same vector the sprite is drawn from, so contacts line up
		// with what is shown.
		if (!jumping) {
            bossParts[0].setPosition(position.getX(), position.getY());
        } else {
        	bossParts[0].setPosition(targetPosition.getX(), targetPosition.getY());
        }
    }

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#checkHit()
	 */
	@Override
	protected final void checkHit() {

		// bossHit is a global flag; it is cleared below so that each contact counts only once.
		if (!GameContext.bossHit) {
            return;
        }

        GameContext.sound.play(SoundEffect.HITBOSS);
        ++hits;
        // Shows the hits remaining; after the first hit, for example, it reads 2/3.
        hitsLabel.setText((3 - hits) + "/3");
        GameContext.bossHit = false;
        hitEffect.start();

        hitEffect
        	.setPosition(WorldUnits.toScreenX(world.getMainEntity().positionX),
            WorldUnits.toScreenY(world.getMainEntity().positionY));

        // The third hit destroys the boss and marks the world a success. Earlier hits send the
        // boss back down and restart the round.
        if (hits >= 3) {
            destroyBoss();
            world.setState(TaskStatus.SUCCESS);
        } else {
            returnToStart();
            super.restartLevel();
            // Respawns the player at a random x in [-10, 10), keeping its height; a random value
            // of 0.25 gives -5. onFailed reuses this point.
            spawnX = 20.0F * MathUtils.random() - 10.0F;
            spawnY = world.getMainEntity().positionY;
            world.getMainEntity().setPosition(spawnX, spawnY);
            // The blink alpha starts at 1 and yoyos to 0 every 0.05 s with 8 repeats; render tints
            // the boss red with it while blinking.
            blink.setX(1.0F);
            Tween.to(blink, 1, 0.05F).target(0.0F).repeatYoyo(8, 0.0F).ease(Linear.INOUT).start(shared);
            blinking = true;
        }
    }

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#restartLevel()
	 */
	@Override
	protected final void restartLevel() {
		// Only delegates; checkHit and onFailed call the parent's version directly.
		super.restartLevel();
	}

	/* (non-Javadoc)
	 * @see com.a.a.a.BossLevelScreen#onFailed()
	 */
	@Override
	protected final void onFailed() {

		// A failed world costs a life. The level restarts, the toolbar resets and any game-over
		// panel is hidden before lives are counted.
		if (world.getState() == TaskStatus.FAILED) {
            super.restartLevel();
            toolbar.resetButtons();

            if (gameOver.isShowing()) {
            	gameOver.hide();
            }

            // With maxLives of 3, the third failure reaches zero and triggers the full reset.
            --lives;

            if (lives <= 0) {
                // Out of lives: lives and hits refill and both labels reset before the parent's
                // failure handling runs.
                lives = maxLives;
                hits = 0;
                livesLabel.setText(String.valueOf(lives));
                hitsLabel.setText((3 - hits) + "/3");
                super.onFailed();
			} else {
                GameContext.sound.play(SoundEffect.LEVEL_LOST);
                livesLabel.setText(String.valueOf(lives));
                // Otherwise the player goes back to the last respawn point chosen in checkHit.
                world.getMainEntity().setPosition(spawnX, spawnY);
			}
		} else {
            super.onFailed();
		}
	}

	@Override
	public void show() {
		super.show();

		// Falls back to the default profile when none is current, and records this scene only if a
		// profile exists.
		UserProfile tracker = GameContext.users.getCurrent();
		if (tracker == null) {
			tracker = ProfileManager.getDefaultProfile();
		}
		if (tracker != null) {
			tracker.scene = SceneId.LEVEL_RUN_BOSS_6.ordinal();
		}

		dialog.messageLabel.setText(Messages.getMessage("SceneLevelRunBoss6.0"));

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

		// update timers
		if (loadingNext) {
			// While the next level loads, only the scene and timers advance; the world, boss, UI
			// and tweens are skipped.
			drawScene(delta);
			timers.updateAll(delta);
			return;
		}
		stepWorld(delta);
		drawScene(delta);

		// level status dependent update
		TaskStatus status = world.getState();
		switch (status) {
		case INIT:
			if (attempt > 1) {
				lostAnimation.renderLetters(delta);
			}
			break;
		case SUCCESS:
			// onLevelEnd is called on each success frame while levelLoaded is false, and the
			// result panel draws every frame.
			if (!levelLoaded) {
				onLevelEnd();
			}
			resultPanel.renderFrame(delta);
			break;
		case FAILED:
			explosionAnim.play();
			explosionActive = true;
			explosionX = world.getMainEntity().body.getPosition().x - explosionWidth / 2.0F;
			explosionY = world.getMainEntity().body.getPosition().y - explosionHeight / 2.0F;
			onFailed();
			break;
		default:
			break;
		}

		// Until the third hit, the boss is updated, checked for hits and drawn live. After it, the
		// defeat pass below draws it instead.
		if (hits < 3) {
	        updateBodies();
	        checkHit();

	        final float[] blackColors = { 0.0F, 0.0F, 0.0F };
	        final float[] blackTimeline = { 0.0F };

			batch.begin();
			if (blinking) {
				batch.setColor(1.0F, 0.0F, 0.0F, blink.getX());
			}
			// When facing right, the region is drawn from its right edge with a negative width,
			// which mirrors it.
			if (!jumping) {
	            if (facingLeft) {
					batch.draw(bossRegion, position.getX() + offsetX, position.getY() + offsetY, bossWidth, bossHeight);
	            } else {
					batch.draw(bossRegion, position.getX() + offsetX + bossWidth, position.getY() + offsetY, -bossWidth, bossHeight);
	            }
	        } else {
	            if (facingLeft) {
					batch.draw(bossRegion, targetPosition.getX() + offsetX, targetPosition.getY() + offsetY, bossWidth, bossHeight);
	            } else {
					batch.draw(bossRegion, targetPosition.getX() + offsetX + bossWidth, targetPosition.getY() + offsetY, -bossWidth, bossHeight);
	            }
	        }
			// Resets the batch tint so the red blink does not leak into later draws.
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			batch.end();

	        // Copies of the first emitter's tint are taken before the black pass so the original
	        // colours can be restored for the additive pass.
	        final float[] savedColors = hitEffect.getEmitters().get(0).getTint().getColors().clone();
	        final float[] savedTimeline = hitEffect.getEmitters().get(0).getTint().getTimeline().clone();

	        // draw the effect once in plain black, then again additive with its own tint
	        stage.getSpriteBatch().begin();
	        hitEffect.getEmitters().get(0).setAdditive(false);
	        hitEffect.getEmitters().get(0).getTint().setColors(blackColors);
	        hitEffect.getEmitters().get(0).getTint().setTimeline(blackTimeline);
	        hitEffect.draw(stage.getSpriteBatch());

	        hitEffect.getEmitters().get(0).setAdditive(true);
	        hitEffect.getEmitters().get(0).getTint().setColors(savedColors);
	        hitEffect.getEmitters().get(0).getTint().setTimeline(savedTimeline);
	        hitEffect.draw(stage.getSpriteBatch());
	        stage.getSpriteBatch().end();

	        hitEffect.update(delta);
		} else {
			batch.begin();
			// fade and rotation give the alpha and the angle, so the defeated box fades
			// and turns about its centre.
			batch.setColor(1.0F, 1.0F, 1.0F, fade.getX());
			if (facingLeft) {
				batch.draw(bossRegion, position.getX() + offsetX, position.getY()
					+ offsetY, bossWidth / 2.0F, bossHeight / 2.0F, bossWidth,
					bossHeight, 1.0F, 1.0F, rotation.getX());
			} else {
				// The negative origin x and width mirror the region, matching the live draw above.
				batch.draw(bossRegion, position.getX() + offsetX + bossWidth,
					position.getY() + offsetY, -bossWidth / 2.0F,
					bossHeight / 2.0F, -bossWidth, bossHeight, 1.0F, 1.0F,
					rotation.getX());
			}
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			batch.end();
		}

		// draw user interface
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30.0f));
		stage.draw();

		// draw game
		if (world.getState() != TaskStatus.INIT) {
			// The linked entity and its two circle bodies get a draw tick once the round is past
			// INIT.
			batch.begin();
			leftBox.accepts(GameEvent.DRAW_TICK);
			leftBody.accepts(GameEvent.DRAW_TICK);
			rightBody.accepts(GameEvent.DRAW_TICK);
			batch.end();
        }

		// modal panels
		if (helpOverlay.isMessageShown()) {
			helpOverlay.update(delta);
		}

		if (messageOverlay.isShowing()) {
			messageOverlay.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30.0f));
			messageOverlay.stage.draw();
		}

		// advance tweens unless paused
		if (!paused) {
			// Shared tweens, including the boss moves and the blink, freeze while paused.
			shared.update(delta);
		}

		if (dialog.isMessageShown()) {
			dialog.update(delta);
		}

		// paint black borders
		shapeRenderer.setProjectionMatrix(stage.getCamera().projection);
		shapeRenderer.setTransformMatrix(stage.getCamera().view);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(Color.BLACK);
		// Two 200-wide bars cover the areas left of 0 and right of 1024 in stage coordinates, over
		// the full 768 height.
		shapeRenderer.rect(-200.0F, 0.0F, 200.0F, 768.0F);
		shapeRenderer.rect(1024.0F, 0.0F, 200.0F, 768.0F);
		shapeRenderer.end();

		// draw overlay stage
		uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30.0f));
		uiStage.draw();
	}
}
