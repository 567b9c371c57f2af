/*
 * Runs a three-reel bonus slot machine screen on a libGDX Stage. The constructor builds every
 * actor once. show reshuffles the reels, resets the stop indices, and starts a repeating tween
 * call and a title fade. stopReel freezes a reel at the shared currentIndex, and once all three
 * are frozen it scores the symbols and slides in either the lose window or the win window. Tweens
 * write into Position holders rather than into actors, and render copies those values onto the
 * windows, image, matched icons and title each frame before updating the tween manager and
 * drawing. exitJackpot picks the next scene from the current profile.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.a.a.GameContext;
import com.a.a.SceneId;
import com.a.a.MusicTrack;
import com.a.a.UserProfile;
import com.a.a.Position;
import com.a.a.ProfileManager;
import com.a.a.AtlasButton;
import com.a.a.SkinStyle;
import com.a.a.SoundEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.util.Arrays;
import java.util.Collections;

/**
 * Per-round state lives in package-visible fields so the static helpers spinReels, stopReel and
 * exitJackpot can read and change it through the screen passed to them.
 */
public class JackpotScreen implements Screen {
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private final ShapeRenderer shapes;
    private final Stage stage;
    private Label titleLabel;
    /**
     * One manager is shared by the repeating call, the title fade and the window, message, image
     * and glow tweens, so each killAll in show, showWin and stopReel's lose branch cancels all of
     * them at once.
     */
    TweenManager tweenManager = new TweenManager();
    /**
     * The tween moves this holder, and render copies its Y into the lose or win window, but only
     * while that window is visible.
     */
    Position windowOffset = new Position();
    /**
     * Only X is read, as the message label's alpha.
     */
    private Position fadeValue = new Position();
    /**
     * Both coordinates are copied onto the win image each frame while the win window shows.
     */
    private Position imagePos = new Position();
    /**
     * X is the alpha that render pulses onto the stopped icons of matched reels.
     */
    private Position glowAlpha = new Position();
    /**
     * X is copied into the title's alpha on every frame, whether or not a window is showing.
     */
    private Position titleAlpha = new Position();
    TextureAtlas atlas = null;
    private ParticleEffect fancyParticles;
    /**
     * The three bubble effects are loaded in setupScene but are only started, positioned and drawn
     * after their reel stops.
     */
    ParticleEffect bubblesLeft;
    ParticleEffect bubblesMid;
    ParticleEffect bubblesRight;

    /**
     * Reel length is twice the fruit count minus two, plus two, which must equal the twelve fixed
     * entries set in setupScene; changing SlotSymbol without updating that list leaves null slots.
     */
    SymbolIcon[] reelFirst = new SymbolIcon[(SlotSymbol.values().length - 2 << 1) + 2];
    SymbolIcon[] reelSecond = new SymbolIcon[(SlotSymbol.values().length - 2 << 1) + 2];
    SymbolIcon[] reelThird = new SymbolIcon[(SlotSymbol.values().length - 2 << 1) + 2];
    /**
     * A single index into all three reel arrays at once; spinReels advances it with wraparound,
     * and a reel that stops records its current value as that reel's stop index.
     */
    int currentIndex = 0;
    /**
     * Each stop button hides itself when its reel stops, and render reads that hidden state to
     * decide whether to draw the reel's bubbles.
     */
    AtlasButton slot1Button;
    AtlasButton slot2Button;
    AtlasButton slot3Button;
    AtlasButton quitButton;
    Window loseWindow;
    private Window winWindow;
    /**
     * -1 means the reel is still spinning; a value from 0 to length-1 is the slot where it
     * stopped, and the icon at that slot stays visible.
     */
    int stop1Index = -1;
    int stop2Index = -1;
    int stop3Index = -1;
    Label scoreLabel;
    Label messageLabel;
    private Image winImage;
    /**
     * Handle returned by startSession in show; it is passed back to stopSession when all reels
     * stop and again when the screen is left.
     */
    long sessionId = 0L;
    /**
     * Coins for the last result; stopReel resets it to 0 before scoring, so a losing round leaves
     * 0.
     */
    int winValue = 0;
    /**
     * Marks which reels took part in the match; render pulses the alpha of those reels' stopped
     * icons while the win window shows.
     */
    boolean matchFirst = false;
    boolean matchSecond = false;
    boolean matchThird = false;

