package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.app.game.BoxEntity;
import com.app.game.EntityPart;
import com.app.game.Game;
import com.a.a.GameEvent;
import com.app.game.HitType;
import com.app.game.LevelState;
import com.app.game.Profile;
import com.app.game.ProfileManager;
import com.a.a.SceneId;
import com.app.game.SoundId;
import com.app.game.WorldConstants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Boss level where a single box drops in, hovers, and retreats; the player must land three hits
 * before attempts run out.
 */
public class LevelRunBoss4Screen extends BossLevelScreen {

    @Override
    public final void setLabel(String levelName) {
        // Ten failed attempts are allowed before the level falls back to the base failure
        // handling.
        this.maxAttempts = 10;
        TextureAtlas atlas = (TextureAtlas) Game.assets.get("textures-main/pack.atlas", TextureAtlas.class);
        this.image.setDrawable(new TextureRegionDrawable(atlas.findRegion(LevelPicker.pageBackground(3))));
        this.shakeY = 0.0f;
        this.shakeX = 0.0f;
        setupBase(levelName);
        // The player's starting position is recorded here, after setupBase has placed the world.
        this.targetLoaded = World.player().x;
        this.targetSystem = World.player().y;
        // Only one boss box exists; the array keeps the shape used by the base class.
        this.boxes = new BoxEntity[1];
        this.boxes[0] = (BoxEntity) World.findEntity("box-jefe");
        for (int i = 0; i < this.boxes.length; i++) {
            assert this.boxes[i] != null;
            this.boxes[i].setEnabled(HitType.BOSSHIT);
        }
        this.boxRegion = atlas.findRegion(this.boxes[0].name.getRegionName());
        this.boxWidth = this.boxRegion.getRegionWidth() * WorldConstants.unitScale;
        this.boxHeight = this.boxRegion.getRegionHeight() * WorldConstants.unitScale;
        // Centres the sprite on the entity position, then shifts it 0.6 left and 1.5 down to line
        // up with the body.
        this.boxOffsetX = (-this.boxWidth) / 2.0f;
        this.boxOffsetX -= 0.6f;
        this.boxOffsetY = (-this.boxHeight) / 2.0f;
        this.boxOffsetY -= 1.5f;
        this.leftSlot = World.getEntity(0);
        this.leftBody = (EntityPart) this.leftSlot.link.getLeft();
        this.rightBody = (EntityPart) this.leftSlot.link.getRight();
        this.boxGroup.setPosition(0.0f, 0.0f);
        this.position.setX(-50.0f);
    }

    @Override
    public final void returnToStart() {
        // Killing every running tween first stops an older callback from moving the box after this
        // restart.
        this.timers.killAll();
        this.moveLeft = true;
        this.boxes[0].name.setEnabled(!this.moveLeft);
        // Random x in [-halfWidth + 5, -halfWidth + width); the y starts one screen height below,
        // off view.
        this.position.setX(-WorldConstants.halfWidth + 5.0f + (WorldConstants.width - 5.0f) * MathUtils.random());
        this.position.setY(-WorldConstants.height);
        this.boxes[0].setPosition(this.position.getX(), this.position.getY());
        // Tween type 2 drives only y, easing the box up to y = -8 over one second.
        this.initTween = (Tween) Tween.to(this.position, 2, 1.0f).target(-8.0f).ease(Cubic.IN).start(this.timers);
        this.initTween.setCallback(new StartReachedCallback(this));
    }

    /**
     * Copies the current position into target so the bobbing begins where the drop ended.
     */
    @Override
    protected final void hover() {
        this.timers.killAll();
        this.hovering = true;
        this.target.setX(this.position.getX());
        this.target.setY(this.position.getY());
        ((Tween) ((Tween) ((Tween) Tween.to(this.target, 2, 1.0f).target(this.target.getY() + 1.0f).ease(Cubic.INOUT)).repeatYoyo(5, 0.0f)).start(this.timers)).setCallback(new HoverFinishedCallback(this));
    }

    @Override
    public final void returnToStartFromTarget() {
        this.timers.killAll();
        this.hovering = false;
        this.position.setX(this.target.getX());
        this.position.setY(this.target.getY());
        // Goes back down one full screen height, out of view, before the next cycle.
        float yTarget = -WorldConstants.height;
        ((Tween) Tween.to(this.position, 2, 1.0f).target(yTarget).ease(Cubic.IN).start(this.timers)).setCallback(new TargetReturnCallback(this));
    }

