/*
 * Runs the second boss fight, whose boss is a single box body found by the name "box-jefe" and
 * drawn from its own atlas region. loadBossLevel must run first, because it caches that body, its
 * size and draw offsets, and the linked pair of circle bodies that the other methods and render
 * use. startRun, startJump and returnToStart move the boss by tweening the shared position and
 * targetPosition holders on the shared tween manager, and each one clears older tweens first.
 * render steps the world each frame, then applies the boss position, checks for hits and draws the
 * boss until three hits are counted. onFailed spends one of the lives before a full reset, and it
 * sends the player back to the spawn point that checkHit picks after each hit.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.GameContext;
import com.a.a.SceneId;
import com.a.a.TaskStatus;
import com.a.a.BoxBody;
import com.a.a.CircleBody;
import com.a.a.GameEvent;
import com.a.a.UserProfile;
import com.a.a.ContactAction;
import com.a.a.SoundEffect;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BossLevel2Screen extends BossLevelScreen {
    @Override
    public final void loadBossLevel(final String bossLabel) {
        // The lives counter is reset to this value in onFailed once it runs out.
        this.maxLives = 5;
        final TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.lifeIcon.setDrawable(new TextureRegionDrawable(atlas.findRegion(LevelPicker.bossIconRegion(1))));
        this.effectX = 0.0f;
        this.effectY = 0.0f;
        // The level must be loaded before the main entity and the named entity are read below,
        // because both come from the loaded world.
        this.loadLevel(bossLabel);
        this.startX = this.world.getMainEntity().positionX;
        this.startY = this.world.getMainEntity().positionY;
        this.bossParts = new BoxBody[1];
        // The cast throws ClassCastException if the named entity is not a BoxBody.
        this.bossParts[0] = (BoxBody)this.world.findEntityByName("box-jefe");
        for(int i = 0; i < this.bossParts.length; ++i) {
            // The assert only runs with assertions enabled; otherwise a missing entity fails with
            // a NullPointerException at setAction.
            assert this.bossParts[i] != null;
            this.bossParts[i].setAction(ContactAction.BOSSHIT);
        }
        // The region is looked up by the body sprite's region name, so render draws the same image
        // that the body uses.
        this.bossRegion = atlas.findRegion(this.bossParts[0].sprite.getRegionName());
        // Region pixels are scaled into world units, so the draw size matches the physics world.
        this.bossWidth = this.bossRegion.getRegionWidth() * WorldUnits.unitScale;
        this.bossHeight = this.bossRegion.getRegionHeight() * WorldUnits.unitScale;
        // These offsets centre the image on position, with x moved one extra unit left; for
        // example a width of 4 gives offsetX = -2 - 1 = -3.
        this.offsetX = -this.bossWidth / 2.0f - 1.0f;
        this.offsetY = -this.bossHeight / 2.0f;
        // Mobile entity 0 and the two circle bodies of its link are kept so render can send them
        // DRAW_TICK.
        this.leftBox = this.world.getMobileEntity(0);
        this.leftBody = (CircleBody)this.leftBox.link.getPairFirst();
        this.rightBody = (CircleBody)this.leftBox.link.getPairSecond();
        this.hitEffect.setPosition(0.0f, 0.0f);
        // The boss stays at x = -50 until startRun picks a random x.
        this.position.setX(-50.0f);
    }
    
    @Override
    public final void startRun() {
        // Killing all tweens stops any earlier boss tween, so its callback cannot fire in the
        // middle of this run.
        this.shared.killAll();
        this.facingLeft = true;
        this.bossParts[0].sprite.setFlipped(!this.facingLeft);
        // MathUtils.random() is in [0, 1), so x falls in [-padding + 5, -padding + baseWidth).
        this.position.setX(-WorldUnits.padding + 5.0f + (WorldUnits.baseWidth - 5.0f) * MathUtils.random());
        this.position.setY(-WorldUnits.baseHeight);
        // The body is moved at once, so physics agrees with the drawn start before the next
        // updateBodies.
        this.bossParts[0].setPosition(this.position.getX(), this.position.getY());
        // A one-second Cubic.IN tween on the shared manager moves toward -10.5 and then calls
        // BossTweenCallback; it only advances while render updates the manager, which does not
        // happen while paused.
        this.moveTween = Tween.to(this.position, 2, 1.0f).target(-10.5f).ease(Cubic.IN).start(this.shared);
        this.moveTween.setCallback(new BossTweenCallback(this));
    }
    
    @Override
    protected final void startJump() {
        this.shared.killAll();
        // With jumping false, render draws the boss at position rather than targetPosition.
        this.jumping = false;
        // targetPosition keeps the current spot so returnToStart can restore it.
        this.targetPosition.setX(this.position.getX());
        this.targetPosition.setY(this.position.getY());
        // The target equals the current y, so the value stays put; the tween only gives a 10 s
        // delay plus 1 s before HoverFinishedCallback runs.
        Tween.to(this.targetPosition, 2, 1.0f).target(this.position.getY()).delay(10.0f).start(this.shared).setCallback(new HoverFinishedCallback(this));
    }
    
    @Override
    public final void returnToStart() {
        this.shared.killAll();
        this.jumping = false;
        // The boss is restored to the spot saved in startJump before the exit tween starts.
        this.position.setX(this.targetPosition.getX());
        this.position.setY(this.targetPosition.getY());
        // This is a one-second Cubic.IN tween toward -baseHeight, after which
        // TweenCompleteListener runs.
        Tween.to(this.position, 2, 1.0f).target(-WorldUnits.baseHeight).ease(Cubic.IN).start(this.shared).setCallback(new TweenCompleteListener(this));
    }
    
    @Override
    protected final void updateBodies() {
        // The tweened position is copied onto the body every frame, so collisions follow the drawn
        // boss.
        this.bossParts[0].setPosition(this.position.getX(), this.position.getY());
    }
    
    @Override
    protected final void checkHit() {
        // Runs every frame and only acts once a boss hit is pending; clearing the flag below keeps
        // one hit from counting twice.
        if(!GameContext.bossHit) {
            return;
        }
        GameContext.sound.play(SoundEffect.HITBOSS);
        this.hits++;
        // The label shows the hits still needed out of 3; after the first hit it reads "2/3".
        this.hitsLabel.setText(String.valueOf(3 - this.hits) + "/3");
        GameContext.bossHit = false;
        this.hitEffect.start();
        // The burst is placed at the main entity's screen position at the moment of the hit.
        this.hitEffect.setPosition(WorldUnits.toScreenX(this.world.getMainEntity().positionX), WorldUnits.toScreenY(this.world.getMainEntity().positionY));
        // The third hit ends the fight with SUCCESS and skips the reset below.
        if(this.hits >= 3) {
            this.destroyBoss();
            this.world.setState(TaskStatus.SUCCESS);
            return;
        }
        // Any hit before the third sends the boss back down and restarts the level.
        this.returnToStart();
        super.restartLevel();
        // New spawn x is random in [-10, 10), reused by onFailed when restoring the spawn point.
        this.spawnX = 20.0f * MathUtils.random() - 10.0f;
        this.spawnY = this.world.getMainEntity().positionY;
        // The main entity is moved to the new spawn point at once.
        this.world.getMainEntity().setPosition(this.spawnX, this.spawnY);
        this.blink.setX(1.0f);
        // Blink alpha goes from 1 to 0 in 0.05 s with 8 yoyo repeats, so there are 9 passes
        // lasting 0.45 s in total, ending at 0.
        Tween.to(this.blink, 1, 0.05f).target(0.0f).repeatYoyo(8, 0.0f).ease(Linear.INOUT).start(this.shared);
        this.blinking = true;
    }
    
    @Override
    protected final void restartLevel() {
        // This only delegates; checkHit and onFailed call super.restartLevel directly.
        super.restartLevel();
    }
    
    @Override
    protected final void onFailed() {
        // Lives are used only in the FAILED state; every other state goes straight to the base
        // handling.
        if(this.world.getState() == TaskStatus.FAILED) {
            super.restartLevel();
            this.toolbar.resetButtons();
            if(this.gameOver.isShowing()) {
                this.gameOver.hide();
            }
            this.lives--;
            // With maxLives 5, the fifth failure resets lives and hits and passes to the base
            // onFailed instead of respawning.
            if(this.lives <= 0) {
                this.lives = this.maxLives;
                this.hits = 0;
                this.livesLabel.setText(String.valueOf(this.lives));
                this.hitsLabel.setText(String.valueOf(3 - this.hits) + "/3");
                super.onFailed();
                return;
            }
            GameContext.sound.play(SoundEffect.LEVEL_LOST);
            this.livesLabel.setText(String.valueOf(this.lives));
            // Respawn uses the point picked by the last hit in checkHit.
            this.world.getMainEntity().setPosition(this.spawnX, this.spawnY);
            return;
        }
        else {
            super.onFailed();
        }
    }
    
    @Override
    public void show() {
        super.show();
        // The scene id is saved on the current profile, or on the default profile when there is no
        // current one, and skipped if both are null.
        UserProfile tracker = GameContext.users.getCurrent();
        if(tracker == null) {
            tracker = GameContext.users.getDefaultProfile();
        }
        if(tracker != null) {
            tracker.scene = SceneId.LEVEL_RUN_BOSS_2.ordinal();
        }
        this.dialog.messageLabel.setText(Messages.getMessage("SceneLevelRunBoss2.0"));
    }
    
    @Override
    public void render(final float dt) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        // Shapes drawn first use the same world camera matrices as the batch.
        this.shapeRenderer.setProjectionMatrix(this.batch.getProjectionMatrix());
        this.shapeRenderer.setTransformMatrix(this.batch.getTransformMatrix());
        // While the next level loads, the scene is drawn and TimerHub runs, but the world, tweens
        // and UI are not advanced.
        if(this.loadingNext) {
            this.drawScene(dt);
            TimerHub.updateAll(dt);
            return;
        }
        this.stepWorld(dt);
        this.drawScene(dt);
        switch(this.world.getState()) {
            case INIT: {
                // The lost-letters animation only shows on a retry, when attempt is above 1.
                if(this.attempt > 1) {
                    this.lostAnimation.renderLetters(dt);
                }
                break;
            }
            case SUCCESS: {
                // onLevelEnd is called only while levelLoaded is false; the result panel is drawn
                // on every SUCCESS frame.
                if(!this.levelLoaded) {
                    this.onLevelEnd();
                }
                this.resultPanel.renderFrame(dt);
                break;
            }
            case FAILED: {
                // The explosion is restarted, marked started and centred on the level
                // body.
                this.explosionAnim.play();
                this.explosionActive = true;
                this.explosionX = this.world.getMainEntity().body.getPosition().x - this.explosionWidth / 2.0f;
                this.explosionY = this.world.getMainEntity().body.getPosition().y - this.explosionHeight / 2.0f;
                this.onFailed();
                break;
            }
        }
        // Below three hits the live boss is handled; at three or more only the dying boss is
        // drawn.
        if(this.hits < 3) {
            this.updateBodies();
            this.checkHit();
            // A black tint with a single timeline point is used for the dark first pass of the
            // particles.
            final float[] tint = {0.0f, 0.0f, 0.0f};
            final float[] time = {0.0f};
            this.batch.begin();
            // The sprite is drawn here only while blinking, tinted red with the blink alpha.
            if(this.blinking) {
                this.batch.setColor(1.0f, 0.0f, 0.0f, this.blink.getX());
                // During a jump the saved targetPosition is drawn instead of the live position.
                if(!this.jumping) {
                    if(this.facingLeft) {
                        this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX, this.position.getY() + this.offsetY, this.bossWidth, this.bossHeight);
                    }
                    else {
                        // A negative width with x moved right by bossWidth mirrors the image
                        // inside the same box.
                        this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX + this.bossWidth, this.position.getY() + this.offsetY, -this.bossWidth, this.bossHeight);
                    }
                }
                else if(this.facingLeft) {
                    this.batch.draw(this.bossRegion, this.targetPosition.getX() + this.offsetX, this.targetPosition.getY() + this.offsetY, this.bossWidth, this.bossHeight);
                }
                else {
                    this.batch.draw(this.bossRegion, this.targetPosition.getX() + this.offsetX + this.bossWidth, this.targetPosition.getY() + this.offsetY, -this.bossWidth, this.bossHeight);
                }
            }
            // The colour is reset so later batch draws are not tinted.
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
            // The particles are drawn twice: first as a dark non-additive copy, then with their own tint additively.
            final float[] oldTint = this.hitEffect.getEmitters().get(0).getTint().getColors().clone();
            final float[] oldTime = this.hitEffect.getEmitters().get(0).getTint().getTimeline().clone();
            this.stage.getSpriteBatch().begin();
            this.hitEffect.getEmitters().get(0).setAdditive(false);
            this.hitEffect.getEmitters().get(0).getTint().setColors(tint);
            this.hitEffect.getEmitters().get(0).getTint().setTimeline(time);
            this.hitEffect.draw(this.stage.getSpriteBatch());
            this.hitEffect.getEmitters().get(0).setAdditive(true);
            this.hitEffect.getEmitters().get(0).getTint().setColors(oldTint);
            this.hitEffect.getEmitters().get(0).getTint().setTimeline(oldTime);
            this.hitEffect.draw(this.stage.getSpriteBatch());
            this.stage.getSpriteBatch().end();
            // The effect is advanced after both passes are drawn.
            this.hitEffect.update(dt);
        }
        else {
            this.batch.begin();
            this.batch.setColor(1.0f, 1.0f, 1.0f, this.fade.getX());
            if(this.facingLeft) {
                // The dying boss is drawn with fade alpha and rotated about its centre, at origin
                // half width and half height.
                this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX, this.position.getY() + this.offsetY, this.bossWidth / 2.0f, this.bossHeight / 2.0f, this.bossWidth, this.bossHeight, 1.0f, 1.0f, this.rotation.getX());
            }
            else {
                // When mirrored, the origin x and the width are both negated, so rotation stays
                // about the centre.
                this.batch.draw(this.bossRegion, this.position.getX() + this.offsetX + this.bossWidth, this.position.getY() + this.offsetY, -this.bossWidth / 2.0f, this.bossHeight / 2.0f, -this.bossWidth, this.bossHeight, 1.0f, 1.0f, this.rotation.getX());
            }
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
        }
        // The delta is clamped to 1/30 s so a long frame cannot jump UI actions ahead.
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
        // The three linked bodies are drawn within one batch, but not in the INIT state.
        if(this.world.getState() != TaskStatus.INIT) {
            this.batch.begin();
            this.leftBox.accepts(GameEvent.DRAW_TICK);
            this.leftBody.accepts(GameEvent.DRAW_TICK);
            this.rightBody.accepts(GameEvent.DRAW_TICK);
            this.batch.end();
        }
        if(this.helpOverlay.isMessageShown()) {
            this.helpOverlay.update(dt);
        }
        if(this.messageOverlay.isShowing()) {
            this.messageOverlay.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
            this.messageOverlay.stage.draw();
        }
        // The shared manager is not updated while paused, which freezes the boss tweens, the blink
        // and their callbacks.
        if(!this.paused) {
            this.shared.update(dt);
        }
        if(this.dialog.isMessageShown()) {
            this.dialog.update(dt);
        }
        // Switching to the stage camera lets the bars be drawn in stage pixels.
        this.shapeRenderer.setProjectionMatrix(this.stage.getCamera().projection);
        this.shapeRenderer.setTransformMatrix(this.stage.getCamera().view);
        this.shapeRenderer.begin(ShapeType.Filled);
        this.shapeRenderer.setColor(Color.BLACK);
        // Black bars 200 wide cover the areas left of x = 0 and right of x = 1024 across the
        // 768-pixel height.
        this.shapeRenderer.rect(-200.0f, 0.0f, 200.0f, 768.0f);
        this.shapeRenderer.rect(1024.0f, 0.0f, 200.0f, 768.0f);
        this.shapeRenderer.end();
        // The UI stage is drawn last so it sits on top of everything.
        this.uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.uiStage.draw();
    }
}