    public JackpotScreen() {
        this.camera = new OrthographicCamera();
        this.batch = GameContext.batch;
        // The stage is sized to the window at construction time and draws with GameContext's
        // overlay batch rather than the screen's own batch.
        this.stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false,
                GameContext.overlayBatch);
        this.shapes = GameContext.shapeRenderer;
        setupScene();
    }

    /**
     * Builds every actor once; later rounds only toggle visibility, alpha and positions, so
     * nothing here runs again on show. The main atlas must already be loaded in
     * GameContext.assets.
     */
    private void setupScene() {
        this.atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        Skin skin = GameContext.getSkin(SkinStyle.RAINBOW);
        Image fondo = new Image(this.atlas.findRegion("fondoBonusNuevo"));
        this.stage.addActor(fondo);
        this.reelFirst[0] = new SymbolIcon(this, SlotSymbol.BANANA);
        this.reelFirst[1] = new SymbolIcon(this, SlotSymbol.BANANA);
        this.reelFirst[2] = new SymbolIcon(this, SlotSymbol.STRAWBERRY);
        this.reelFirst[3] = new SymbolIcon(this, SlotSymbol.STRAWBERRY);
        this.reelFirst[4] = new SymbolIcon(this, SlotSymbol.PINEAPPLE);
        this.reelFirst[5] = new SymbolIcon(this, SlotSymbol.PINEAPPLE);
        this.reelFirst[6] = new SymbolIcon(this, SlotSymbol.WATERMELON);
        this.reelFirst[7] = new SymbolIcon(this, SlotSymbol.WATERMELON);
        this.reelFirst[8] = new SymbolIcon(this, SlotSymbol.CHERRY);
        this.reelFirst[9] = new SymbolIcon(this, SlotSymbol.CHERRY);
        this.reelFirst[10] = new SymbolIcon(this, SlotSymbol.STAR);
        this.reelFirst[11] = new SymbolIcon(this, SlotSymbol.RAINBOW);
        // Reels two and three copy reel one's symbols before any shuffle, so all three hold the
        // same twelve symbols and differ only in the order show later gives them.
        for (int i = 0; i < this.reelFirst.length; i++) {
            this.reelSecond[i] = new SymbolIcon(this, this.reelFirst[i].symbol);
            this.reelThird[i] = new SymbolIcon(this, this.reelFirst[i].symbol);
        }
        // All icons of one reel share a single spot and start hidden; spinReels shows one at a
        // time, which makes the reel appear to turn.
        for (int i = 0; i < this.reelFirst.length; i++) {
            this.reelFirst[i].icon.setX(176.0f);
            this.reelFirst[i].icon.setY(283.0f);
            this.reelFirst[i].icon.pack();
            this.stage.addActor(this.reelFirst[i].icon);
            this.reelFirst[i].icon.setVisible(false);
            this.reelSecond[i].icon.setX(404.0f);
            this.reelSecond[i].icon.setY(283.0f);
            this.reelSecond[i].icon.pack();
            this.stage.addActor(this.reelSecond[i].icon);
            this.reelSecond[i].icon.setVisible(false);
            this.reelThird[i].icon.setX(636.0f);
            this.reelThird[i].icon.setY(283.0f);
            this.reelThird[i].icon.pack();
            this.stage.addActor(this.reelThird[i].icon);
            this.reelThird[i].icon.setVisible(false);
        }
        this.titleLabel = new Label(Messages.getMessage("SceneJackpot.10"),
                skin.get("menuHeading", LabelStyle.class));
        this.titleLabel.setX(200.0f);
        this.titleLabel.setY(114.0f);
        this.titleLabel.setWrap(true);
        this.titleLabel.setWidth(600.0f);
        this.titleLabel.setAlignment(Align.center);
        this.titleLabel.setVisible(true);
        this.stage.addActor(this.titleLabel);
        this.slot1Button = new AtlasButton("Slot1", "burbuja", "burbuja");
        this.slot1Button.addListener(new StopReel1Listener(this));
        this.slot1Button.setX(160.0f);
        this.slot1Button.setY(260.0f);
        this.slot1Button.pack();
        this.stage.addActor(this.slot1Button);
        this.slot2Button = new AtlasButton("Slot2", "burbuja", "burbuja");
        this.slot2Button.addListener(new StopReel2Listener(this));
        this.slot2Button.setX(387.0f);
        this.slot2Button.setY(260.0f);
        this.slot2Button.pack();
        this.stage.addActor(this.slot2Button);
        this.slot3Button = new AtlasButton("Slot3", "burbuja", "burbuja");
        this.slot3Button.addListener(new StopReel3Listener(this));
        this.slot3Button.setX(615.0f);
        this.slot3Button.setY(260.0f);
        this.slot3Button.pack();
        this.stage.addActor(this.slot3Button);
        // Hidden whenever a result window appears, because each result window carries its own
        // button for leaving.
        this.quitButton = new AtlasButton("Quit", "botoncerrargrandeactivo", "botoncerrargrande");
        this.quitButton.addListener(new ExitJackpotListener(this));
        this.quitButton.setX(840.0f);
        this.quitButton.setY(580.0f);
        this.quitButton.pack();
        this.stage.addActor(this.quitButton);
        Label bodyLabel = new Label(Messages.getMessage("SceneJackpot.32"),
                skin.get("menuHeading", LabelStyle.class));
        bodyLabel.setX(30.0f);
        bodyLabel.setY(50.0f);
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.left);
        bodyLabel.setVisible(true);
        bodyLabel.pack();
        AtlasButton closeButton = new AtlasButton("Quit", "botonQuit", "botonQuitActivo");
        closeButton.addListener(new ExitJackpotListener(this));
        closeButton.setX(440.0f);
        closeButton.setY(10.0f);
        closeButton.pack();
        this.loseWindow = new Window("", skin);
        this.loseWindow.setMovable(false);
        this.loseWindow.setBackground(skin.getDrawable("mensajes"));
        this.loseWindow.setWidth(800.0f);
        this.loseWindow.setHeight(200.0f);
        this.loseWindow.add(bodyLabel).width(700.0f).height(140.0f).center();
        this.loseWindow.row();
        this.loseWindow.add(closeButton).center();
        this.loseWindow.setVisible(false);
        this.loseWindow.pack();
        // Centred on the 1024-wide play area, shifted 8 units left, and parked just below the
        // bottom edge so it is fully off-screen until a tween slides it up; with a pref width of
        // 800 this gives X = 104.
        this.loseWindow.setX((1024.0f - this.loseWindow.getPrefWidth()) / 2.0f - 8.0f);
        this.loseWindow.setY(-this.loseWindow.getPrefHeight() - 5.0f);
        this.stage.addActor(this.loseWindow);
        this.winImage = new Image(this.atlas.findRegion("tobiSalto"));
        this.winImage.setVisible(false);
        this.stage.addActor(this.winImage);
        this.scoreLabel = new Label("0", skin.get("menuHeading", LabelStyle.class));
        this.scoreLabel.setX(30.0f);
        this.scoreLabel.setY(50.0f);
        this.scoreLabel.setWrap(true);
        this.scoreLabel.setAlignment(Align.center);
        this.scoreLabel.setVisible(true);
        this.scoreLabel.pack();
        // Added to the stage here and then into winWindow's table below; adding it to the table
        // moves it into the window.
        AtlasButton backButton = new AtlasButton("Quit", "botonQuit", "botonQuitActivo");
        backButton.addListener(new BackClickListener(this));
        backButton.setX(440.0f);
        backButton.setY(80.0f);
        backButton.pack();
        this.stage.addActor(backButton);
        this.messageLabel = new Label(Messages.getMessage("SceneJackpot.46"),
                skin.get("rainbowCount", LabelStyle.class));
        this.messageLabel.setX(170.0f);
        this.messageLabel.setY(250.0f);
        this.messageLabel.setAlignment(Align.center);
        this.messageLabel.setVisible(false);
        this.messageLabel.pack();
        this.winWindow = new Window("", skin);
        this.winWindow.setMovable(false);
        this.winWindow.setBackground(skin.getDrawable("mensajes"));
        this.winWindow.setWidth(800.0f);
        this.winWindow.setHeight(200.0f);
        // stopReel replaces messageLabel's and scoreLabel's text before showWin, so the text set
        // here is only a starting value.
        this.winWindow.add(this.messageLabel).padTop(-10.0f).colspan(3);
        this.winWindow.row().padTop(-60.0f);
        this.winWindow.add(this.scoreLabel).width(700.0f).height(140.0f).center().colspan(3);
        this.winWindow.row();
        this.winWindow.add(backButton).center().padTop(-50.0f).colspan(3);
        this.winWindow.setVisible(false);
        this.winWindow.pack();
        this.winWindow.setX((1024.0f - this.winWindow.getPrefWidth()) / 2.0f);
        this.winWindow.setY(-this.winWindow.getPrefHeight() - 5.0f);
        this.stage.addActor(this.winWindow);
        this.fancyParticles = new ParticleEffect();
        this.fancyParticles.load(Gdx.files.internal("data/particles/fancy"),
                Gdx.files.internal("data/particles"));
        this.fancyParticles.start();
        this.fancyParticles.setPosition(512.0f, 800.0f);
        // One bubble effect per reel, so each can run on its own once that reel stops; stopReel
        // starts and places them.
        this.bubblesLeft = new ParticleEffect();
        this.bubblesLeft.load(Gdx.files.internal("data/particles/bubbles"),
                Gdx.files.internal("data/particles"));
        this.bubblesMid = new ParticleEffect();
        this.bubblesMid.load(Gdx.files.internal("data/particles/bubbles"),
                Gdx.files.internal("data/particles"));
        this.bubblesRight = new ParticleEffect();
        this.bubblesRight.load(Gdx.files.internal("data/particles/bubbles"),
                Gdx.files.internal("data/particles"));
    }

    /**
     * killAll runs first and cancels every running tween, including the repeating call and the
     * title fade from show, before the win tweens start.
     */
    final void showWin() {
        GameContext.music.play(MusicTrack.JACKPOT_WIN);
        this.tweenManager.killAll();
        // The window's Y is set right away so that no frame draws it at an old position before
        // render copies the tween value.
        this.windowOffset.setY(-this.loseWindow.getPrefHeight() - 5.0f);
        this.winWindow.setY(this.windowOffset.getY());
        // The target centres the window at Y 150; for a pref height of 200 the window ends at Y
        // 50.
        Tween.to(this.windowOffset, 2, 0.5f).target(150.0f - (this.winWindow.getPrefHeight() / 2.0f)).ease(Cubic.OUT)
                .start(this.tweenManager);
        this.fadeValue.setX(0.0f);
        this.messageLabel.getColor().a = this.fadeValue.getX();
        // Each leg lasts 0.1 s, and 8 yoyo repeats give 9 legs ending on the forward leg, so the
        // message blinks for 0.9 s and ends fully opaque.
        Tween.to(this.fadeValue, 1, 0.1f).target(1.0f).repeatYoyo(8, 0.0f).ease(Cubic.OUT)
                .start(this.tweenManager);
        this.imagePos.setX(1000.0f);
        this.imagePos.setY(-500.0f);
        this.winImage.setX(this.imagePos.getX());
        this.winImage.setY(this.imagePos.getY());
        // The image flies from (1000, -500) to (750, 250) in 0.5 s.
        Tween.to(this.imagePos, 3, 0.5f).target(750.0f, 250.0f).ease(Cubic.OUT).start(this.tweenManager);
        this.glowAlpha.setX(1.0f);
        // A repeat count of -1 makes this endless, so the matched icons pulse between alpha 1 and
        // 0 every 0.3 s until the next killAll.
        Tween.to(this.glowAlpha, 1, 0.3f).target(0.0f).repeatYoyo(-1, 0.0f).ease(Cubic.IN)
                .start(this.tweenManager);
        this.winWindow.setVisible(true);
        this.messageLabel.setVisible(true);
        this.winImage.setVisible(true);
        this.quitButton.setVisible(false);
    }

    /**
     * Two matches pay the symbol's pairPayout and three pay its triplePayout; any other count
     * leaves winValue as it was.
     */
    final void setWinValue(SlotSymbol symbol, int count) {
        if (count == 2) {
            this.winValue = symbol.pairPayout;
            return;
        }
        if (count == 3) {
            this.winValue = symbol.triplePayout;
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        // A hidden window keeps its parked position and does not follow windowOffset.
        if (this.loseWindow.isVisible()) {
            this.loseWindow.setY(this.windowOffset.getY());
        }
        if (this.winWindow.isVisible()) {
            this.winWindow.setY(this.windowOffset.getY());
            this.messageLabel.getColor().a = this.fadeValue.getX();
            this.winImage.setX(this.imagePos.getX());
            this.winImage.setY(this.imagePos.getY());
            // All stop indices are at least 0 here, because showWin, which makes the win window
            // visible, is only reached after all three reels stop.
            if (this.matchFirst) {
                this.reelFirst[this.stop1Index].icon.getColor().a = this.glowAlpha.getX();
            }
            if (this.matchSecond) {
                this.reelSecond[this.stop2Index].icon.getColor().a = this.glowAlpha.getX();
            }
            if (this.matchThird) {
                this.reelThird[this.stop3Index].icon.getColor().a = this.glowAlpha.getX();
            }
        }
        // Tweens update after the copies above, so the actors show values from the previous
        // update, one frame behind.
        this.tweenManager.update(delta);
        this.titleLabel.getColor().a = this.titleAlpha.getX();
        // The stage's step is capped at 1/30 s so a long frame does not jump actions forward; it
        // uses the graphics delta, not the delta passed to render.
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
        // Bubbles are drawn on the stage's batch after the stage, so they appear above the reels;
        // a reel's bubbles run only once stopReel has hidden its button.
        this.stage.getSpriteBatch().enableBlending();
        this.stage.getSpriteBatch().begin();
        if (!this.slot1Button.isVisible()) {
            this.bubblesLeft.update(delta);
            this.bubblesLeft.draw(this.stage.getSpriteBatch());
        }
        if (!this.slot2Button.isVisible()) {
            this.bubblesMid.update(delta);
            this.bubblesMid.draw(this.stage.getSpriteBatch());
        }
        if (!this.slot3Button.isVisible()) {
            this.bubblesRight.update(delta);
            this.bubblesRight.draw(this.stage.getSpriteBatch());
        }
        this.stage.getSpriteBatch().end();
        // Black bars to the left and right of the 1024-wide play area
        this.shapes.setProjectionMatrix(this.stage.getCamera().projection);
        this.shapes.setTransformMatrix(this.stage.getCamera().view);
        this.shapes.begin(ShapeType.Filled);
        this.shapes.setColor(Color.BLACK);
        this.shapes.rect(-200.0f, 0.0f, 200.0f, 768.0f);
        this.shapes.rect(1024.0f, 0.0f, 200.0f, 768.0f);
        this.shapes.end();
    }

    @Override
    public void resize(int width, int height) {
        GameContext.fitCamera(this.camera, width, height);
        GameContext.fitStage(this.stage, width, height);
    }

    @Override
    public void show() {
        GameContext.music.play(MusicTrack.JACKPOT);
        Gdx.input.setInputProcessor(this.stage);
        this.sessionId = GameContext.sound.startSession(SoundEffect.JACKPOT);
        // Arrays.asList is backed by the array, so shuffling the list reorders each reel array in
        // place; each reel gets its own order, so the shared currentIndex can show different
        // symbols on each reel.
        Collections.shuffle(Arrays.asList(this.reelFirst));
        Collections.shuffle(Arrays.asList(this.reelSecond));
        Collections.shuffle(Arrays.asList(this.reelThird));
        for (int i = 0; i < this.reelFirst.length; i++) {
            this.reelFirst[i].icon.setVisible(false);
            // Alpha is reset because the endless glow from the previous win may have left matched
            // icons partly transparent.
            this.reelFirst[i].icon.getColor().a = 1.0f;
            this.reelSecond[i].icon.setVisible(false);
            this.reelSecond[i].icon.getColor().a = 1.0f;
            this.reelThird[i].icon.setVisible(false);
            this.reelThird[i].icon.getColor().a = 1.0f;
        }
        // Setting every stop back to -1 makes spinReels move all three reels again and stops
        // stopReel from scoring until three new stops are recorded.
        this.stop1Index = -1;
        this.stop2Index = -1;
        this.stop3Index = -1;
        this.slot1Button.setVisible(true);
        this.slot2Button.setVisible(true);
        this.slot3Button.setVisible(true);
        this.currentIndex = 0;
        this.loseWindow.setVisible(false);
        this.winWindow.setVisible(false);
        this.messageLabel.setVisible(false);
        this.winImage.setVisible(false);
        this.quitButton.setVisible(true);
        this.matchThird = false;
        this.matchSecond = false;
        this.matchFirst = false;
        // Clears tweens left from a previous round, such as the endless glow, before the new ones
        // start.
        this.tweenManager.killAll();
        // A call repeated every 0.09 s with no end; it runs until some later killAll.
        Tween.call(new SpinCallback(this)).repeat(-1, 0.09f).start(this.tweenManager);
        this.titleAlpha.setX(0.0f);
        // The title fades in 0.3 s legs with 10 yoyo repeats, which gives 11 legs over 3.3 s and
        // ends at alpha 1.
        Tween.to(this.titleAlpha, 1, 0.3f).target(1.0f).repeatYoyo(10, 0.0f).ease(Cubic.OUT)
                .start(this.tweenManager);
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
        // The batch and shape renderer come from GameContext and are not disposed here.
        this.stage.dispose();
        this.fancyParticles.dispose();
        this.bubblesLeft.dispose();
        this.bubblesMid.dispose();
        this.bubblesRight.dispose();
    }

    // Advances every reel that has not been stopped yet to its next symbol.
    static void spinReels(JackpotScreen screen) {
        // The order matters: hide the current icon, advance, then show the new one, so one icon
        // per spinning reel stays visible. A stopped reel is skipped in both steps, so its icon
        // stays on screen while currentIndex keeps moving.
        if (screen.stop1Index == -1) {
            screen.reelFirst[screen.currentIndex].icon.setVisible(false);
        }
        if (screen.stop2Index == -1) {
            screen.reelSecond[screen.currentIndex].icon.setVisible(false);
        }
        if (screen.stop3Index == -1) {
            screen.reelThird[screen.currentIndex].icon.setVisible(false);
        }
        screen.currentIndex++;
        // With 12 slots, currentIndex 11 becomes 12, wraps to 0, and slot 0 is shown.
        if (screen.currentIndex >= screen.reelFirst.length) {
            screen.currentIndex = 0;
        }
        if (screen.stop1Index == -1) {
            screen.reelFirst[screen.currentIndex].icon.setVisible(true);
        }
        if (screen.stop2Index == -1) {
            screen.reelSecond[screen.currentIndex].icon.setVisible(true);
        }
        if (screen.stop3Index == -1) {
            screen.reelThird[screen.currentIndex].icon.setVisible(true);
        }
    }

    // Stops the given reel (1..3); once all three are stopped, evaluates the result.
    static void stopReel(JackpotScreen screen, int slot) {
        GameContext.sound.play(SoundEffect.BUBBLES);
        // Records the slot currently shown for that reel; a slot value outside 1..3 changes
        // nothing but still plays the sound and runs the check below.
        if (slot == 1) {
            screen.stop1Index = screen.currentIndex;
            screen.slot1Button.setVisible(false);
            screen.bubblesLeft.start();
            screen.bubblesLeft.setPosition(270.0f, 370.0f);
        } else if (slot == 2) {
            screen.stop2Index = screen.currentIndex;
            screen.slot2Button.setVisible(false);
            screen.bubblesMid.start();
            screen.bubblesMid.setPosition(500.0f, 370.0f);
        } else if (slot == 3) {
            screen.stop3Index = screen.currentIndex;
            screen.slot3Button.setVisible(false);
            screen.bubblesRight.start();
            screen.bubblesRight.setPosition(745.0f, 370.0f);
        }
        // Scoring runs only once all three stops are set; earlier calls just record the stop.
        if (screen.stop1Index >= 0 && screen.stop2Index >= 0 && screen.stop3Index >= 0) {
            GameContext.sound.stopSession(SoundEffect.JACKPOT, screen.sessionId);
            assert screen.stop1Index >= 0;
            assert screen.stop2Index >= 0;
            assert screen.stop3Index >= 0;
            screen.winValue = 0;
            screen.matchThird = false;
            screen.matchSecond = false;
            screen.matchFirst = false;
            int matches;
            // The checks go from a triple down to the three pairs in order, comparing symbols by
            // enum identity. For example, BANANA, CHERRY, BANANA fails the first two tests,
            // matches reel one with reel three, sets matchFirst and matchThird, and pays BANANA's
            // pairPayout.
            if (screen.reelFirst[screen.stop1Index].symbol == screen.reelSecond[screen.stop2Index].symbol
                    && screen.reelFirst[screen.stop1Index].symbol == screen.reelThird[screen.stop3Index].symbol) {
                screen.matchThird = true;
                screen.matchSecond = true;
                screen.matchFirst = true;
                screen.setWinValue(screen.reelFirst[screen.stop1Index].symbol, 3);
                matches = 3;
            } else if (screen.reelFirst[screen.stop1Index].symbol == screen.reelSecond[screen.stop2Index].symbol) {
                screen.matchSecond = true;
                screen.matchFirst = true;
                screen.matchThird = false;
                screen.setWinValue(screen.reelFirst[screen.stop1Index].symbol, 2);
                matches = 2;
            } else if (screen.reelFirst[screen.stop1Index].symbol == screen.reelThird[screen.stop3Index].symbol) {
                screen.matchThird = true;
                screen.matchFirst = true;
                screen.matchSecond = false;
                screen.setWinValue(screen.reelFirst[screen.stop1Index].symbol, 2);
                matches = 2;
            } else if (screen.reelSecond[screen.stop2Index].symbol == screen.reelThird[screen.stop3Index].symbol) {
                screen.matchThird = true;
                screen.matchSecond = true;
                screen.matchFirst = false;
                screen.setWinValue(screen.reelSecond[screen.stop2Index].symbol, 2);
                matches = 2;
            } else {
                matches = 0;
            }
            // With no match, the lose window slides up to be centred at Y 200, and killAll also
            // ends every tween started in show.
            if (matches == 0) {
                GameContext.sound.play(SoundEffect.JACKPOT_LOSE);
                screen.tweenManager.killAll();
                screen.windowOffset.setY(-screen.loseWindow.getPrefHeight() - 5.0f);
                screen.loseWindow.setY(screen.windowOffset.getY());
                Tween.to(screen.windowOffset, 2, 0.5f).target(200.0f - screen.loseWindow.getPrefHeight() / 2.0f)
                        .ease(Cubic.OUT).start(screen.tweenManager);
                screen.loseWindow.setVisible(true);
                screen.quitButton.setVisible(false);
                return;
            }
            // The pair and triple branches differ only in message keys; both credit winValue
            // through addCoinsAndSave before showWin starts the animation.
            if (matches == 2) {
                screen.messageLabel.setText(Messages.getMessage("SceneJackpot.51") + screen.winValue
                        + Messages.getMessage("SceneJackpot.52"));
                screen.scoreLabel.setText(Messages.getMessage("SceneJackpot.53"));
                GameContext.addCoinsAndSave(screen.winValue);
                screen.showWin();
                return;
            }
            screen.messageLabel.setText(Messages.getMessage("SceneJackpot.54") + screen.winValue
                    + Messages.getMessage("SceneJackpot.55"));
            screen.scoreLabel.setText(Messages.getMessage("SceneJackpot.56"));
            GameContext.addCoinsAndSave(screen.winValue);
            screen.showWin();
        }
    }

    // Leaves the jackpot screen and picks the next screen from the saved progress.
    static void exitJackpot(JackpotScreen screen) {
        // Stops the sound session begun in show, including when stopReel has already stopped it.
        GameContext.sound.stopSession(SoundEffect.JACKPOT, screen.sessionId);
        boolean unlocked = false;
        UserProfile progress = GameContext.users.getCurrent();
        // Falls back to the default profile when there is no current profile; if that is also
        // null, unlocked stays false and goToSelectedLevel runs.
        if (progress == null) {
            progress = ProfileManager.getDefaultProfile();
        }
        if (progress != null) {
            // For example, startValue 1, defaultLevel 20 and done[0] = 16 unlock and open MAP,
            // while startValue 3, defaultLevel 25 and done[2] = 25 do not unlock, because the
            // count must exceed 25.
            if (progress.startValue == 1 && progress.defaultLevel >= 15) {
                unlocked = progress.done[0] > 15;
            } else if (progress.startValue > 1 && progress.defaultLevel >= 25) {
                unlocked = progress.done[progress.startValue - 1] > 25;
            }
        }
        if (!unlocked) {
            // Only startValue 1 with defaultLevel 7 opens BOSS_CHAT; such a profile never unlocks
            // above, because its defaultLevel is under 15.
            if (progress != null && progress.startValue == 1 && progress.defaultLevel == 7) {
                GameContext.game.changeScene(SceneId.BOSS_CHAT);
                return;
            }
            GameContext.game.goToSelectedLevel();
            return;
        }
        GameContext.game.changeScene(SceneId.MAP);
    }
}