    @Override
    protected final void updatePosition() {
        // While hovering, the box follows target; otherwise it follows position.
        if (!this.hovering) {
            this.boxes[0].setPosition(this.position.getX(), this.position.getY());
        } else {
            this.boxes[0].setPosition(this.target.getX(), this.target.getY());
        }
    }

    @Override
    protected final void checkHit() {
        if (!Game.hitFlag) {
            return;
        }
        // Only a hit flagged against the player counts; any other hit leaves the flag set.
        if (Game.hitEntity != World.player()) {
            return;
        }
        Game.sounds.play(SoundId.HITBOSS);
        this.hits++;
        this.hitsLabel.setText(String.valueOf(3 - this.hits) + "/3");
        // The flag is cleared so the same hit is not counted again on the next frame.
        Game.hitFlag = false;
        this.deathEffect.start();
        // Maps world coordinates to a 1024x768 screen, e.g. player x = 0 gives 0.5 * 1024 = 512.
        this.deathEffect.setPosition(((World.player().x / WorldConstants.width) + 0.5f) * 1024.0f, ((World.player().y / WorldConstants.height) + 0.5f) * 768.0f);
        // The third hit ends the level at once, skipping the retreat and respawn.
        if (this.hits >= 3) {
            finishLevel();
            World.setState(LevelState.SUCCESS);
            return;
        }
        returnToStartFromTarget();
        super.resetRun();
        // Respawn x is random in [-10, 10); y keeps the player's current height.
        this.spawnX = (20.0f * MathUtils.random()) - 10.0f;
        this.spawnY = World.player().y;
        World.player().setPosition(this.spawnX, this.spawnY);
        this.gearAlpha.setValue(1.0f);
        ((Tween) Tween.to(this.gearAlpha, 1, 0.05f).target(0.0f).repeatYoyo(8, 0.0f)).ease(Linear.INOUT).start(this.timers);
        this.flashing = true;
    }

    @Override
    protected final void resetRun() {
        super.resetRun();
    }

    @Override
    protected final void handleFailure() {
        if (World.getState() == LevelState.FAILED) {
            super.resetRun();
            this.hud.reset();
            if (this.powerUp.isActive()) {
                this.powerUp.deactivate();
            }
            // When attempts reach zero, the counters are refilled and hits cleared before the base
            // class takes the failure.
            this.attemptsLeft--;
            if (this.attemptsLeft <= 0) {
                this.attemptsLeft = this.maxAttempts;
                this.hits = 0;
                this.attemptsLabel.setText(String.valueOf(this.attemptsLeft));
                this.hitsLabel.setText(String.valueOf(3 - this.hits) + "/3");
                super.handleFailure();
                return;
            }
            Game.sounds.play(SoundId.LEVEL_LOST);
            this.attemptsLabel.setText(String.valueOf(this.attemptsLeft));
            World.player().setPosition(this.spawnX, this.spawnY);
            return;
        }
        super.handleFailure();
    }

    @Override
    public void show() {
        super.show();
        Profile profileModel = Game.profiles.getCurrentProfile();
        if (profileModel == null) {
            profileModel = ProfileManager.getDefaultProfile();
        }
        if (profileModel != null) {
            profileModel.lastScene = SceneId.LEVEL_RUN_BOSS_4.ordinal();
        }
        this.dialog.label.setText(Texts.get("SceneLevelRunBoss4.0"));
    }

