/*
 * Options screen that draws a background region through the shared GameContext batch and then a
 * scene2d stage. The stage holds two volume sliders, a windowed/fullscreen toggle pair, a test
 * button and two back buttons. The constructor builds and places every actor once. Each time the
 * screen appears, show() makes the stage the input processor and copies the current window mode
 * and volumes into the controls. The listener classes receive this screen, and the sliders and
 * toggles are package-visible fields they can reach.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.WorldUnits;
import com.a.a.AtlasButton;
import com.a.a.CheckableAtlasButton;
import com.a.a.SceneId;
import com.a.a.SkinStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

public final class OptionsScreen implements Screen {
    /**
     * Package-visible, as are the sliders and windowedToggle, so other classes in this package can
     * reach them.
     */
    CheckableAtlasButton fullscreenToggle;

    private SpriteBatch batch;

    private OrthographicCamera camera;

    private Stage stage;

    private TextureRegion background = null;

    private float backgroundHeight;

    private float backgroundX;

    private float backgroundY;

    private float backgroundWidth;
    Slider musicSlider;

    Slider soundSlider;

    CheckableAtlasButton windowedToggle;

    public OptionsScreen() {
        this.camera = new OrthographicCamera();
        this.batch = GameContext.batch;
        // The stage has its own size but shares GameContext.overlayBatch; dispose() frees only the
        // stage, so neither batch is owned here.
        this.stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);
        TextureAtlas textureAtlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.background = textureAtlas.findRegion("fondooptions");
        // The size is the region's pixel size times WorldUnits.unitScale, and the origin is minus
        // half of each. This centres the image on world (0,0), where a new OrthographicCamera
        // looks; a width of 800 units gives x -400.
        this.backgroundWidth = this.background.getRegionWidth() * WorldUnits.unitScale;
        this.backgroundHeight = this.background.getRegionHeight() * WorldUnits.unitScale;
        this.backgroundX = (-this.backgroundWidth) / 2.0f;
        this.backgroundY = (-this.backgroundHeight) / 2.0f;
        Skin skin = GameContext.getSkin(SkinStyle.RAINBOW);
        // The slider runs from 0 to 10 in steps of 1, so volumes show in tenths; show() fills it
        // with the volume times 10.
        this.musicSlider = new Slider(0.0f, 10.0f, 1.0f, false, skin.get("default", Slider.SliderStyle.class));
        this.musicSlider.setX(320.0f);
        this.musicSlider.setY(360.0f);
        this.musicSlider.setWidth(300.0f);
        this.musicSlider.addListener(new OptionsSliderListener(this));
        this.stage.addActor(this.musicSlider);
        this.soundSlider = new Slider(0.0f, 10.0f, 1.0f, false, skin.get("default", Slider.SliderStyle.class));
        this.soundSlider.setX(320.0f);
        this.soundSlider.setY(230.0f);
        this.soundSlider.setWidth(300.0f);
        this.soundSlider.addListener(new SoundVolumeListener(this));
        this.stage.addActor(this.soundSlider);
        this.windowedToggle = new CheckableAtlasButton("screen-window", "radioboton", "radiobotonactivo");
        this.fullscreenToggle = new CheckableAtlasButton("screen-full", "radioboton", "radiobotonactivo");
        this.windowedToggle.addListener(new ToggleClickListener(this));
        this.windowedToggle.setX(300.0f);
        this.windowedToggle.setY(480.0f);
        // The toggles start from GameContext.isWindowed() so that exactly one of the pair is checked.
        this.windowedToggle.setChecked(GameContext.isWindowed());
        this.windowedToggle.pack();
        this.stage.addActor(this.windowedToggle);
        this.fullscreenToggle.addListener(new SecondOptionListener(this));
        this.fullscreenToggle.setX(585.0f);
        this.fullscreenToggle.setY(480.0f);
        this.fullscreenToggle.setChecked(!GameContext.isWindowed());
        this.windowedToggle.setChecked(GameContext.isWindowed());
        this.fullscreenToggle.pack();
        this.stage.addActor(this.fullscreenToggle);
        AtlasButton testButton = new AtlasButton("yes", "botontest", "botontestactivo");
        testButton.addListener(new GameButtonListener());
        testButton.setX(640.0f);
        testButton.setY(220.0f);
        testButton.pack();
        this.stage.addActor(testButton);
        // Both of these buttons carry a BackButtonListener for this screen, so the upper close
        // button and the lower button act the same way.
        AtlasButton closeButton = new AtlasButton("go back", "botoncerrargrandeactivo", "botoncerrargrande");
        closeButton.addListener(new BackButtonListener(this));
        closeButton.setX(820.0f);
        closeButton.setY(580.0f);
        closeButton.pack();
        this.stage.addActor(closeButton);
        AtlasButton backButton = new AtlasButton("go back", "botonGoBack", "botonGoBackActivo");
        backButton.addListener(new BackButtonListener(this));
        backButton.setX(460.0f);
        backButton.setY(130.0f);
        backButton.pack();
        this.stage.addActor(backButton);
    }

    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Only the colour buffer is cleared.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        // The background is drawn with this screen's camera before the stage, so the stage actors
        // appear on top of it.
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        this.batch.draw(this.background, this.backgroundX, this.backgroundY, this.backgroundWidth, this.backgroundHeight);
        this.batch.end();
        // Stage time uses the Gdx.graphics frame time capped at about 1/30 s, so a 0.1 s stall
        // advances actions by only 0.0333 s.
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
    }

    @Override
    public final void resize(int width, int height) {
        // The camera and the stage are fitted to the new size separately, through GameContext
        // helpers.
        GameContext.fitCamera(this.camera, width, height);
        GameContext.fitStage(this.stage, width, height);
    }

    @Override
    public final void show() {
        // Takes over input and re-reads the window mode and volumes on every showing, so the
        // controls reflect settings changed elsewhere.
        Gdx.input.setInputProcessor(this.stage);
        this.windowedToggle.setChecked(GameContext.isWindowed());
        this.fullscreenToggle.setChecked(!GameContext.isWindowed());
        // A volume of 0.5 becomes slider value 5.
        this.musicSlider.setValue(GameContext.music.getVolume() * 10.0f);
        this.soundSlider.setValue(GameContext.sound.getVolume() * 10.0f);
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
        // Only the stage is disposed; the background region belongs to the atlas held by the asset
        // manager.
        this.stage.dispose();
    }

    // Switches back to the main menu.
    static void openMainMenu() {
        GameContext.game.changeScene(SceneId.MAIN_MENU);
    }
}
