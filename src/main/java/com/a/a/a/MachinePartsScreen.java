/*
 * Shows the sixteen machine-part slots over a background and animates a particle trail to a newly
 * won part. The constructor and updateCounter hide each slot whose profile counter is above zero
 * and write an owned/16 count. show resets both particle effects and may open a first-piece
 * dialog; otherwise it calls startTrail, which consumes the profile's piece messages and tweens
 * trailProgress along a spline path. render moves the trail effect from that progress. When the
 * tween completes, TrailCompleteCallback calls stopTrail and then revealPiece, and targetPiece,
 * trailActive and revealed are the state that render and these callbacks share.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.Reward;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.a.a.SkinStyle;
import com.a.a.SoundEffect;
import com.a.a.Position;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class MachinePartsScreen implements InputProcessor, Screen {
    /**
     * The shared GameContext batch; dispose does not dispose it because this screen does not own
     * it.
     */
    private SpriteBatch batch;
    final TextureAtlas atlas;
    private Skin skin;
    private Stage stage;
    /**
     * Tween manager local to this screen, advanced only from render; killAll in cancel_trail and
     * buildScene drops any running trail tween.
     */
    private TweenManager tweens = new TweenManager();
    /**
     * The current trail tween, kept so that a new startTrail can kill the previous one before
     * starting another.
     */
    private Tween trail = null;
    /**
     * render reads its x as a fractional index into tracePoints; startTrail sets x to 0 and tweens
     * it toward the last index, 18.
     */
    private Position trailProgress = new Position();
    /**
     * One name per slot, passed to the PieceSlot at the same index, so it needs at least as many
     * entries as pieces.
     */
    private String[] pieceNames = new String[]{"uno", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho", "nueve", "diez", "once", "doce", "trece", "catorce", "quince", "dieciseis"};
    /**
     * Slot i matches profile counters[i] and the reward PIECE_1 + i, so the three indexings must
     * stay aligned.
     */
    PieceSlot[] pieces = new PieceSlot[16];
    private Label title;
    private Label countLabel;
    private TextureRegion continueRegion;
    ParticleEffect trailEffect;
    ParticleEffect revealEffect;
    private CatmullRomSpline spline;
    private Vector3[] tracePoints;
    /**
     * -1 means no trail target; otherwise it is the slot index the trail ends on and revealPiece
     * uncovers.
     */
    int targetPiece = -1;
    /**
     * True from startTrail until stopTrail or cancel_trail; render draws and moves the trail
     * effect only while it is set.
     */
    boolean trailActive = false;
    /**
     * Set by revealPiece and cleared by cancel_trail; render draws the reveal burst only while it
     * is set.
     */
    boolean revealed = false;
    private TutorialOverlay dialog = new TutorialOverlay();
    private DialogDismissCallback dismissCallback = new DialogDismissCallback(this);

    public MachinePartsScreen() {
        // The stage uses the current window size without keeping the aspect ratio; resize later
        // refits it with GameContext.fitStage.
        this.stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.batch);
        this.batch = GameContext.batch;
        this.atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.skin = GameContext.getSkin(SkinStyle.RAINBOW);
        // buildScene must run before cancel_trail, because cancel_trail uses the particle effects
        // that buildScene creates.
        buildScene();
        UserProfile tracker = GameContext.users.getCurrent();
        // Without a current user the default profile is used; if that is null too, the count label
        // keeps "0/16" and every slot image stays visible.
        if (tracker == null) {
            tracker = ProfileManager.getDefaultProfile();
        }
        if (tracker != null) {
            cancel_trail();
            updateCounter(tracker);
        }
    }

    /**
     * Brings the screen back to its idle state: no tweens, no target, no trail and no reveal. This
     * is the state that startTrail's assertions require.
     */
    private void cancel_trail() {
        this.tweens.killAll();
        this.trailActive = false;
        this.revealed = false;
        this.targetPiece = -1;
        Gdx.app.log("MACHINE PARTS", "CANCEL TRAIL!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // While emitter 0 is attached, setPosition also moves its live particles, so the leftovers
        // jump to -10000 before the emitter is detached and restarted there.
        this.trailEffect.getEmitters().get(0).reset();
        this.trailEffect.getEmitters().get(0).setAttached(true);
        this.trailEffect.start();
        this.trailEffect.setPosition(-10000.0f, -10000.0f);
        this.trailEffect.getEmitters().get(0).setAttached(false);
        this.trailEffect.start();
        this.revealEffect.getEmitters().get(0).reset();
        this.revealEffect.getEmitters().get(0).setAttached(true);
        this.revealEffect.start();
        this.revealEffect.setPosition(-10000.0f, -10000.0f);
        this.revealEffect.getEmitters().get(0).setAttached(false);
        this.revealEffect.start();
    }

    private void buildScene() {
        Image image = new Image(this.atlas.findRegion("bgRM"));
        // Scaling.none with pack keeps the background at its region size, anchored at the stage
        // origin.
        image.setScaling(Scaling.none);
        image.setX(0.0f);
        image.setY(0.0f);
        image.pack();
        this.stage.addActor(image);
        int i;
        for (i = 0; i < this.pieces.length; i++) {
            this.pieces[i] = new PieceSlot(this, this.pieceNames[i]);
        }
        // Fixed slot coordinates in a 1024-wide layout; each index must keep matching its profile
        // counter and reward.
        this.pieces[0].setPosition(616.0f, 388.0f);
        this.pieces[1].setPosition(616.0f, 313.0f);
        this.pieces[2].setPosition(385.0f, 322.0f);
        this.pieces[3].setPosition(253.0f, 490.0f);
        this.pieces[4].setPosition(385.0f, 489.0f);
        this.pieces[5].setPosition(344.0f, 73.0f);
        this.pieces[6].setPosition(761.0f, 283.0f);
        this.pieces[7].setPosition(894.0f, 283.0f);
        this.pieces[8].setPosition(761.0f, 162.0f);
        this.pieces[9].setPosition(894.0f, 162.0f);
        this.pieces[10].setPosition(3.0f, 397.0f);
        this.pieces[11].setPosition(132.0f, 397.0f);
        this.pieces[12].setPosition(4.0f, 279.0f);
        this.pieces[13].setPosition(133.0f, 279.0f);
        this.pieces[14].setPosition(22.0f, 55.0f);
        this.pieces[15].setPosition(782.0f, 397.0f);
        // The slot images are added after the background so they draw above it, and they start
        // visible until updateCounter hides the owned ones.
        for (i = 0; i < this.pieces.length; i++) {
            this.pieces[i].image.pack();
            this.stage.addActor(this.pieces[i].image);
            this.pieces[i].image.setVisible(true);
        }
        this.title = new Label(Messages.getMessage("SceneMachineParts.0"), this.skin.get("machineParts", LabelStyle.class));
        this.title.setAlignment(Align.center);
        this.title.setX(230.0f);
        this.title.setY(688.0f);
        this.stage.addActor(this.title);
        // Starts at "0/16" and is rewritten by updateCounter once a profile is found.
        this.countLabel = new Label("0/16", this.skin.get("rainbowCount", LabelStyle.class));
        // Right-aligned, so the count grows leftward from x = 670.
        this.countLabel.setAlignment(Align.right);
        this.countLabel.setX(670.0f);
        this.countLabel.setY(685.0f);
        this.stage.addActor(this.countLabel);
        // Drawn by render at the bottom centre while this screen holds input.
        this.continueRegion = this.atlas.findRegion("clickToContinue");
        this.trailEffect = new ParticleEffect();
        this.trailEffect.load(Gdx.files.internal("data/particles/pieceTrail"), Gdx.files.internal("data/particles"));
        this.trailEffect.setPosition(0.0f, 0.0f);
        this.revealEffect = new ParticleEffect();
        this.revealEffect.load(Gdx.files.internal("data/particles/pieceReveal"), Gdx.files.internal("data/particles"));
        // The reveal burst starts below the visible area; revealPiece moves it onto a slot before
        // it is drawn.
        this.revealEffect.setPosition(0.0f, -100.0f);
        this.spline = new CatmullRomSpline();
        // getHeight returns an int, so this is integer division; a height of 769 gives 384.
        float halfHeight = Gdx.graphics.getHeight() / 2;
        // The path runs from 50 px off the left edge to 50 px off the right edge; startTrail
        // rewrites control points 2, 3 and 4 to aim at a slot.
        this.spline.add(new Vector3(-50.0f, halfHeight, 0.0f));
        this.spline.add(new Vector3(500.0f, -100.0f, 0.0f));
        this.spline.add(new Vector3(712.0f, 200.0f, 0.0f));
        this.spline.add(new Vector3(312.0f, 200.0f, 0.0f));
        this.spline.add(new Vector3(200.0f, 100.0f, 0.0f));
        this.spline.add(new Vector3(Gdx.graphics.getWidth() + 50, halfHeight, 0.0f));
        // getPath with 5 points per segment over this 6-point spline fills
        // (6 - 3) * (5 + 1) + 1 = 19 points, so this length must track the control point count.
        this.tracePoints = new Vector3[19];
        for (i = 0; i < this.tracePoints.length; i++) {
            this.tracePoints[i] = new Vector3();
        }
        this.spline.getPath(this.tracePoints, 5);
        this.tweens.killAll();
    }

    /**
     * Hides each slot whose counter is above zero and shows the rest. With counters 1 at slots 0,
     * 4 and 9 only, three images are hidden and the label reads "3/16". The profile's counters
     * array needs at least 16 entries.
     */
    final void updateCounter(UserProfile tracker) {
        int i;
        int counter = 0;
        for (i = 0; i < this.pieces.length; i++) {
            if (tracker.counters[i] > 0) {
                this.pieces[i].image.setVisible(false);
                counter++;
            } else {
                this.pieces[i].image.setVisible(true);
            }
        }
        this.countLabel.setText(counter + "/" + this.pieces.length);
    }

    final void startTrail() {
        int firstNew;
        // These hold after cancel_trail, which show calls first; a second call without resetting
        // would trip them.
        assert this.targetPiece == -1;
        assert !this.trailActive;
        assert !this.revealed;
        UserProfile tracker = GameContext.users.getCurrent();
        if (tracker == null) {
            tracker = ProfileManager.getDefaultProfile();
        }
        if (tracker != null) {
            // Records MAP as the profile's scene.
            tracker.scene = SceneId.MAP.ordinal();
            // This runs before the new pieces are marked below, so their slot images are still
            // visible while the trail flies to them.
            updateCounter(tracker);
            firstNew = -1;
            // firstNew becomes the slot index of the first new piece, counted from PIECE_1; it stays
            // -1 when no piece is new.
            for (int i = Reward.PIECE_1.ordinal(); i <= Reward.PIECE_16.ordinal(); i++) {
                if (tracker.hasMessage(Reward.values()[i])) {
                    firstNew = i - Reward.PIECE_1.ordinal();
                    break;
                }
            }
            if (firstNew >= 0) {
                int i2;
                // Every new piece message is cleared and counted as owned, not only the first; the
                // trail still targets only firstNew. If PIECE_3 and PIECE_7 are new, the trail
                // goes to slot 2, and the later updateCounter in revealPiece hides both slots 2
                // and 6.
                for (i2 = Reward.PIECE_1.ordinal(); i2 <= Reward.PIECE_16.ordinal(); i2++) {
                    if (tracker.hasMessage(Reward.values()[i2])) {
                        tracker.cancelMessage(Reward.values()[i2]);
                        tracker.counters[i2 - Reward.PIECE_1.ordinal()] = 1;
                    }
                }
                this.targetPiece = firstNew;
                // Bend the trail so that it ends on the first new piece
                this.spline.getControlPoints().get(4).x = this.pieces[this.targetPiece].centerX;
                this.spline.getControlPoints().get(4).y = this.pieces[this.targetPiece].centerY;
                // For a target in the left half (centre x below 512), control point 3 goes to x =
                // 312 and point 2 to x = 712; for the right half they swap, so point 3 always lies
                // on the target's side. Their y values stay at 200.
                if (this.pieces[this.targetPiece].centerX < 512.0f) {
                    this.spline.getControlPoints().get(3).x = 312.0f;
                    this.spline.getControlPoints().get(2).x = 712.0f;
                } else {
                    this.spline.getControlPoints().get(3).x = 712.0f;
                    this.spline.getControlPoints().get(2).x = 312.0f;
                }
                // The path has to be rebuilt after the control points move, or the trail would
                // follow the previous target's curve.
                this.spline.getPath(this.tracePoints, 5);
                this.trailProgress.setX(0.0f);
                // Restarting with duration 0 and then again at the first trace point with 9900 ms
                // makes the emitter begin at the path start and keep emitting beyond the 3-second
                // tween.
                this.trailEffect.setDuration(0);
                this.trailEffect.start();
                this.trailEffect.setPosition(this.tracePoints[0].x, this.tracePoints[0].y);
                this.trailEffect.setDuration(9900);
                this.trailEffect.start();
                if (this.trail != null) {
                    this.trail.kill();
                }
                // trailProgress moves from 0 to 18 in 3 seconds with ease-in-out, so the trail
                // slows near both ends of the path.
                this.trail = Tween.to(this.trailProgress, 1, 3.0f).target(this.tracePoints.length - 1).ease(Quad.INOUT).start(this.tweens);
                // The callback reveals the piece when the tween completes, unless cancel_trail has
                // reset targetPiece to -1 by then.
                this.trail.setCallback(new TrailCompleteCallback(this));
                this.trailActive = true;
                Gdx.app.log("MACHINE PARTS", "DRAW TRAIL!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Any touch leaves the screen: to LEVEL_VICTORY unless the screen was opened from MAP.
     */
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (GameContext.game.getPreviousScene() != SceneId.MAP) {
            GameContext.game.changeScene(SceneId.LEVEL_VICTORY);
        } else {
            GameContext.game.changeScene(SceneId.MAP);
        }
        return true;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.stage.getCamera().update();
        this.batch.setProjectionMatrix(this.stage.getCamera().combined);
        this.tweens.update(delta);
        // The stage steps by the global frame delta, capped at 1/30 s, while tweens and effects
        // use the delta passed to render.
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
        if (this.dialog.isMessageShown()) {
            this.dialog.update(delta);
        }
        // The prompt is centred across a 1024-wide layout, and it is drawn only while this screen
        // is the input processor.
        if (Gdx.input.getInputProcessor() == this) {
            this.batch.begin();
            this.batch.draw(this.continueRegion, (1024.0f - this.continueRegion.getRegionWidth()) / 2.0f, -10.0f);
            this.batch.end();
        }
        if (this.targetPiece >= 0) {
            if (this.trailActive) {
                this.batch.begin();
                // The effect is drawn before it is repositioned, so each frame shows the position
                // computed in the previous frame.
                this.trailEffect.draw(this.batch);
                this.batch.end();
                // Interpolate between the two trace points around the tweened progress
                int index = (int) this.trailProgress.getX();
                // A progress of 7.4 gives index 7, fraction 0.4 and next 8, so the position lies
                // 40% of the way from point 7 to point 8. At 18.0, next is clamped to 18.
                float fraction = this.trailProgress.getX() - index;
                int next = Math.min(index + 1, this.tracePoints.length - 1);
                float x = this.tracePoints[index].x + (this.tracePoints[next].x - this.tracePoints[index].x) * fraction;
                float y = this.tracePoints[index].y + (this.tracePoints[next].y - this.tracePoints[index].y) * fraction;
                this.trailEffect.setPosition(x, y);
                this.trailEffect.update(delta);
            }
            if (this.revealed) {
                this.batch.begin();
                this.revealEffect.draw(this.batch);
                this.batch.end();
                this.revealEffect.update(delta);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        GameContext.fitStage(this.stage, width, height);
        // The dialog has its own stage, which is fitted the same way so it scales with the screen.
        GameContext.fitStage(this.dialog.stage, width, height);
    }

    @Override
    public void show() {
        // cancel_trail runs on every show so that the assertions in startTrail hold, even when the
        // last visit ended mid-trail.
        Gdx.input.setInputProcessor(this);
        cancel_trail();
        // The intro check runs only when the screen was not opened from MAP; otherwise the trail
        // starts straight away.
        if (GameContext.game.getPreviousScene() != SceneId.MAP) {
            UserProfile tracker = GameContext.users.getCurrent();
            if (tracker == null) {
                tracker = ProfileManager.getDefaultProfile();
            }
            boolean showIntro;
            if (tracker != null) {
                boolean hasPrevious = false;
                boolean hasNew = false;
                // hasPrevious records any owned piece and hasNew any pending piece message, across
                // all sixteen pieces.
                for (int i = Reward.PIECE_1.ordinal(); i <= Reward.PIECE_16.ordinal(); i++) {
                    if (tracker.counters[i - Reward.PIECE_1.ordinal()] > 0) {
                        hasPrevious = true;
                        Gdx.app.log("PIECES", "User has previous piece");
                    }
                    if (tracker.hasMessage(Reward.values()[i])) {
                        hasNew = true;
                        Gdx.app.log("PIECES", "User has new piece");
                    }
                }
                // The intro appears only when nothing is owned yet and at least one piece is new.
                // Counters all 0 with a PIECE_3 message gives true; any owned piece gives false.
                showIntro = !hasPrevious && hasNew;
            } else {
                showIntro = false;
            }
            // The first piece ever gets a dialog before the trail is played
            if (showIntro) {
                this.dialog.clearMask();
                this.dialog.hideTutorialArrows();
                this.dialog.tutorialCharacter.setVisible(false);
                this.dialog.clickToContinue.setVisible(false);
                // The dialog window and the continue button are centred horizontally within 1024
                // px.
                this.dialog.windowImage.setX((1024.0f - this.dialog.windowImage.getPrefWidth()) / 2.0f);
                this.dialog.windowImage.setY(160.0f);
                this.dialog.windowImage.setVisible(true);
                this.dialog.continueButton.setX((1024.0f - this.dialog.continueButton.getPrefWidth()) / 2.0f);
                this.dialog.continueButton.setY(130.0f);
                this.dialog.continueButton.setVisible(true);
                this.dialog.messageLabel.setColor(Color.BLACK);
                this.dialog.messageLabel.setWidth(345.0f);
                this.dialog.showMessage(Messages.getMessage("SceneMachineParts.28"), 490.0f, 485.0f, DialogAction.CLOSE);
                // The dismiss callback holds this screen; the early return leaves startTrail unrun
                // here while the dialog is open.
                this.dialog.setDismissCallback(this.dismissCallback);
                return;
            }
        }
        startTrail();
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
        // The shared batch is not disposed here; only resources this screen created are released.
        this.stage.dispose();
        this.dialog.dispose();
        this.trailEffect.dispose();
        this.revealEffect.dispose();
    }

    /**
     * Unlike cancel_trail, this keeps targetPiece and the tweens, so revealPiece can still use the
     * target right after it. Duration 0 stops new trail particles before both effects are parked
     * off-screen.
     */
    static void stopTrail(MachinePartsScreen screen) {
        screen.trailEffect.setDuration(0);
        screen.trailActive = false;
        Gdx.app.log("MACHINE PARTS", "CANCEL TRAIL!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        screen.trailEffect.getEmitters().get(0).reset();
        screen.trailEffect.getEmitters().get(0).setAttached(true);
        screen.trailEffect.start();
        screen.trailEffect.setPosition(-10000.0f, -10000.0f);
        screen.trailEffect.getEmitters().get(0).setAttached(false);
        screen.trailEffect.start();
        screen.revealEffect.getEmitters().get(0).reset();
        screen.revealEffect.getEmitters().get(0).setAttached(true);
        screen.revealEffect.start();
        screen.revealEffect.setPosition(-10000.0f, -10000.0f);
        screen.revealEffect.getEmitters().get(0).setAttached(false);
        screen.revealEffect.start();
    }

    /**
     * Plays the reveal burst at the target slot, hides that slot's image and refreshes the
     * counter; it requires targetPiece to be 0 or more.
     */
    static void revealPiece(MachinePartsScreen screen) {
        assert screen.targetPiece >= 0;
        screen.revealEffect.start();
        // The burst restarts first and is then placed on the target slot's centre.
        screen.revealEffect.setPosition(screen.pieces[screen.targetPiece].centerX, screen.pieces[screen.targetPiece].centerY);
        screen.pieces[screen.targetPiece].image.setVisible(false);
        GameContext.sound.play(SoundEffect.REVEAL_PIECE);
        assert screen.targetPiece >= 0;
        if (screen.targetPiece >= 0) {
            UserProfile tracker = GameContext.users.getCurrent();
            if (tracker == null) {
                tracker = ProfileManager.getDefaultProfile();
            }
            if (tracker != null) {
                // This also hides every other slot that startTrail marked as owned, and updates
                // the count to include them.
                screen.updateCounter(tracker);
            }
        }
        // render starts drawing the reveal burst once this is set.
        screen.revealed = true;
    }
}