    @Override
    public void render(float dt) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClear(16384);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.secondaryBatch.setProjectionMatrix(this.batch.getProjectionMatrix());
        this.secondaryBatch.setTransformMatrix(this.batch.getTransformMatrix());
        // While paused the world is still drawn, but step and the tweens are not advanced.
        if (this.paused) {
            drawWorld(dt);
            this.pauseOverlay.render(dt);
            return;
        }
        step(dt);
        drawWorld(dt);
        switch (World.getState()) {
            case INIT:
                if (this.initCounter > 1) {
                    this.intro.render(dt);
                }
                break;
            case SUCCESS:
                if (!this.successPanelShown) {
                    showSuccessPanel();
                }
                this.successEffect.render(dt);
                // UI time is capped at 1/30 s so a long frame does not jump animations.
                this.uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
                this.uiStage.draw();
                break;
            case FAILED:
                Feedback.onFail();
                this.focusActive = true;
                this.focusX = World.player().body.getPosition().x - focusWidth / 2.0f;
                this.focusY = World.player().body.getPosition().y - focusHeight / 2.0f;
                handleFailure();
                break;
            default:
                break;
        }
        // With fewer than three hits the box stays in play; after that only the defeat animation
        // is drawn.
        if (this.hits < 3) {
            updatePosition();
            checkHit();
            float[] prevColor = new float[3];
            prevColor[0] = 0.0f;
            prevColor[1] = 0.0f;
            prevColor[2] = 0.0f;
            float[] prevTimeline = {0.0f};
            this.batch.begin();
            if (this.flashing) {
                this.batch.setColor(1.0f, 0.0f, 0.0f, this.gearAlpha.getValue());
                if (!this.hovering) {
                    if (this.moveLeft) {
                        this.batch.draw(this.boxRegion, this.position.getX() + this.boxOffsetX, this.position.getY() + this.boxOffsetY, this.boxWidth, this.boxHeight);
                    } else {
                        // A negative width flips the sprite, so x is shifted by the box width to
                        // keep the same footprint.
                        this.batch.draw(this.boxRegion, this.position.getX() + this.boxOffsetX + this.boxWidth, this.position.getY() + this.boxOffsetY, -this.boxWidth, this.boxHeight);
                    }
                } else if (this.moveLeft) {
                    this.batch.draw(this.boxRegion, this.target.getX() + this.boxOffsetX, this.target.getY() + this.boxOffsetY, this.boxWidth, this.boxHeight);
                } else {
                    this.batch.draw(this.boxRegion, this.target.getX() + this.boxOffsetX + this.boxWidth, this.target.getY() + this.boxOffsetY, -this.boxWidth, this.boxHeight);
                }
            }
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
            // The emitter tint is cloned so it can be put back after the first pass draws in
            // black.
            float[] colors = (float[]) ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).getTint().getColors().clone();
            float[] timeline = (float[]) ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).getTint().getTimeline().clone();
            // The effect is drawn twice, first non-additive black as a shadow and then with its
            // own tint additively.
            this.stage.getSpriteBatch().begin();
            ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).setAdditive(false);
            ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).getTint().setColors(prevColor);
            ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).getTint().setTimeline(prevTimeline);
            this.deathEffect.draw(this.stage.getSpriteBatch());
            ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).setAdditive(true);
            ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).getTint().setColors(colors);
            ((ParticleEmitter) this.deathEffect.getEmitters().get(0)).getTint().setTimeline(timeline);
            this.deathEffect.draw(this.stage.getSpriteBatch());
            this.stage.getSpriteBatch().end();
            // The update comes after both draws so the two passes show the same particle state.
            this.deathEffect.update(dt);
        } else {
            this.batch.begin();
            this.batch.setColor(1.0f, 1.0f, 1.0f, this.fadeAlpha.getValue());
            if (this.moveLeft) {
                this.batch.draw(this.boxRegion, this.position.getX() + this.boxOffsetX, this.position.getY() + this.boxOffsetY, this.boxWidth / 2.0f, this.boxHeight / 2.0f, this.boxWidth, this.boxHeight, 1.0f, 1.0f, this.slideOffset.getValue());
            } else {
                this.batch.draw(this.boxRegion, this.position.getX() + this.boxOffsetX + this.boxWidth, this.position.getY() + this.boxOffsetY, (-this.boxWidth) / 2.0f, this.boxHeight / 2.0f, -this.boxWidth, this.boxHeight, 1.0f, 1.0f, this.slideOffset.getValue());
            }
            this.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.batch.end();
        }
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
        // Slot and body parts are drawn only once the intro phase has finished.
        if (World.getState() != LevelState.INIT) {
            this.batch.begin();
            this.leftSlot.handle(GameEvent.DRAW_TICK);
            this.leftBody.handle(GameEvent.DRAW_TICK);
            this.rightBody.handle(GameEvent.DRAW_TICK);
            this.batch.end();
        }
        if (this.infoPanel.isVisible()) {
            this.infoPanel.render(dt);
        }
        if (this.popup.isOpen()) {
            this.popup.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
            this.popup.stage.draw();
        }
        if (!this.tweensPaused) {
            this.timers.update(dt);
        }
        if (this.dialog.isVisible()) {
            this.dialog.render(dt);
        }
        this.shapes.setProjectionMatrix(this.stage.getCamera().projection);
        this.shapes.setTransformMatrix(this.stage.getCamera().view);
        this.shapes.begin(ShapeType.FilledRectangle);
        this.shapes.setColor(Color.BLACK);
        // Black bars fill 200 units on each side of the 1024x768 area to hide anything drawn
        // outside it.
        this.shapes.filledRect(-200.0f, 0.0f, 200.0f, 768.0f);
        this.shapes.filledRect(1024.0f, 0.0f, 200.0f, 768.0f);
        this.shapes.end();
        this.uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.uiStage.draw();
    }
}
