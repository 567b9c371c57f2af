package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.game.app.GameApp;
import com.a.a.SceneId;
import com.a.a.TaskStatus;
import com.game.app.BoxBody;
import com.a.a.CircleBody;
import com.a.a.GameEvent;
import com.a.a.HintTracker;
import com.game.app.HitType;
import com.game.app.LevelEvent;
import com.game.app.Viewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BossLevel2Screen extends BossLevelScreen {
    private static boolean assertionsDisabled;
    
    @Override
    public final void setLabel(final String bossLabel) {
        // Sets the retry budget this boss level uses when retries run out.
        this.maxRetries = 5;
        final TextureAtlas atlas = (TextureAtlas)GameApp.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.bossImage.setDrawable(new TextureRegionDrawable(atlas.findRegion(LevelPicker.pageBackground(1))));
        this.shakeTime = 0.0f;
        this.flashTime = 0.0f;
        this.loadLevel(bossLabel);
        this.mapWidth = this.level.getData().x;
        this.mapHeight = this.level.getData().y;
        (this.boxes = new BoxBody[1])[0] = (BoxBody)this.level.findBody("box-jefe");
        for(int i = 0; i < this.boxes.length; ++i) {
            if(!BossLevel2Screen.assertionsDisabled && this.boxes[i] == null) {
                throw new AssertionError();
            }
            this.boxes[i].setHitType(HitType.BOSSHIT);
        }
        // Boss art is found by the body sprite's name, sized with the world unit scale.
        this.bossRegion = atlas.findRegion(this.boxes[0].sprite.getName());
        this.bossWidth = this.bossRegion.getRegionWidth() * Viewport.unitScale;
        this.bossHeight = this.bossRegion.getRegionHeight() * Viewport.unitScale;
        // Offsets centre the drawn region on the boss position, with one extra unit shifted left.
        this.startX = -this.bossWidth / 2.0f - 1.0f;
        this.startY = -this.bossHeight / 2.0f;
        this.bodyPair = this.level.getBodyPair(0);
        this.leftBody = (CircleBody)this.bodyPair.bodies.first();
        this.rightBody = (CircleBody)this.bodyPair.bodies.second();
        this.deathEffect.setPosition(0.0f, 0.0f);
        this.position.setX(-50.0f);
    }
    
    @Override
    public final void dropBoss() {
        this.tweenManager.killAll();
        this.facingRight = true;
        this.boxes[0].sprite.setFlipped(!this.facingRight);
        // Picks a random x across the visible width, keeping 5 units clear of the left edge,
        // starting below the world.
        this.position.setX(-Viewport.offsetX + 5.0f + (Viewport.worldWidth - 5.0f) * MathUtils.random());
        this.position.setY(-Viewport.worldHeight);
        this.boxes[0].setPosition(this.position.getX(), this.position.getY());
        (this.bossTween = Tween.to(this.position, 2, 1.0f).target(-10.5f).ease(Cubic.IN).start(this.tweenManager)).setCallback(new BossTweenCallback(this));
    }
    
    @Override
    protected final void onPrepare() {
        this.tweenManager.killAll();
        this.sliding = false;
        this.slideOffset.setX(this.position.getX());
        this.slideOffset.setY(this.position.getY());
        // Position is copied first, so this tween waits 10 s and then animates toward the same y;
        // its callback runs after about 11 s.
        Tween.to(this.slideOffset, 2, 1.0f).target(this.position.getY()).delay(10.0f).start(this.tweenManager).setCallback(new BossOverCallback(this));
    }
    
    @Override
    public final void returnToStart() {
        this.tweenManager.killAll();
        this.sliding = false;
        this.position.setX(this.slideOffset.getX());
        this.position.setY(this.slideOffset.getY());
        // Continues from the copied slide position so the boss leaves without jumping.
        Tween.to(this.position, 2, 1.0f).target(-Viewport.worldHeight).ease(Cubic.IN).start(this.tweenManager).setCallback(new BossReturnCallback(this));
    }
    
    @Override
    protected final void updateTarget() {
        this.boxes[0].setPosition(this.position.getX(), this.position.getY());
    }
    
    @Override
    protected final void onHit() {
        // Runs every frame and only acts once hitPending has been set; clearing it below keeps one
        // hit from counting twice.
        if(!GameApp.hitPending) {
            return;
        }
        GameApp.sound.play(LevelEvent.HITBOSS);
        this.hitCount++;
        // Shows hits still needed, e.g. "2/3" after the first hit.
        this.subtitleLabel.setText(new StringBuilder(String.valueOf(3 - this.hitCount)).append("/3").toString());
        GameApp.hitPending = false;
        this.hitEffect.start();
        this.hitEffect.setPosition((this.level.getData().x / Viewport.worldWidth + 0.5f) * 1024.0f, (this.level.getData().y / Viewport.worldHeight + 0.5f) * 768.0f);
        // Third hit ends the level; finishLevel runs before the state becomes SUCCESS.
        if(this.hitCount >= 3) {
            this.finishLevel();
            this.level.setState(TaskStatus.SUCCESS);
            return;
        }
        this.returnToStart();
        super.prepareRound();
        // New spawn x is random in [-10, 10), reused by onLose when restoring the spawn point.
        this.spawnX = 20.0f * MathUtils.random() - 10.0f;
        this.targetY = this.level.getData().y;
        this.level.getData().setSpawn(this.spawnX, this.targetY);
        this.hitFlash.setX(1.0f);
        // Flash goes 1 to 0 in 0.05 s and yoyos 8 times, about 0.45 s of red blinking.
        Tween.to(this.hitFlash, 1, 0.05f).target(0.0f).repeatYoyo(8, 0.0f).ease(Linear.INOUT).start(this.tweenManager);
        this.flagged = true;
    }
    
    @Override
    protected final void prepareRound() {
        super.prepareRound();
    }
    
    @Override
    protected final void onLose() {
        // Only a FAILED state uses the retry counter; anything else goes straight to the base
        // handling.
        if(this.level.getState() == TaskStatus.FAILED) {
            super.prepareRound();
            this.bossTimers.restart();
            if(this.hud.isShowing()) {
                this.hud.hide();
            }
            this.retriesLeft--;
            // On running out, retries and hits reset and labels update before the base lose
            // handling runs.
            if(this.retriesLeft <= 0) {
                this.retriesLeft = this.maxRetries;
                this.hitCount = 0;
                this.livesLabel.setText(String.valueOf(this.retriesLeft));
                this.subtitleLabel.setText(new StringBuilder(String.valueOf(3 - this.hitCount)).append("/3").toString());
                super.onLose();
                return;
            }
            GameApp.sound.play(LevelEvent.LEVEL_LOST);
            this.livesLabel.setText(String.valueOf(this.retriesLeft));
            this.level.getData().setSpawn(this.spawnX, this.targetY);
            return;
        }
        else {
            super.onLose();
        }
    }
    
    static {
        BossLevel2Screen.assertionsDisabled = !BossLevel2Screen.class.desiredAssertionStatus();
    }
    
    @Override
    public void show() {
        super.show();
        HintTracker tracker;
        if((tracker = GameApp.profiles.currentTracker()) == null) {
            tracker = GameApp.profiles.getDefaultProfile();
        }
        if(tracker != null) {
            tracker.sceneId = SceneId.LEVEL_RUN_BOSS_2.ordinal();
        }
        this.hintOverlay.messageLabel.setText(Localization.bundle("SceneLevelRunBoss2.0"));
    }
    
    @Override
    public void render(final float dt) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(16384);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.stageShapes.setProjectionMatrix(this.batch.getProjectionMatrix());
        this.stageShapes.setTransformMatrix(this.batch.getTransformMatrix());
        if(this.paused) {
            this.drawScene(dt);
            final TimerHub timers = this.timers;
            timers.updateAll(dt);
            return;
        }
        this.stepWorld(dt);
        this.drawScene(dt);
        switch(this.level.getState()) {
            case INIT: {
                if(this.phase > 1) {
                    this.shaker.update(dt);
                    break;
                }
                break;
            }
            case SUCCESS: {
                if(!this.finished) {
                    this.showSuccess();
                }
                this.bossAnimator.update(dt);
                // UI time step is capped at 1/30 s so a long frame cannot jump animations.
                this.uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
                this.uiStage.draw();
                break;
            }
            case FAILED: {
                // Its result is ignored; the explosion is marked started and centred on the level
                // body.
                this.explosionAnim.isFinished();
                this.explosionStarted = true;
                this.explosionX = this.level.getData().body.getPosition().x - this.regionWidth / 2.0f;
                this.explosionY = this.level.getData().body.getPosition().y - this.regionHeight / 2.0f;
                this.onLose();
                break;
            }
        }
        // Hit checks and the boss draw only run before the third hit; afterwards the boss is drawn
        // spinning and fading.
        if(this.hitCount < 3) {
            this.updateTarget();
            this.onHit();
            final float[] one = {0.0f, 0.0f, 0.0f};
            final float[] two = {0.0f};
            this.batch.begin();
            // The red flash is drawn only after a hit, placed by the slide offset while sliding.
            if(this.flagged) {
                this.batch.setColor(1.0f, 0.0f, 0.0f, this.hitFlash.getX());
                if(!this.sliding) {
                    if(this.facingRight) {
                        this.batch.draw(this.bossRegion, this.position.getX() + this.startX, this.position.getY() + this.startY, this.bossWidth, this.bossHeight);
                    }
                    else {
                        // Negative width mirrors the region, so x is moved right by bossWidth to
                        // cover the same area.
                        this.batch.draw(this.bossRegion, this.position.getX() + this.startX + this.bossWidth, this.position.getY() + this.startY, -this.bossWidth, this.bossHeight);
                    }
                }
                else if(this.facingRight) {
                    this.batch.draw(this.bossRegion, this.slideOffset.getX() + this.startX, this.slideOffset.getY() + this.startY, this.bossWidth, this.bossHeight);
                }
                else {
                    this.batch.draw(this.bossRegion, this.slideOffset.getX() + this.startX + this.bossWidth, this.slideOffset.getY() + this.startY, -this.bossWidth, this.bossHeight);
                }
            }
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
            // The particles are drawn twice: first as a dark non-additive copy, then with their own tint additively.
            final float[] temp1 = this.hitEffect.getEmitters().get(0).getTint().getColors().clone();
            final float[] temp2 = this.hitEffect.getEmitters().get(0).getTint().getTimeline().clone();
            this.stage.getSpriteBatch().begin();
            this.hitEffect.getEmitters().get(0).setAdditive(false);
            this.hitEffect.getEmitters().get(0).getTint().setColors(one);
            this.hitEffect.getEmitters().get(0).getTint().setTimeline(two);
            this.hitEffect.draw(this.stage.getSpriteBatch());
            this.hitEffect.getEmitters().get(0).setAdditive(true);
            this.hitEffect.getEmitters().get(0).getTint().setColors(temp1);
            this.hitEffect.getEmitters().get(0).getTint().setTimeline(temp2);
            this.hitEffect.draw(this.stage.getSpriteBatch());
            this.stage.getSpriteBatch().end();
            this.hitEffect.update(dt);
        }
        else {
            this.batch.begin();
            this.batch.setColor(1.0f, 1.0f, 1.0f, this.fadeAlpha.getX());
            if(this.facingRight) {
                this.batch.draw(this.bossRegion, this.position.getX() + this.startX, this.position.getY() + this.startY, this.bossWidth / 2.0f, this.bossHeight / 2.0f, this.bossWidth, this.bossHeight, 1.0f, 1.0f, this.spinAngle.getValue());
            }
            else {
                this.batch.draw(this.bossRegion, this.position.getX() + this.startX + this.bossWidth, this.position.getY() + this.startY, -this.bossWidth / 2.0f, this.bossHeight / 2.0f, -this.bossWidth, this.bossHeight, 1.0f, 1.0f, this.spinAngle.getValue());
            }
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
        }
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
        if(this.level.getState() != TaskStatus.INIT) {
            // Body pair and circles get a draw tick only once the level has left INIT.
            this.batch.begin();
            this.bodyPair.setAlive(GameEvent.DRAW_TICK);
            this.leftBody.setAlive(GameEvent.DRAW_TICK);
            this.rightBody.setAlive(GameEvent.DRAW_TICK);
            this.batch.end();
        }
        if(this.dialog.isShowing()) {
            this.dialog.update(dt);
        }
        if(this.hudOverlay.isVisible()) {
            this.hudOverlay.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
            this.hudOverlay.stage.draw();
        }
        if(!this.tweensFrozen) {
            this.tweenManager.update(dt);
        }
        if(this.hintOverlay.isShowing()) {
            this.hintOverlay.update(dt);
        }
        this.shapeRenderer.setProjectionMatrix(this.stage.getCamera().projection);
        this.shapeRenderer.setTransformMatrix(this.stage.getCamera().view);
        this.shapeRenderer.begin(ShapeType.FilledRectangle);
        this.shapeRenderer.setColor(Color.BLACK);
        // Black bars 200 wide either side of the 1024-wide area cover anything drawn outside it.
        this.shapeRenderer.filledRect(-200.0f, 0.0f, 200.0f, 768.0f);
        this.shapeRenderer.filledRect(1024.0f, 0.0f, 200.0f, 768.0f);
        this.shapeRenderer.end();
        this.uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.uiStage.draw();
    }
}
