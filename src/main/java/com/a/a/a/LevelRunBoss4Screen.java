/*
 * Runs a boss fight in which one boss box rises from below at a random horizontal spot, hovers,
 * then sinks away again, each phase driven by tweens on the shared manager. loadBossLevel builds
 * the boss body, its drawn size and offsets, and a linked pair of circle bodies. startRun,
 * startJump and returnToStart each kill all shared tweens before starting their own, and the
 * hover's completion calls returnToStart. render steps the world, reacts to its state, moves the
 * boss body to the tweened point, checks for hits and draws everything. Three hits defeat the
 * boss, and failures spend lives from a pool of ten.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.BoxBody;
import com.a.a.CircleBody;
import com.a.a.GameContext;
import com.a.a.GameEvent;
import com.a.a.ContactAction;
import com.a.a.TaskStatus;
import com.a.a.UserProfile;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.a.a.SoundEffect;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LevelRunBoss4Screen extends BossLevelScreen {

    /**
     * Sets up the fight after the named level loads: at most ten lives, the boss icon, the main
     * entity's start point, the single boss part, the boss sprite's size in world units, and the
     * linked circle bodies that render draws by hand.
     */
    @Override
    public final void loadBossLevel(String levelName) {
        this.maxLives = 10;
        TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.lifeIcon.setDrawable(new TextureRegionDrawable(atlas.findRegion(LevelPicker.bossIconRegion(3))));
        this.effectY = 0.0f;
        this.effectX = 0.0f;
        loadLevel(levelName);
        // The start point is read after loadLevel, so it comes from the newly built world.
        this.startX = world.getMainEntity().positionX;
        this.startY = world.getMainEntity().positionY;
        this.bossParts = new BoxBody[1];
        this.bossParts[0] = (BoxBody) world.findEntityByName("box-jefe");
        for (int i = 0; i < this.bossParts.length; i++) {
            assert this.bossParts[i] != null;
            this.bossParts[i].setAction(ContactAction.BOSSHIT);
        }
        this.bossRegion = atlas.findRegion(this.bossParts[0].sprite.getRegionName());
        // The region size in pixels times unitScale gives the drawn size in world units.
        this.bossWidth = this.bossRegion.getRegionWidth() * WorldUnits.unitScale;
        this.bossHeight = this.bossRegion.getRegionHeight() * WorldUnits.unitScale;
        // The offsets center the sprite on the boss position and then shift it 0.6 left and 1.5
        // down; for example, a width of 4 gives offsetX = -2 - 0.6 = -2.6.
        this.offsetX = (-this.bossWidth) / 2.0f;
        this.offsetX -= 0.6f;
        this.offsetY = (-this.bossHeight) / 2.0f;
        this.offsetY -= 1.5f;
        // Mobile entity 0 links two circle bodies; render draws all three itself once the world
        // has left INIT.
        this.leftBox = world.getMobileEntity(0);
        this.leftBody = (CircleBody) this.leftBox.link.getPairFirst();
        this.rightBody = (CircleBody) this.leftBox.link.getPairSecond();
        this.ratEffect.setPosition(0.0f, 0.0f);
        // The boss position stays at X = -50 until startRun picks a real one.
        this.position.setX(-50.0f);
    }

    /**
     * Begins a pass: clears every shared tween, faces the boss left with an unflipped sprite,
     * places it at a random X and at -baseHeight, and tweens position toward -8 over one second
     * with cubic ease-in.
     */
    @Override
    public final void startRun() {
        this.shared.killAll();
        this.facingLeft = true;
        this.bossParts[0].sprite.setFlipped(!this.facingLeft);
        // MathUtils.random() returns a value in [0, 1), so X falls in [-padding + 5, -padding +
        // baseWidth).
        this.position.setX(-WorldUnits.padding + 5.0f + (WorldUnits.baseWidth - 5.0f) * MathUtils.random());
        this.position.setY(-WorldUnits.baseHeight);
        // The body moves at once, so it matches the new position before updateBodies next runs.
        this.bossParts[0].setPosition(this.position.getX(), this.position.getY());
        this.moveTween = Tween.to(this.position, 2, 1.0f).target(-8.0f).ease(Cubic.IN).start(this.shared);
        this.moveTween.setCallback(new BossTweenCallback(this));
    }

    /**
     * Hover phase: jumping makes updateBodies and render follow targetPosition instead of
     * position. targetPosition starts as a copy of position and is tweened toward its Y plus one
     * with 5 yoyo repeats; on completion HoverFinishedCallback calls returnToStart.
     */
    @Override
    protected final void startJump() {
        this.shared.killAll();
        this.jumping = true;
        this.targetPosition.setX(this.position.getX());
        this.targetPosition.setY(this.position.getY());
        Tween.to(this.targetPosition, 2, 1.0f).target(this.targetPosition.getY() + 1.0f).ease(Cubic.INOUT).repeatYoyo(5, 0.0f).start(this.shared).setCallback(new HoverFinishedCallback(this));
    }

    /**
     * Ends the hover. position takes the hover's last coordinates, so nothing jumps when jumping
     * turns false. It is then tweened toward -baseHeight; killAll first stops the hover tween.
     */
    @Override
    public final void returnToStart() {
        this.shared.killAll();
        this.jumping = false;
        this.position.setX(this.targetPosition.getX());
        this.position.setY(this.targetPosition.getY());
        Tween.to(this.position, 2, 1.0f).target(-WorldUnits.baseHeight).ease(Cubic.IN).start(this.shared).setCallback(new TweenCompleteListener(this));
    }

    /**
     * Keeps the boss body on whichever point is being tweened: position normally, targetPosition
     * while hovering.
     */
    @Override
    protected final void updateBodies() {
        if (!this.jumping) {
            this.bossParts[0].setPosition(this.position.getX(), this.position.getY());
        } else {
            this.bossParts[0].setPosition(this.targetPosition.getX(), this.targetPosition.getY());
        }
    }

    /**
     * A hit counts only when GameContext.bossHit is set and the reported entity is the main
     * entity; the flag is cleared once a hit is counted. The label shows the remaining hits, so
     * after the first hit 3 - 1 gives "2/3".
     */
    @Override
    protected final void checkHit() {
        if (!GameContext.bossHit) {
            return;
        }
        if (GameContext.bossHitEntity != world.getMainEntity()) {
            return;
        }
        GameContext.sound.play(SoundEffect.HITBOSS);
        this.hits++;
        this.hitsLabel.setText(String.valueOf(3 - this.hits) + "/3");
        GameContext.bossHit = false;
        this.hitEffect.start();
        this.hitEffect.setPosition(WorldUnits.toScreenX(world.getMainEntity().positionX), WorldUnits.toScreenY(world.getMainEntity().positionY));
        // The third hit destroys the boss and ends the level with SUCCESS, skipping the respawn
        // below.
        if (this.hits >= 3) {
            destroyBoss();
            world.setState(TaskStatus.SUCCESS);
            return;
        }
        // returnToStart must run before the blink tween starts, because its killAll would
        // otherwise stop the blink too.
        returnToStart();
        super.restartLevel();
        // The new spawn X lies in [-10, 10) and the Y stays the same; onFailed later returns the
        // main entity to this point.
        this.spawnX = (20.0f * MathUtils.random()) - 10.0f;
        this.spawnY = world.getMainEntity().positionY;
        world.getMainEntity().setPosition(this.spawnX, this.spawnY);
        // blink goes from 1 to 0 in 0.05 s with 8 yoyo repeats; render uses it as the alpha of a
        // red boss copy while blinking is true.
        this.blink.setX(1.0f);
        Tween.to(this.blink, 1, 0.05f).target(0.0f).repeatYoyo(8, 0.0f).ease(Linear.INOUT).start(this.shared);
        this.blinking = true;
    }

    /**
     * Delegates unchanged; checkHit and onFailed call super.restartLevel directly.
     */
    @Override
    protected final void restartLevel() {
        super.restartLevel();
    }

    /**
     * In the FAILED state a failure costs one life: the level restarts, the toolbar and game-over
     * dialog are reset, and the main entity returns to the last spawn point. When lives reach zero
     * they refill to maxLives, hits reset to 0 and the base failure handling runs; for example,
     * with lives at 1 the next failure shows "10" and "3/3". Any other state goes straight to the
     * base handling.
     */
    @Override
    protected final void onFailed() {
        if (world.getState() == TaskStatus.FAILED) {
            super.restartLevel();
            this.toolbar.resetButtons();
            if (this.gameOver.isShowing()) {
                this.gameOver.hide();
            }
            this.lives--;
            if (this.lives <= 0) {
                this.lives = this.maxLives;
                this.hits = 0;
                this.livesLabel.setText(String.valueOf(this.lives));
                this.hitsLabel.setText(String.valueOf(3 - this.hits) + "/3");
                super.onFailed();
                return;
            }
            GameContext.sound.play(SoundEffect.LEVEL_LOST);
            this.livesLabel.setText(String.valueOf(this.lives));
            world.getMainEntity().setPosition(this.spawnX, this.spawnY);
            return;
        }
        super.onFailed();
    }

    /**
     * Records this scene in the current profile, or in the default one when there is none, then
     * sets the dialog text; if both are null, nothing is recorded.
     */
    @Override
    public void show() {
        super.show();
        UserProfile profileModel = GameContext.users.getCurrent();
        if (profileModel == null) {
            profileModel = ProfileManager.getDefaultProfile();
        }
        if (profileModel != null) {
            profileModel.scene = SceneId.LEVEL_RUN_BOSS_4.ordinal();
        }
        this.dialog.messageLabel.setText(Messages.getMessage("SceneLevelRunBoss4.0"));
    }

    /**
     * Each frame clears the screen, then steps and draws the world and reacts to its state. While
     * fewer than three hits have landed, it moves the boss, checks for a hit and draws the blink
     * copy and the hit effect; after three hits it draws the fading, rotating boss instead.
     * Overlays, black side bars and the UI stage follow.
     */
    @Override
    public void render(float dt) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.shapeRenderer.setProjectionMatrix(this.batch.getProjectionMatrix());
        this.shapeRenderer.setTransformMatrix(this.batch.getTransformMatrix());
        // While the next level loads the world is still drawn, but it is not stepped; only the
        // timers advance.
        if (this.loadingNext) {
            drawScene(dt);
            TimerHub.updateAll(dt);
            return;
        }
        stepWorld(dt);
        drawScene(dt);
        switch (world.getState()) {
            case INIT:
                // The lost-letters animation plays only from the second attempt on.
                if (this.attempt > 1) {
                    this.lostAnimation.renderLetters(dt);
                }
                break;
            case SUCCESS:
                // onLevelEnd is called only while levelLoaded is false.
                if (!this.levelLoaded) {
                    onLevelEnd();
                }
                this.resultPanel.renderFrame(dt);
                // 0.033333335 is 1/30 as a float, so a slow frame advances the UI by at most one
                // thirtieth of a second.
                this.uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
                this.uiStage.draw();
                break;
            case FAILED:
                this.explosionAnim.play();
                this.explosionActive = true;
                // Subtracting half the explosion size centers it on the main body's physics
                // position.
                this.explosionX = world.getMainEntity().body.getPosition().x - explosionWidth / 2.0f;
                this.explosionY = world.getMainEntity().body.getPosition().y - explosionHeight / 2.0f;
                onFailed();
                break;
            default:
                break;
        }
        if (this.hits < 3) {
            updateBodies();
            checkHit();
            float[] tint = {0.0f, 0.0f, 0.0f};
            float[] time = {0.0f};
            this.batch.begin();
            // The red copy is drawn only while blinking, with its alpha taken from blink.
            if (this.blinking) {
                this.batch.setColor(1.0f, 0.0f, 0.0f, this.blink.getX());
                if (!this.jumping) {
                    if (this.facingLeft) {
                        this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX, this.position.getY() + this.offsetY, this.bossWidth, this.bossHeight);
                    } else {
                        // Facing right, the sprite is mirrored by drawing from x + bossWidth with
                        // a negative width.
                        this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX + this.bossWidth, this.position.getY() + this.offsetY, -this.bossWidth, this.bossHeight);
                    }
                } else if (this.facingLeft) {
                    this.batch.draw(this.bossRegion, this.targetPosition.getX() + this.offsetX, this.targetPosition.getY() + this.offsetY, this.bossWidth, this.bossHeight);
                } else {
                    this.batch.draw(this.bossRegion, this.targetPosition.getX() + this.offsetX + this.bossWidth, this.targetPosition.getY() + this.offsetY, -this.bossWidth, this.bossHeight);
                }
            }
            // The tint is reset so later batch draws are not red or faded.
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
            // Copies of the first emitter's tint colours and timeline are kept so its look can be
            // restored after the dark pass.
            float[] oldTint = this.hitEffect.getEmitters().get(0).getTint().getColors().clone();
            float[] oldTime = this.hitEffect.getEmitters().get(0).getTint().getTimeline().clone();
            this.stage.getSpriteBatch().begin();
            // The first pass uses normal blending with a single black tint key to draw a dark
            // version; the second pass restores additive blending and the saved tint and draws the
            // bright version on top.
            this.hitEffect.getEmitters().get(0).setAdditive(false);
            this.hitEffect.getEmitters().get(0).getTint().setColors(tint);
            this.hitEffect.getEmitters().get(0).getTint().setTimeline(time);
            this.hitEffect.draw(this.stage.getSpriteBatch());
            this.hitEffect.getEmitters().get(0).setAdditive(true);
            this.hitEffect.getEmitters().get(0).getTint().setColors(oldTint);
            this.hitEffect.getEmitters().get(0).getTint().setTimeline(oldTime);
            this.hitEffect.draw(this.stage.getSpriteBatch());
            this.stage.getSpriteBatch().end();
            // Updating after both draws keeps the two passes on the same particle state.
            this.hitEffect.update(dt);
        } else {
            this.batch.begin();
            // Defeat drawing takes its alpha from fade and its angle from rotation, turning about
            // the sprite's center; the mirrored case uses a negative origin X to match its
            // negative width.
            this.batch.setColor(1.0f, 1.0f, 1.0f, this.fade.getX());
            if (this.facingLeft) {
                this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX, this.position.getY() + this.offsetY, this.bossWidth / 2.0f, this.bossHeight / 2.0f, this.bossWidth, this.bossHeight, 1.0f, 1.0f, this.rotation.getX());
            } else {
                this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX + this.bossWidth, this.position.getY() + this.offsetY, (-this.bossWidth) / 2.0f, this.bossHeight / 2.0f, -this.bossWidth, this.bossHeight, 1.0f, 1.0f, this.rotation.getX());
            }
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
        }
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
        // The linked bodies are drawn only once the world has left INIT.
        if (world.getState() != TaskStatus.INIT) {
            this.batch.begin();
            this.leftBox.accepts(GameEvent.DRAW_TICK);
            this.leftBody.accepts(GameEvent.DRAW_TICK);
            this.rightBody.accepts(GameEvent.DRAW_TICK);
            this.batch.end();
        }
        if (this.helpOverlay.isMessageShown()) {
            this.helpOverlay.update(dt);
        }
        if (this.messageOverlay.isShowing()) {
            this.messageOverlay.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
            this.messageOverlay.stage.draw();
        }
        // The shared tweens, including boss motion and blink, advance only while not paused.
        if (!this.paused) {
            this.shared.update(dt);
        }
        if (this.dialog.isMessageShown()) {
            this.dialog.update(dt);
        }
        // In stage coordinates the bars cover x -200..0 and 1024..1224 at 768 high, masking
        // anything outside the 1024-wide area; the UI stage is drawn afterward, so it stays on
        // top.
        this.shapeRenderer.setProjectionMatrix(this.stage.getCamera().projection);
        this.shapeRenderer.setTransformMatrix(this.stage.getCamera().view);
        this.shapeRenderer.begin(ShapeType.Filled);
        this.shapeRenderer.setColor(Color.BLACK);
        this.shapeRenderer.rect(-200.0f, 0.0f, 200.0f, 768.0f);
        this.shapeRenderer.rect(1024.0f, 0.0f, 200.0f, 768.0f);
        this.shapeRenderer.end();
        this.uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.uiStage.draw();
    }
}
