/*
 * Runs one playable level: it builds the stages, HUD widgets and explosion animation around a
 * PhysicalWorld, loads level files into it, and each frame steps the world, draws the entities and
 * reacts to the world's state. Control passes from loadLevel through setupScene, which puts the
 * world in INIT; markReady moves it to READY, and togglePlay moves it from READY to RUN or flips
 * the pause flag. A world that reaches SUCCESS triggers onLevelEnd once and then the result panel,
 * and onResultClosed calls advanceLevel to load the next file or return to the map; FAILED plays
 * the explosion and calls onFailed. The attempt, levelLoaded, loadingNext and paused flags are
 * shared by these paths, along with GameContext globals such as level, toolbar, effects and
 * platform.
 */
package com.a.a.a;

import com.a.a.AnchorEdge;
import com.game.engine.AnimationController;
import com.game.engine.EffectManager;
import com.a.a.Entity;
import com.a.a.PathType;
import com.a.a.ContactAction;
import com.a.a.GameContext;
import com.a.a.GameEvent;
import com.a.a.EffectType;
import com.a.a.Reward;
import com.a.a.UserProfile;
import com.a.a.Rebounder;
import com.a.a.MusicTrack;
import com.a.a.SceneId;
import com.a.a.SkinStyle;
import com.a.a.TaskStatus;
import com.a.a.PhysicalWorld;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class LevelScreen implements InputProcessor, Screen {
    protected OrthographicCamera camera;
    protected final SpriteBatch batch;
    protected final ShapeRenderer shapeRenderer;
    protected final Stage stage;
    protected final Stage uiStage;
    protected InputMultiplexer inputMultiplexer = new InputMultiplexer();
    protected PhysicalWorld world;
    protected Toolbar toolbar;
    protected GameOverScreen gameOver;
    protected ScreenFader fader;
    protected LostAnimation lostAnimation;
    protected TimerHub timers;
    protected MessageOverlay messageOverlay;
    protected VictoryBanner resultPanel;
    protected PrizeRewardFx prizeFx;
    protected WinMessagePanel mapOverlay;
    protected RoundedMaskOverlay helpOverlay;
    protected boolean paused = false;
    /**
     * Counts the setups since the last loadLevel, which resets it to 0 so that the first
     * setupScene makes it 1; values above 1 select the lost animation and shrink the hint numbers
     * in applyHints.
     */
    protected int attempt = 0;
    /**
     * While true, render skips stepping, state handling and the HUD, and only draws the scene and
     * updates the timers; advanceLevel sets it after loadLevel has run.
     */
    protected boolean loadingNext = false;
    /**
     * Set at the end of onLevelEnd so the SUCCESS branch in render calls it once; it also gates
     * the prize glow and the prize drawing in drawScene.
     */
    protected boolean levelLoaded = false;
    protected ShapeRenderer overlayRenderer;
    protected MusicTrack levelTrack = MusicTrack.LEVEL;
    protected Label pauseLabel;
    protected AnimationController explosionAnim;
    /**
     * The explosion fields are filled by the FAILED branch of render and consumed after the entity
     * loop in drawScene until the non-looping animation finishes.
     */
    protected boolean explosionActive = false;
    protected float explosionX = 0.0f;
    protected float explosionY = 0.0f;
    protected float explosionWidth = 0.0f;
    protected float explosionHeight = 0.0f;
    /**
     * Remembers the processor last handed to Gdx.input, including null, so show() can restore the
     * same input routing when the screen comes back.
     */
    protected InputProcessor savedProcessor = null;

    /**
     * Builds everything from shared GameContext resources, so GameContext.batch, shapeRenderer,
     * assets and the users manager must already exist; the world created here is replaced by the
     * first loadLevel.
     */
    public LevelScreen() {
        this.camera = new OrthographicCamera();
        this.batch = GameContext.batch;
        this.stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);
        this.shapeRenderer = GameContext.shapeRenderer;
        // Effects drawn through EffectManager use the stage's batch, not the world batch field.
        EffectManager.batch = this.stage.getSpriteBatch();
        this.uiStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);

        // The screen is added before its stage, so keyDown and touchDown run first and can let an
        // event pass through to the stage by returning false.
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(stage);
        this.savedProcessor = inputMultiplexer;

        world = new PhysicalWorld();
        // Publishes the world globally and empties the platform listener registry before any level
        // entities are created.
        GameContext.level = world;
        GameContext.platform.clear();

        TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        Array<TextureAtlas.AtlasRegion> frames = atlas.findRegions("explosion");
        // Each explosion frame lasts 0.45 seconds and the animation plays once; its drawn size is
        // the first frame's region size scaled into world units.
        explosionAnim = new AnimationController(new Animation(0.45f, frames));
        explosionAnim.setLooping(false);
        explosionWidth = frames.get(0).getRegionWidth() * WorldUnits.unitScale;
        explosionHeight = frames.get(0).getRegionHeight() * WorldUnits.unitScale;

        // These HUD objects attach themselves to the stage on construction, and the StatusLabel
        // needs no reference, so none is kept.
        new StatusLabel(stage);
        fader = new ScreenFader(this, stage);
        lostAnimation = new LostAnimation(this, stage);
        prizeFx = new PrizeRewardFx(stage);
        toolbar = new Toolbar(this, stage);
        GameContext.toolbar = toolbar;
        toolbar.show();
        gameOver = new GameOverScreen(this, stage);

        timers = new TimerHub(this);
        messageOverlay = new MessageOverlay(this);
        resultPanel = new VictoryBanner(stage);
        mapOverlay = new WinMessagePanel(this, uiStage);
        helpOverlay = new RoundedMaskOverlay();

        Skin skin = GameContext.getSkin(SkinStyle.RAINBOW);
        pauseLabel = new Label("GAME PAUSED", skin.get("rainbowCount", Label.LabelStyle.class));
        // Centres the label in the 1024x768 play area; a preferred width of 300 gives x = (1024 -
        // 300) / 2 = 362.
        pauseLabel.setPosition(
                (1024.0f - pauseLabel.getPrefWidth()) / 2.0f,
                (768.0f - pauseLabel.getPrefHeight()) / 2.0f);
        pauseLabel.setVisible(paused);
        stage.addActor(pauseLabel);

        overlayRenderer = GameContext.shapeRenderer;
    }

    /**
     * All input switches go through this method so that savedProcessor stays in step with
     * Gdx.input.
     */
    private void setInputProcessor(InputProcessor processor) {
        this.savedProcessor = processor;
        Gdx.input.setInputProcessor(processor);
    }

    /**
     * Replaces the world with a fresh one, loads the file, zeroes attempt and runs setupScene,
     * then reorders entities and freezes two animation types; re-enabling the store comes first so
     * a new level always starts with it open.
     */
    public final void loadLevel(String filePath) {
        toolbar.storeAllowed = true;
        toolbar.enableStore();
        GameContext.platform.clear();
        levelLoaded = false;
        world = new PhysicalWorld();
        GameContext.level = world;
        world.loadLevel(filePath);
        world.setState(TaskStatus.INIT);
        attempt = 0;
        setupScene();

        // Four passes push entities to the end of the world's list in turn: chests, main balls
        // with their pairs, rebounders with their pairs, then fireworks, so each later group ends
        // up after the earlier ones.
        for (int i = 0; i < world.getEntityCount(); i++) {
            Entity e = world.getEntity(i);
            if (e.sprite != null && e.sprite.getRegionName() != null && e.sprite.getRegionName().equals("animacionCofre"))
                world.moveToEnd(e);
        }
        for (int i = 0; i < world.getEntityCount(); i++) {
            Entity e = world.getEntity(i);
            if (e.isMainBall())
                world.moveToEndWithPair(e);
        }
        for (int i = 0; i < world.getEntityCount(); i++) {
            Entity e = world.getEntity(i);
            if (e.isRebounder())
                world.moveToEndWithPair(e);
        }
        for (int i = 0; i < world.getEntityCount(); i++) {
            Entity e = world.getEntity(i);
            if (e.sprite != null && e.sprite.getRegionName() != null && e.sprite.getRegionName().equals("fireworks"))
                world.moveToEnd(e);
        }
        // Chest and impulse animations are set to play once and held paused, so they do not
        // advance until something else unpauses them.
        for (int i = 0; i < world.getEntityCount(); i++) {
            Entity e = world.getEntity(i);
            if (e.sprite != null && e.sprite.getRegionName() != null && e.sprite.getRegionName().equals("animacionCofre")) {
                AnimationController anim = e.sprite.getAnimation();
                anim.setLooping(false);
                anim.setPaused(true);
            }
            if (e.sprite != null && e.sprite.getRegionName() != null && e.sprite.getRegionName().equals("malvaviscoImpulsor")) {
                AnimationController anim = e.sprite.getAnimation();
                anim.setLooping(false);
                anim.setPaused(true);
            }
        }
    }

    /**
     * Shared by first load, retry and failure: it clears effects, resets the world to INIT, clears
     * pause and loading flags, shows Play and hides Pause, and restores the multiplexer, which
     * onLevelEnd may have replaced with null.
     */
    protected void setupScene() {
        GameContext.effects.clear();
        toolbar.refreshLabels();
        world.setState(TaskStatus.INIT);
        world.reset();
        paused = false;
        pauseLabel.setVisible(paused);
        // The increment must come before the check: attempt 1 fades the scene in, attempt 2 or
        // more plays the lost animation.
        attempt++;
        if (attempt > 1) {
            lostAnimation.playLostAnimation();
            fader.hide();
        } else {
            fader.show();
            lostAnimation.hideLabels();
        }
        levelLoaded = false;
        loadingNext = false;
        toolbar.playButton.setVisible(true);
        toolbar.pauseButton.setVisible(false);
        setInputProcessor(inputMultiplexer);
    }

    /**
     * Moves INIT to READY; togglePlay only starts the run from READY, and drawScene advances
     * entity paths only in READY.
     */
    public final void markReady() {
        world.setState(TaskStatus.READY);
    }

    /**
     * Aims the prize effect at the chest's body position plus its sprite offset, then sets hint
     * values on the profile that shrink with each attempt.
     */
    protected void applyHints() {
        Entity chest = world.getChest();
        if (chest != null) {
            prizeFx.setTargetPosition(chest.body.getPosition().x + chest.sprite.getLocalX(),
                    chest.body.getPosition().y + chest.sprite.getLocalY());
        }

        // The current profile falls back to the default one; with neither, only the prize target
        // is set.
        UserProfile profile = GameContext.users.getCurrent();
        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();
        }
        if (profile != null) {
            // Integer division and the floor of 1 give: attempt 1 yields hint 5, pending 1000,
            // count 10, total 5; attempt 3 yields 3, 333, 3, 3; attempt 6 yields 1, 166, 1, 1.
            profile.setHint(profile.startValue, profile.defaultLevel, Math.max(5 - attempt + 1, 1));
            profile.pending = 1000 / Math.max(1, attempt);
            profile.count = 10 / Math.max(1, attempt);
            profile.total = Math.max(5 - attempt + 1, 1);

            // Only the first chest label that matches a trophy still at progress 0 queues its
            // three rewards; the chain stops at that match.
            if (world.getChest() != null) {
                if (world.getChest().getLabel().equals("trophy1") && profile.progress[0] == 0) {
                    profile.addMessage(Reward.LEVEL_TROPHY_1);
                    profile.addMessage(Reward.MAP_TROPHY_1);
                    profile.addMessage(Reward.TROPHY_1);
                } else if (world.getChest().getLabel().equals("trophy2") && profile.progress[1] == 0) {
                    profile.addMessage(Reward.LEVEL_TROPHY_2);
                    profile.addMessage(Reward.MAP_TROPHY_2);
                    profile.addMessage(Reward.TROPHY_2);
                } else if (world.getChest().getLabel().equals("trophy3") && profile.progress[2] == 0) {
                    profile.addMessage(Reward.LEVEL_TROPHY_3);
                    profile.addMessage(Reward.MAP_TROPHY_3);
                    profile.addMessage(Reward.TROPHY_3);
                } else if (world.getChest().getLabel().equals("trophy4") && profile.progress[3] == 0) {
                    profile.addMessage(Reward.LEVEL_TROPHY_4);
                    profile.addMessage(Reward.MAP_TROPHY_4);
                    profile.addMessage(Reward.TROPHY_4);
                } else if (world.getChest().getLabel().equals("trophy5") && profile.progress[4] == 0) {
                    profile.addMessage(Reward.LEVEL_TROPHY_5);
                    profile.addMessage(Reward.MAP_TROPHY_5);
                    profile.addMessage(Reward.TROPHY_5);
                } else if (world.getChest().getLabel().equals("trophy6") && profile.progress[5] == 0) {
                    profile.addMessage(Reward.LEVEL_TROPHY_6);
                    profile.addMessage(Reward.MAP_TROPHY_6);
                    profile.addMessage(Reward.TROPHY_6);
                }
            }
        }
    }

    /**
     * Runs once per SUCCESS from render: it cancels queued level piece and level trophy messages,
     * re-applies hints, stops the two start-of-run effects, launches the prize toward the chest
     * and shows the result panel.
     */
    public void onLevelEnd() {
        UserProfile profile = GameContext.users.getCurrent();
        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();
        }
        if (profile != null) {
            // Walks the ordinal range LEVEL_PIECE_1..LEVEL_PIECE_16, so it relies on those
            // constants being declared next to each other in Reward; the trophy loop below
            // relies on the same for LEVEL_TROPHY_1..6.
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
        }
        // applyHints runs after the cancel loops, so a trophy the chest still offers is queued
        // again.
        applyHints();
        GameContext.effects.deactivateType(EffectType.IMPULSEFIREINITIAL);
        GameContext.effects.deactivateType(EffectType.INVINCIBLE);

        prizeFx.startGlow(world.getChestPosition());
        prizeFx.launchPrize(world.getMainEntity().body.getPosition());
        // The main entity stops colliding once the prize flies, and input is removed so nothing
        // can be dragged while the result shows.
        world.getMainEntity().setCollisionable(false);
        setInputProcessor(null);

        assert profile != null;
        // firstTry is true only on the first attempt, and never on level 1-1 (startValue 1 with
        // defaultLevel 1).
        boolean firstTry = attempt == 1 &&
                (profile.startValue != 1 || profile.defaultLevel != 1);
        resultPanel.showResult(firstTry);
        levelLoaded = true;
    }

    /**
     * Acts only when the world is in SUCCESS; an empty next-file name sends the game to the map
     * scene, and without a profile nothing is loaded.
     */
    public final void advanceLevel() {
        setInputProcessor(inputMultiplexer);
        if (world.getState() == TaskStatus.SUCCESS) {
            String nextLevel = WorldUnits.currentLevelFile();
            if (!nextLevel.isEmpty()) {
                UserProfile profile = GameContext.users.getCurrent();
                if (profile == null) {
                    profile = GameContext.users.getDefaultProfile();
                }
                if (profile != null) {
                    // The level counter is bumped before loadLevel; the timers restart with it.
                    profile.defaultLevel++;
                    timers.restart();
                    loadLevel(nextLevel);
                    // Must follow loadLevel, because setupScene inside it clears loadingNext.
                    loadingNext = true;
                }
            } else {
                GameContext.game.changeScene(SceneId.MAP);
            }
        }
    }

    /**
     * While the world is not idle, it does not start or pause; it frames the rope in the help
     * overlay and shows a hint, choosing a second message when the rope is overstretched.
     */
    protected void togglePlay() {
        if (!world.isIdle()) {
            if (gameOver.isShowing()) {
                gameOver.hide();
            }

            Rebounder bounds = world.findRope();
            String helpText = Messages.getMessage("SceneLevelRun.16");
            if (bounds.isOverstretched()) {
                helpText = Messages.getMessage("SceneLevelRun.17");
            }

            // Pads the rope's bounding box by 2 world units on every side; a rope from x = 3 to x
            // = 9 gives left 1 and right 11.
            float left = Math.min(bounds.startX, bounds.endX) - 2.0f;
            float right = Math.max(bounds.startX, bounds.endX) + 2.0f;
            float top = Math.max(bounds.startY, bounds.endY) + 2.0f;
            float bottom = Math.min(bounds.startY, bounds.endY) - 2.0f;
            // The bottom is clamped at -8, so a box dipping lower is cut off there.
            if (bottom < -8.0f) {
                bottom = -8.0f;
            }

            int hudX = (int) WorldUnits.toScreenX(left);
            // Subtracting from 768 turns the top edge's screen y into a distance from the top of
            // the 768-high play area.
            int hudY = 768 - (int) WorldUnits.toScreenY(top);
            int hudW = (int) WorldUnits.toScreenX(right) - (int) WorldUnits.toScreenX(left);
            // The height is computed with toScreenX on the y values.
            int hudH = (int) WorldUnits.toScreenX(top) - (int) WorldUnits.toScreenX(bottom);

            helpOverlay.hideTutorialArrows();
            helpOverlay.x = hudX;
            helpOverlay.y = hudY;
            helpOverlay.width = hudW;
            helpOverlay.height = hudH;
            helpOverlay.needsRedraw = true;
            helpOverlay.tutorialCharacter.setVisible(true);
            helpOverlay.messageLabel.setColor(Color.WHITE);
            helpOverlay.bodyLabel.setVisible(false);
            helpOverlay.messageLabel.setWidth(400.0f);
            helpOverlay.animating = true;
            // Centres the window image horizontally on x = 527.
            helpOverlay.windowImage.setX(527.0f - helpOverlay.windowImage.getPrefWidth() / 2.0f);
            helpOverlay.windowImage.setY(0.0f);
            helpOverlay.windowImage.setVisible(true);
            helpOverlay.showMessage(helpText, 512.0f, 150.0f, DialogAction.NONE);
            // Returning here skips the store lock and state change below, so the run cannot start
            // while the hint shows.
            return;
        }

        // The store is locked from the first press of Play or Pause that gets this far until
        // loadLevel reopens it.
        toolbar.disableStore();
        if (gameOver.isShowing()) {
            gameOver.hide();
        }

        // READY starts the run and swaps the buttons; in RUN each call flips paused, and stepWorld
        // then skips world.step; in other states only the store lock and panel closing happen.
        if (world.getState() == TaskStatus.READY) {
            world.setState(TaskStatus.RUN);
            toolbar.playButton.setVisible(false);
            toolbar.pauseButton.setVisible(true);
        } else if (world.getState() == TaskStatus.RUN) {
            paused = !paused;
            pauseLabel.setVisible(paused);
            toolbar.playButton.setVisible(paused);
            toolbar.pauseButton.setVisible(!paused);
        }
    }

    /**
     * Play and Pause share togglePlay; each first releases any entity held by the drag slot.
     */
    public final void onPlayPressed() {
        PhysicalWorld.releaseSelected();
        togglePlay();
    }

    public final void onPausePressed() {
        PhysicalWorld.releaseSelected();
        togglePlay();
    }

    public final void onRetryPressed() {
        PhysicalWorld.releaseSelected();
        restartLevel();
    }

    /**
     * Closes the game-over panel when it shows, and otherwise calls refreshState on it.
     */
    public final void onStorePressed() {
        PhysicalWorld.releaseSelected();
        if (gameOver.isShowing()) {
            gameOver.hide();
        } else {
            gameOver.refreshState();
        }
    }

    /**
     * Closes the game-over panel before showing the exit message through the message overlay.
     */
    public final void onExitPressed() {
        if (gameOver.isShowing()) {
            gameOver.hide();
        }
        messageOverlay.showMessage(Messages.getMessage("SceneLevelRun.24"));
    }

    /**
     * Reads only the first mobile entity's region name: rebotadorL gives 1, rebotadorXL 2,
     * rebotadorXXL 3, and any other name 0.
     */
    public final int getRebounderLevel() {
        AnchorEdge anchor = (AnchorEdge) world.getMobileEntity(0);
        if (anchor.getRegionName().equals("rebotadorL")) return 1;
        if (anchor.getRegionName().equals("rebotadorXL")) return 2;
        if (anchor.getRegionName().equals("rebotadorXXL")) return 3;
        return 0;
    }

    /**
     * The three resize helpers walk mobile entities from index 0 until getMobileEntity returns
     * null, giving each the same max length and region: 12, 14 and 16 respectively.
     */
    private void setRebounderSmall() {
        int i = 0;
        while (true) {
            AnchorEdge anchor = (AnchorEdge) world.getMobileEntity(i);
            if (anchor == null) break;
            anchor.setMaxLength(12.0f);
            anchor.setRegion("rebotadorL");
            i++;
        }
    }

    private void setRebounderMedium() {
        int i = 0;
        while (true) {
            AnchorEdge anchor = (AnchorEdge) world.getMobileEntity(i);
            if (anchor == null) break;
            anchor.setMaxLength(14.0f);
            anchor.setRegion("rebotadorXL");
            i++;
        }
    }

    private void setRebounderLarge() {
        int i = 0;
        while (true) {
            AnchorEdge anchor = (AnchorEdge) world.getMobileEntity(i);
            if (anchor == null) break;
            anchor.setMaxLength(16.0f);
            anchor.setRegion("rebotadorXXL");
            i++;
        }
    }

    /**
     * Deducts the cost from the profile's balance, clamped at zero, then applies the effect; a
     * balance of 30 with cost 50 ends at 0, and the effect is still applied.
     */
    public final void applyPowerUp(StoreItem powerUp) {
        UserProfile profile = GameContext.users.getCurrent();
        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();
        }
        if (profile == null) return;

        profile.limit -= powerUp.cost;
        if (profile.limit < 0) {
            profile.limit = 0;
        }
        toolbar.refreshLabels();

        // STAR and IMPULSE spawn their effect at the main entity's position and z-index;
        // onLevelEnd deactivates both effect types.
        switch (powerUp) {
            case STAR:
                world.startGame();
                GameContext.effects.spawn(EffectType.INVINCIBLE,
                        world.getMainEntity().positionX,
                        world.getMainEntity().positionY,
                        world.getMainEntity().getZIndex());
                break;
            case IMPULSE:
                // Replaces the main body's velocity with 30 units per second along negative y.
                world.getMainEntity().body.setLinearVelocity(0.0f, -30.0f);
                GameContext.effects.spawn(EffectType.IMPULSEFIREINITIAL,
                        world.getMainEntity().positionX,
                        world.getMainEntity().positionY,
                        world.getMainEntity().getZIndex());
                break;
            case EXTRA_REBOUNDER:
                AnchorEdge existing = (AnchorEdge) world.getMobileEntity(0);
                assert existing != null;
                if (existing != null) {
                    // The new rebounder copies the first one's max length and region, so it
                    // matches any size bought earlier.
                    AnchorEdge clone = new AnchorEdge((byte) 0);
                    clone.resetScene();
                    world.moveToEndWithPair(clone);
                    clone.setMaxLength(existing.getMaxLength());
                    clone.setRegion(existing.getRegionName());
                }
                break;
            case LONG_REBOUNDER:
                setRebounderSmall();
                break;
            case LONGER_REBOUNDER:
                setRebounderMedium();
                break;
            case LONGEST_REBOUNDER:
                setRebounderLarge();
                break;
        }
    }

    /**
     * Skipped while paused, so the physics holds still while drawing and the stage keep running.
     */
    protected final void stepWorld(float delta) {
        if (paused) return;
        world.step(delta);
    }

    /**
     * Walks the DRAW_TICK listeners in registration order, drawing each one's effect layer by
     * z-index, the chest glow and prize once the level has ended, and path-driven positions.
     */
    protected final void drawScene(float delta) {
        batch.begin();
        // Effects are deactivated at the start of each frame's draw pass, before any layer is
        // drawn.
        GameContext.effects.deactivateAll();

        for (Iterator iterator = GameContext.platform.getListeners(GameEvent.DRAW_TICK).iterator(); iterator.hasNext();) {
            Entity entity = (Entity) iterator.next();
            assert entity != null;
            GameContext.effects.drawEffects(entity.getZIndex());

            if (entity.getAction() == ContactAction.LEVEL_SUCCESS && levelLoaded &&
                    entity == world.getChest()) {
                prizeFx.renderGlow(delta);
            }
            if (entity.isMainBall() && levelLoaded) {
                prizeFx.draw(delta);
            }
            // Path entities are positioned in READY, or at any state when the path is always
            // moving; the path itself is advanced here only in READY, so in other states the
            // entity takes the path's current coordinates.
            if (entity.path != null && entity.path.getType() != PathType.NONE &&
                    (world.getState() == TaskStatus.READY || entity.path.isAlwaysMoving())) {
                if (world.getState() == TaskStatus.READY) {
                    entity.path.update();
                }
                entity.setPosition(entity.path.getX(), entity.path.getY());
            }
            // The walk stops at the first entity that no longer accepts DRAW_TICK, so later
            // listeners are not drawn this frame.
            if (!entity.accepts(GameEvent.DRAW_TICK)) break;
        }
        // The explosion is drawn and advanced after the entity loop, once each frame.
        if (explosionActive) {
            batch.draw(explosionAnim.getCurrentFrame(), explosionX, explosionY, explosionWidth, explosionHeight);
            explosionAnim.update(delta);
            if (explosionAnim.isFinished()) {
                explosionActive = false;
            }
        }
        batch.end();
    }

    @Override
    public void render(float delta) {
        // Each frame clears to dark grey, then aligns the shape renderer with the batch's camera
        // projection and transform.
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

        // Normal frames step and draw the world, handle its state, then draw the stage, the help
        // and message overlays and the side bars.
        if (!loadingNext) {
            stepWorld(delta);
            drawScene(delta);

            switch (world.getState()) {
                // In INIT the lost-letter animation runs on retries and the fade runs on the first
                // attempt, never both.
                case INIT:
                    if (attempt > 1) {
                        lostAnimation.renderLetters(delta);
                        break;
                    }
                    fader.updateFade(delta);
                    break;
                case READY:
                default:
                    break;
                case SUCCESS:
                    // levelLoaded guards the call, so later SUCCESS frames only render the result
                    // panel and the UI stage.
                    if (!levelLoaded) {
                        onLevelEnd();
                    }
                    resultPanel.renderFrame(delta);
                    // Stage time is capped at 1/30 second, so a 0.1 second hitch advances the
                    // actors by about 0.033 seconds.
                    uiStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
                    uiStage.draw();
                    break;
                // In the base class onFailed calls setupScene, which sets the world back to INIT,
                // so this branch runs once per failure while the explosion keeps playing from
                // drawScene.
                case FAILED:
                    explosionAnim.play();
                    explosionActive = true;
                    // Centres the explosion on the main body by subtracting half the scaled region
                    // size, e.g. at x = 10 with explosionWidth 4 the frame starts at x = 8.
                    explosionX = world.getMainEntity().body.getPosition().x - explosionWidth / 2.0f;
                    explosionY = world.getMainEntity().body.getPosition().y - explosionHeight / 2.0f;
                    onFailed();
                    break;
            }

            // The stage is drawn after the state handling, so HUD actors sit above the world and
            // the explosion.
            stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
            stage.draw();

            // The help overlay is updated only while its message is shown, and the message overlay
            // draws its own stage on top of the main one.
            if (helpOverlay.isMessageShown()) {
                helpOverlay.update(delta);
            }
            if (messageOverlay.isShowing()) {
                messageOverlay.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
                messageOverlay.stage.draw();
            }

            // black side bars outside the 1024x768 play area
            overlayRenderer.setProjectionMatrix(stage.getCamera().projection);
            overlayRenderer.setTransformMatrix(stage.getCamera().view);
            overlayRenderer.begin(ShapeRenderer.ShapeType.Filled);
            overlayRenderer.setColor(Color.BLACK);
            overlayRenderer.rect(-200.0f, 0.0f, 200.0f, 768.0f);
            overlayRenderer.rect(1024.0f, 0.0f, 200.0f, 768.0f);
            overlayRenderer.end();
        } else {
            // While the next level loads, only the scene and the timers advance; the world is not
            // stepped and no state branch runs.
            drawScene(delta);
            timers.updateAll(delta);
        }
    }

    /**
     * Resets the scene and the toolbar buttons and closes the game-over panel; it serves retry,
     * the restart key and the base onFailed.
     */
    protected void restartLevel() {
        setupScene();
        toolbar.resetButtons();
        if (gameOver.isShowing()) {
            gameOver.hide();
        }
    }

    /**
     * Reaction to a FAILED world; the base restarts the level at once. Boss screens count lives
     * first.
     */
    protected void onFailed() {
        restartLevel();
    }

    protected void closePopups() {
        if (gameOver.isShowing()) {
            gameOver.hide();
        }
    }

    /**
     * Clears loadingNext before advanceLevel, which sets it again only when a next level is
     * actually loaded.
     */
    public final void onResultClosed() {
        loadingNext = false;
        advanceLevel();
    }

    /**
     * Handled keys return true so the stage does not receive them; any other key returns false and
     * falls through the multiplexer.
     */
    @Override
    public boolean keyDown(int keycode) {
        // Key 31 changes the balance only while key 59 is held, and still counts as handled
        // without it; 46 restarts the level; 62 and 66 both toggle play.
        switch (keycode) {
            case 31:
                // Shift+C adds 500 coins, Shift+S+C resets them to zero
                if (Gdx.input.isKeyPressed(59)) {
                    if (Gdx.input.isKeyPressed(47)) {
                        UserProfile profile = GameContext.users.getCurrent();
                        if (profile == null) {
                            profile = GameContext.users.getDefaultProfile();
                        }
                        if (profile != null) {
                            profile.limit = 0;
                            toolbar.refreshLabels();
                        }
                    } else {
                        UserProfile profile = GameContext.users.getCurrent();
                        if (profile == null) {
                            profile = GameContext.users.getDefaultProfile();
                        }
                        if (profile != null) {
                            profile.limit += 500;
                            toolbar.refreshLabels();
                        }
                    }
                }
                break;
            case 46:
                restartLevel();
                break;
            case 62:
            case 66:
                togglePlay();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Ignored while the game-over panel shows; otherwise it moves any held entity to the touch
     * point and then selects the entity there, with the point unprojected through the world
     * camera.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (gameOver.isShowing()) {
            return false;
        }
        if (button == 0) {
            Vector3.tmp.set(screenX, screenY, 0.0f);
            camera.unproject(Vector3.tmp);
            if (!PhysicalWorld.actorSlot.isEmpty()) {
                PhysicalWorld.dragSelected(Vector3.tmp.x, Vector3.tmp.y);
            }
            world.selectEntityAt(Vector3.tmp.x, Vector3.tmp.y);
        }
        // Always returns false, so the stage also receives every touch.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amountX) {
        return false;
    }

    /**
     * While an entity is held in the drag slot, it follows the pointer in world coordinates and
     * the event is consumed; otherwise the event passes on.
     */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        if (!PhysicalWorld.actorSlot.isEmpty()) {
            Vector3.tmp.set(screenX, screenY, 0.0f);
            camera.unproject(Vector3.tmp);
            PhysicalWorld.dragSelected(Vector3.tmp.x, Vector3.tmp.y);
            return true;
        }
        return false;
    }

    /**
     * Refits the world camera and all three stages, including the message overlay's, to the new
     * window size.
     */
    @Override
    public void resize(int width, int height) {
        GameContext.fitCamera(camera, width, height);
        GameContext.fitStage(stage, width, height);
        GameContext.fitStage(uiStage, width, height);
        GameContext.fitStage(messageOverlay.stage, width, height);
    }

    /**
     * Marks the profile's scene, re-registers this toolbar globally, restores the saved input
     * processor and starts the level track only when it is not already playing, so returning to
     * the screen does not restart the music.
     */
    @Override
    public void show() {
        UserProfile profile = GameContext.users.getCurrent();
        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();
        }
        if (profile != null) {
            profile.scene = SceneId.ISLAND_1.ordinal();
        }
        GameContext.toolbar = toolbar;
        toolbar.resetButtons();
        setInputProcessor(savedProcessor);
        if (GameContext.music.currentTrack != levelTrack) {
            GameContext.music.play(levelTrack);
        }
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

    /**
     * Only the stages are disposed; the batch and shape renderer come from GameContext and are left
     * alone.
     */
    @Override
    public void dispose() {
        stage.dispose();
        uiStage.dispose();
        messageOverlay.stage.dispose();
        helpOverlay.dispose();
    }
}
