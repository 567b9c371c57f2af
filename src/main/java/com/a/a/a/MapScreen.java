package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.a.a.GameContext;
import com.a.a.Reward;
import com.a.a.UserProfile;
import com.a.a.AtlasButton;
import com.a.a.MusicTrack;
import com.a.a.Position;
import com.a.a.SceneId;
import com.a.a.SkinStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class MapScreen implements Screen {

    /**
     * Skin de la interfaz de usuario
     */
    private Skin skin;

    /**
     * Propiedades de texturas con la apariencia visual
     */
    private TextureAtlas atlas;

    /**
     * Camara que enfoca el escenario del mapa
     */
    private OrthographicCamera camera;

    /**
     * Batch de gráficos principal del juego
     */
    private SpriteBatch batch;

    /**
     * Escenario principal con el que interactua el usuario
     */
    Stage stage;

    /**
     * Escenario específico para la capa de selección de nivel
     */
    Stage overlayStage;

    /**
     * Selector de nivel principal
     */
    LevelPicker levelPicker;

    /**
     * Botones de las islas del mapa
     */
    private AtlasButton[] islandButtons = new AtlasButton[6];

    /**
     * Imágenes de los candados cuando no se cumple el requerimiento
     */
    Image[] padlocks = new Image[6];

    /**
     * Efecto de humo
     */
    private ParticleEffect smokeEffect;

    /**
     * Catarata principal
     */
    private ParticleEffect waterfallEffect;

    /**
     * Catarata menor del lado derecho
     */
    private ParticleEffect waterfallRightEffect;

    /**
     * Catarata menor del lado izquierdo
     */
    private ParticleEffect waterfallLeftEffect;

    /**
     * Nombre del jugador actual
     */
    private Label nameLabel;
    /**
     * Estrellas lograda por el jugador
     */
    private Label starsLabel;
    /**
     * Puntuación actual del jugador
     */
    private Label scoreLabel;

    /**
     * Barra de progreso del jugador
     */
    private Image progressBar;
    /**
     * Porcentaje numerico del progreso
     */
    private Label percentLabel;

    /**
     * Iconos de los trofeos que se han logrado
     */
    private Image[] trophyIcons = new Image[6];

    /**
     * Iconos de los trofeos aun no logrados
     */
    private Image[] placeholderIcons = new Image[6];

    /**
     * Tabla que muestra los trofeos
     */
    private Table trophyTable;

    /**
     * Tabla con los iconos de los trofeos aun no logrados
     */
    private Table placeholderTable;

    /**
     * Administrador de las animaciones en la escena
     */
    TweenManager tweenManager = new TweenManager();

    /**
     * Angulo (x) y escala (y) del destello del trofeo logrado
     */
    private Position glowAngle = new Position();

    /**
     * Transparencia del destello
     */
    private Position glowAlpha = new Position();

    Position transitionAlpha = new Position();

    /**
     * Textura del destello
     */
    private TextureRegion glowRegion = null;

    /**
     * Indica los trofeos recien logrados que deben destellar
     */
    private boolean[] unlockedFlags = new boolean[6];


    /**
     * Recipiente de todos los mensajes
     */
    TutorialOverlay hud;

    /**
     * Callback al cerrar el mensaje
     */
    private DismissCallback dismissCallback = new DismissCallback(this);

    /**
     * Callback al abrir el mensaje
     */
    private ShowToCallback showToCallback = new ShowToCallback(this);

    /**
     * Procesador de entrada activo en la pantalla del mapa
     */
    private InputProcessor activeInput = null;

    String dialogMessage = "";
    int messageState = 0;

    /**
     * Constructor principal para la base de los controles de la pantalla
     */
    public MapScreen() {

        // Recurso de la UI principal con el estilo del juego
        skin = GameContext.getSkin(SkinStyle.RAINBOW);

        // Construir la camara para la vista de la pantalla
        camera = new OrthographicCamera();

        // Hace referencia al SpriteBatch general
        batch = GameContext.batch;

        // Construir el escenario para este modulo independientemente del resto
        stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);

        overlayStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);

        // The stage must already exist here, because `buildStage` adds every map actor to it.
        buildStage();

        // From here on `batch` is the stage's own sprite batch (the one passed to the Stage
        // constructor), not `GameContext.batch`. The particle effects and the trophy glow in
        // `render` therefore share one batch with the stage.
        batch = stage.getSpriteBatch();

        // The picker is given its own stage, drawn and acted only while it is showing.
        levelPicker = new LevelPicker(this, overlayStage, skin);

        hud = new TutorialOverlay();

        // Efecto de humo
        smokeEffect = new ParticleEffect();

        smokeEffect.load(Gdx.files.internal("data/particles/smoketrail"),
                Gdx.files.internal("data/particles"));

        smokeEffect.start();
        smokeEffect.setPosition(183, 177);
        // The smoke emitter is made continuous so the trail never runs out while the map is open.
        smokeEffect.getEmitters().get(0).setContinuous(true);
        smokeEffect.getEmitters().get(0).setAdditive(false);

        // Agregar color al efecto de humo
        float[] colors = new float[] { 0.2f, 0.5f, 0.9f, 1f, 1f, 1f };

        float[] timeline = new float[] { 0f, 1f };

        // The tint runs from (0.2, 0.5, 0.9) at time 0 to white at time 1, one RGB triple per
        // timeline point.
        smokeEffect.getEmitters().get(0).getTint().setColors(colors);
        smokeEffect.getEmitters().get(0).getTint().setTimeline(timeline);

        // Crear la catarata principal
        waterfallEffect = new ParticleEffect();
        waterfallEffect.load(Gdx.files.internal("data/particles/waterfall"),
                Gdx.files.internal("data/particles"));
        waterfallEffect.start();
        waterfallEffect.setPosition(286, -26);

        // Crear la cataratica a la derecha
        waterfallRightEffect = new ParticleEffect();
        waterfallRightEffect.load(Gdx.files.internal("data/particles/waterfall-mini-right"),
                Gdx.files.internal("data/particles"));
        waterfallRightEffect.start();
        waterfallRightEffect.setPosition(311, 410);

        waterfallLeftEffect = new ParticleEffect();
        waterfallLeftEffect.load(Gdx.files.internal("data/particles/waterfall-mini-left"),
                Gdx.files.internal("data/particles"));
        waterfallLeftEffect.start();
        waterfallLeftEffect.setPosition(195, 405);

        // This must run after `buildStage`, since it fills in the labels, progress bar and icons
        // created there.
        updateFromProfile();

        // Callbacks al cerrar y al abrir los mensajes del HUD
        hud.setDismissCallback(dismissCallback);
        // The HUD gets its callbacks before any message can be opened from `show`.
        hud.setOpenCallback(showToCallback);

        // The map stage starts as the active input. `show` applies it with `setInputProcessor`.
        activeInput = stage;
    }

    /**
     * Establece el procesador de entrada para todos los escenarios
     * @param processor Gestor de eventos general
     */
    protected final void setInputProcessor(InputProcessor processor) {
        // The processor is remembered so that `show` can hand focus back to the same layer later.
        activeInput = processor;
        Gdx.input.setInputProcessor(processor);
    }

    /**
     * Ensambla todos los elementos visuales del menu de mapa
     */
    private void buildStage() {
        // Recurso de texturas de la escena del mapa
        atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);

        // The glow texture is kept for the trophy glow drawn directly in `render`.
        glowRegion = atlas.findRegion("resplandor");

        // Agregar el fondo del mapa
        Image bgMapa = new Image(atlas.findRegion("bgMapa"));

        bgMapa.pack();

        stage.addActor(bgMapa);

        // Botones direccionales principales para ubicar las islas temáticas usadas para seleccionar el nivel
        //Mapa de agua
        islandButtons[0] = new AtlasButton("screen-window", "islaAgua", "islaAguaResaltada");
        islandButtons[0].setX(110);
        islandButtons[0].setY(245);
        islandButtons[0].addListener(new TempleIslandListener(this));
        islandButtons[0].pack();

        //Mapa de castillo
        islandButtons[1] = new AtlasButton("screen-window", "islaCastillo", "islaCastilloResaltada");
        islandButtons[1].setX(10);
        islandButtons[1].setY(530);
        islandButtons[1].addListener(new CastleIslandListener(this));
        islandButtons[1].pack();

        //Mapa de granja
        islandButtons[2] = new AtlasButton("screen-window", "islaGranja", "islaGranjaResaltada");
        islandButtons[2].setX(104);
        islandButtons[2].setY(29);
        islandButtons[2].addListener(new FarmIslandListener(this));
        islandButtons[2].pack();

        //Mapa de hongo
        islandButtons[3] = new AtlasButton("screen-window", "islaHongo1", "islaHongoResaltada");
        islandButtons[3].setX(350);
        islandButtons[3].setY(550);
        islandButtons[3].addListener(new MushroomIslandListener(this));
        islandButtons[3].pack();

        //Mapa de naranja
        islandButtons[4] = new AtlasButton("screen-window", "islaNaranja1", "islaNaranjaResaltada");
        islandButtons[4].setX(380);
        islandButtons[4].setY(-10);
        islandButtons[4].addListener(new OrangeIslandListener(this));
        islandButtons[4].pack();

        //Mapa de estrellas
        islandButtons[5] = new AtlasButton("screen-window", "islaStar1", "islaStarResaltada");
        islandButtons[5].setX(530);
        islandButtons[5].setY(300);
        islandButtons[5].addListener(new StarIslandListener(this));
        islandButtons[5].pack();

        // Mostrar la planta
        Image planta = new Image(atlas.findRegion("planta"));
        planta.setX(500);
        planta.setY(100);
        planta.pack();
        stage.addActor(planta);

        // Agregar puente de enlace
        stage.addActor(islandButtons[0]);
        stage.addActor(islandButtons[1]);
        stage.addActor(islandButtons[2]);
        Image puente = new Image(atlas.findRegion("puente"));
        puente.setX(200);
        puente.setY(50);
        // The bridge ignores touches so presses fall through to the islands under it.
        puente.setTouchable(Touchable.disabled);
        puente.pack();
        stage.addActor(puente);
        stage.addActor(islandButtons[3]);
        stage.addActor(islandButtons[4]);
        stage.addActor(islandButtons[5]);

        // Candados de las islas
        padlocks[0] = new Image(atlas.findRegion("cartelcCandado"));
        padlocks[0].setX(125);
        padlocks[0].setY(30);
        // Padlocks ignore touches so a press still reaches the island button beneath. The lock is
        // enforced in `selectIsland`, not by blocking input.
        padlocks[0].setTouchable(Touchable.disabled);

        padlocks[0].pack();
        padlocks[1] = new Image(atlas.findRegion("cartelcCandado"));
        padlocks[1].setX(430);
        padlocks[1].setY(20);
        padlocks[1].setTouchable(Touchable.disabled);

        padlocks[1].pack();
        padlocks[2] = new Image(atlas.findRegion("cartelcCandado"));
        padlocks[2].setX(559);
        padlocks[2].setY(320);
        padlocks[2].setTouchable(Touchable.disabled);

        padlocks[2].pack();
        padlocks[3] = new Image(atlas.findRegion("cartelcCandado"));
        padlocks[3].setX(380);
        padlocks[3].setY(565);
        padlocks[3].setTouchable(Touchable.disabled);

        padlocks[3].pack();
        padlocks[4] = new Image(atlas.findRegion("cartelcCandado"));
        padlocks[4].setX(50);
        padlocks[4].setY(520);
        padlocks[4].setTouchable(Touchable.disabled);

        padlocks[4].pack();
        padlocks[5] = new Image(atlas.findRegion("cartelcCandado"));
        padlocks[5].setX(200);
        padlocks[5].setY(260);
        padlocks[5].setTouchable(Touchable.disabled);
        padlocks[5].pack();

        stage.addActor(padlocks[0]);
        stage.addActor(padlocks[1]);
        stage.addActor(padlocks[2]);
        stage.addActor(padlocks[3]);
        stage.addActor(padlocks[4]);
        stage.addActor(padlocks[5]);

        //Imagen de fondo de la barra lateral
        Image barraNueva = new Image(atlas.findRegion("barraNueva"));
        barraNueva.setX(690);
        barraNueva.setY(5);
        barraNueva.pack();

        Image tobiBarra = new Image(atlas.findRegion("TobiBarraMapa"));
        tobiBarra.setX(798);
        tobiBarra.setY(642);
        tobiBarra.pack();

        Image barraAvanceFondo = new Image(atlas.findRegion("barraAvanceFondo"));
        barraAvanceFondo.setX(850);
        barraAvanceFondo.setY(488);
        barraAvanceFondo.pack();

        // Barra de progreso del jugador
        progressBar = new Image(atlas.findRegion("barraAvance"));
        // The bar starts at the background's x so both images line up. The bar is cropped from the
        // left later.
        progressBar.setX(barraAvanceFondo.getX());
        progressBar.setY(488);
        progressBar.pack();

        percentLabel = new Label("", skin.get("mapusernumber", LabelStyle.class));
        percentLabel.setText("100%");
        percentLabel.setAlignment(Align.left);
        percentLabel.setX(810);
        percentLabel.setY(500);

        // Mostrar el nombre del jugador
        Table table = new Table();
        nameLabel = new Label("", skin.get("mapuser", LabelStyle.class));
        nameLabel.setText("");
        nameLabel.setAlignment(Align.center);
        nameLabel.pack();
        table.add(nameLabel).width(400);
        table.setX(655);
        table.setY(620);
        table.pack();

        starsLabel = new Label("", skin.get("mapusernumber", LabelStyle.class));
        starsLabel.setText("0");
        starsLabel.setAlignment(Align.left);
        starsLabel.setX(780);
        starsLabel.setY(570);

        // Mostrar puntos actuales (numeros)
        scoreLabel = new Label("", skin.get("mapusernumber", LabelStyle.class));
        scoreLabel.setText("000000000");
        scoreLabel.setAlignment(Align.left);
        scoreLabel.setX(780);
        scoreLabel.setY(535);

        Label userStars = new Label("", skin.get("mapuserdata", LabelStyle.class));
        userStars.setText(Messages.getMessage("SceneMap.50"));
        userStars.setAlignment(Align.left);
        userStars.setX(720);
        userStars.setY(570);

        Label userPoints = new Label("", skin.get("mapuserdata", LabelStyle.class));
        userPoints.setText(Messages.getMessage("SceneMap.52"));
        userPoints.setAlignment(Align.left);
        userPoints.setX(720);
        userPoints.setY(535);

        Label userProgress = new Label("", skin.get("mapuserdata", LabelStyle.class));
        userProgress.setText(Messages.getMessage("SceneMap.54"));
        userProgress.setAlignment(Align.left);
        userProgress.setX(720);
        userProgress.setY(500);

        Label trophiesInfo = new Label("", skin.get("mapuserdata", LabelStyle.class));
        trophiesInfo.setText(Messages.getMessage("SceneMap.56"));
        trophiesInfo.setAlignment(Align.center);
        trophiesInfo.setX(850);
        trophiesInfo.setY(452);

        // Botón rainbow
        AtlasButton buttonRainbom = new AtlasButton("screen-window", "botonrainbowm", "botonrainbowmActivo");
        buttonRainbom.addListener(new RainbowButtonListener(this));
        buttonRainbom.setX(770);
        buttonRainbom.setY(175);

        buttonRainbom.pack();

        // Entrar al menu principal con este botón
        AtlasButton buttonMainMenu = new AtlasButton("screen-window", "botonMainMenu", "botonMainMenuActivo");
        buttonMainMenu.addListener(new MainMenuButtonListener(this));
        buttonMainMenu.setX(768);
        buttonMainMenu.setY(86);

        buttonMainMenu.pack();

        // Botón para salir del juego
        AtlasButton buttonExit = new AtlasButton("screen-window", "botonExit", "botonExitActivo");
        buttonExit.addListener(new ExitButtonListener(this));
        buttonExit.setX(767);
        buttonExit.setY(10);

        buttonExit.pack();

        // Ubica los trofeos logrados en la tabla de resultados
        trophyTable = new Table();

        trophyIcons[0] = new Image(atlas.findRegion("CohetePequeMapa"));
        trophyIcons[1] = new Image(atlas.findRegion("CopaPequeMapa"));
        trophyIcons[2] = new Image(atlas.findRegion("CopoPequeMapa"));
        trophyIcons[3] = new Image(atlas.findRegion("MedallaPequeMapa"));
        trophyIcons[4] = new Image(atlas.findRegion("NinjaPequeMapa"));
        trophyIcons[5] = new Image(atlas.findRegion("PlacaPequeMapa"));

        // Tambien crea los anonimos (placeholder)

        for (int i = 0; i < 6; i++) {
            placeholderIcons[i] = new Image(atlas.findRegion("bolitasintrofeo"));
            placeholderIcons[i].pack();
            trophyIcons[i].pack();
        }

        placeholderTable = new Table();
        placeholderTable.setX(760);
        placeholderTable.setY(300);
        // Each cell is 43 px with a 33 px left pad, so placeholders sit 76 px apart.
        placeholderTable.columnDefaults(0).width(43).height(43);
        placeholderTable.columnDefaults(1).width(43).height(43).padLeft(33);
        placeholderTable.columnDefaults(2).width(43).height(43).padLeft(33);
        placeholderTable.add(placeholderIcons[0]);
        placeholderTable.add(placeholderIcons[1]);
        placeholderTable.add(placeholderIcons[2]);
        // The second row of placeholders starts 40 px lower.
        placeholderTable.row().padTop(40);

        placeholderTable.add(placeholderIcons[3]);
        placeholderTable.add(placeholderIcons[4]);
        placeholderTable.add(placeholderIcons[5]);
        placeholderTable.pack();

        trophyTable.setX(735);
        trophyTable.setY(280);
        trophyTable.add(trophyIcons[0]);
        trophyTable.add(trophyIcons[1]);
        trophyTable.add(trophyIcons[2]);
        // The trophy table has no padding, unlike the placeholder table, and sits at its own
        // offset.
        trophyTable.row();
        trophyTable.add(trophyIcons[3]);
        trophyTable.add(trophyIcons[4]);
        trophyTable.add(trophyIcons[5]);
        trophyTable.pack();

        // Agrega todos los controles del HUD
        stage.addActor(barraNueva);
        stage.addActor(tobiBarra);
        stage.addActor(barraAvanceFondo);
        stage.addActor(percentLabel);

        stage.addActor(progressBar);

        stage.addActor(table);
        stage.addActor(starsLabel);
        stage.addActor(scoreLabel);
        stage.addActor(userStars);
        stage.addActor(userPoints);
        stage.addActor(userProgress);
        stage.addActor(trophiesInfo);

        // Incluir la tabla con los trofeos otorgados
        stage.addActor(trophyTable);
        stage.addActor(placeholderTable);
        stage.addActor(buttonRainbom);
        stage.addActor(buttonMainMenu);
        stage.addActor(buttonExit);
    }

    /**
     * Actualiza los datos visuales con el perfil del usuario activo
     */
    private void updateFromProfile() {

        // Perfil actual del usuario
        UserProfile profile = GameContext.users.getCurrent();

        // Si no hay perfil activo usa el predeterminado
        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();

            // With no profile at all, the labels keep their placeholder text and all icons stay as
            // first built.
            if (profile == null)
                return;
        }

        // Posicion actual del usuario
        profile.scene = SceneId.MAP.ordinal();
        nameLabel.setText(profile.label);
        starsLabel.setText(String.valueOf(profile.limit));
        // The score is zero-padded to nine digits, so 1234 shows as 000001234. Longer values widen
        // the label.
        scoreLabel.setText(String.format("%09d", profile.elapsed));

        // Muestra la barra de progreso del jugador
        float progress = profile.getProgress();
        TextureRegion full = atlas.findRegion("barraAvance");
        // The bar is cropped rather than scaled, so the texture keeps its look. For a 200 px
        // region and progress 0.35, the crop is 70 px wide. Progress 0 gives an empty bar.
        TextureRegion part = new TextureRegion(full, 0,0, (int)(full.getRegionWidth() * progress), full.getRegionHeight());
        progressBar.setDrawable(new TextureRegionDrawable(part));
        progressBar.pack();


        // The cast truncates, so 0.999 shows as 99% and only a full 1.0 shows 100%.
        percentLabel.setText(String.valueOf((int)(progress * 100)) + "%");

        // Mostrar los trofeos que se han logrado
        for (int i = 0; i < 6; i++) {
            // Any nonzero progress value counts as an earned trophy.
            if (profile.progress[i] != 0) {
                trophyIcons[i].setVisible(true);
                placeholderIcons[i].setVisible(false);
            } else {
                trophyIcons[i].setVisible(false);
                placeholderIcons[i].setVisible(true);
            }
        }


        // The trophy table is re-packed after visibility changes.
        trophyTable.pack();

        profile.updateTimers();

        // Actualiza los candados de las islas
        for(int j = 0; j < padlocks.length; j++){
            // The padlock is shown only when the profile entry equals exactly 1. Any other value
            // hides it, and `selectIsland` then treats that island as open.
            padlocks[j].setVisible(profile.flags[j] == 1);
        }
    }

    /**
     * Captura solamente los eventos del HUD principal
     */
    public final void setStageInput() {
        setInputProcessor(stage);
    }

    /**
     * Ingresa al juego del nivel seleccionado
     * @param value nivel a jugar
     */
    public final void enterLevel(String value) {
        // The picker is hidden before the level starts so it is not showing when play begins.
        levelPicker.hide();
        UserProfile profile = GameContext.users.getCurrent();

        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();

            if (profile == null)
                return;
        }

        GameContext.users.setCurrentLevel(profile, value);

        // The level is started from the profile fields just set by `setCurrentLevel`.
        GameContext.game.goToLevel(profile.startValue, profile.defaultLevel);
    }

    /**
     * Dibuja todos los elementos de la pantalla del mapa de selecion de nivel
     * @param delta parametro para calcular los efectos de humo y los particulares (cataratas)
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        // Pintar todos los gráficos con el nuevo batch
        batch.setProjectionMatrix(camera.combined);

        // The map stage stops acting while the level picker or a message is open, which freezes
        // its animations and actions behind the overlay. The step is capped at 1/30 s, so a 0.5 s
        // hitch advances only about 33 ms.
        if (!levelPicker.isShowing() && !hud.isMessageShown())
            stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));

        stage.draw();

        // Muestra todos los efectos extra
        batch.enableBlending();
        batch.begin();

        smokeEffect.update(delta);
        smokeEffect.draw(batch);

        waterfallEffect.update(delta);
        waterfallEffect.draw(batch);

        waterfallRightEffect.update(delta);
        waterfallRightEffect.draw(batch);

        waterfallLeftEffect.update(delta);
        waterfallLeftEffect.draw(batch);

        batch.end();

        // Actualiza la capa de seleccion de nivel sólo si está activa
        if (levelPicker.isShowing()) {
            // The picker is drawn after the map and the particles, so it covers them. It only acts
            // and draws while showing.
            overlayStage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));
            overlayStage.draw();
        }

        // Calcular las animaciones activas
        tweenManager.update(delta);

        // Pintar el destello de los trofeos recien logrados
        if (glowAlpha.getX() > 0.01f)
        {
            float gleamX = 0, gleamY = 0;

            stage.getSpriteBatch().begin();
            stage.getSpriteBatch().setColor(1, 0.84f, 0f, glowAlpha.getX());

            for (int i = 0; i < unlockedFlags.length; i++)
            {
                if (unlockedFlags[i])
                {
                    // Glow positions follow a grid of three columns and two rows, matching the
                    // trophy table. For i = 4, x = 585 + 1*75 = 660 and y = 210 - 1*85 = 125.
                    gleamX = 585 + (i % 3) * 75;
                    gleamY = 210 - (i / 3) * 85;

                    // The origin is the region's centre, so the glow spins in place. The y value
                    // scales both axes and the x value is the rotation. The tween in `show` takes
                    // the rotation from 0 to 720 (two turns) and the scale from 0.2 to 0.4.
                    stage.getSpriteBatch().draw(glowRegion, gleamX, gleamY,
                            glowRegion.getRegionWidth()/2f, glowRegion.getRegionHeight()/2f,
                            glowRegion.getRegionWidth(), glowRegion.getRegionHeight(), glowAngle.getY(), glowAngle.getY(), glowAngle.getX());

                }
            }

            stage.getSpriteBatch().end();
            // The colour is reset because the batch is shared. Otherwise the gold tint would carry
            // into the next frame's stage drawing.
            stage.getSpriteBatch().setColor(1, 1, 1, 1f);
        }

        // Aplica la transicion de entrada de la capa del nivel
        if (transitionAlpha.getX() <= 1f && levelPicker.selectedPage != null)
        {
            // cambiar alpha de la capa del nivel
            levelPicker.selectedPage.window.getColor().a = transitionAlpha.getX();
        }

        // Actualiza el HUD de mensajes si está activo
        if (hud.isMessageShown())
            hud.update(delta);
    }

    /**
     * Muestra el mensaje del HUD segun el estado de messageState
     */
    final void showStateMessage() {
        // `messageState` selects the message: 0 is the welcome with the player's name, 1 is the
        // guided step with the character and no close button, and 2 shows whatever `dialogMessage`
        // holds. Other values only reset the HUD.
        // Perfil actual del usuario
        UserProfile profile = GameContext.users.getCurrent();

        String name = "";

        // Si no hay perfil activo usa el predeterminado
        if (profile == null) profile = GameContext.users.getDefaultProfile();

        if (profile != null) name = profile.label;

        hud.hideTutorialArrows();

        switch (messageState) {
            case 0:
                profile.cancelMessage(Reward.MAP_WELCOME);

                hud.needsRedraw = true;

                hud.clearMask();

                hud.tutorialCharacter.setVisible(false);
                hud.clickToContinue.setVisible(false);

                // The window is centred on a 1024-wide layout. A preferred width of 400 gives x =
                // 312.
                hud.windowImage.setX((1024 - hud.windowImage.getPrefWidth()) / 2);
                hud.windowImage.setY(160);
                hud.windowImage.setVisible(true);

                hud.continueButton.setX((1024 - hud.continueButton.getPrefWidth()) / 2);
                hud.continueButton.setY(130);
                hud.continueButton.setVisible(true);

                hud.messageLabel.setColor(Color.BLACK);
                hud.messageLabel.setWidth(345);

                hud.showMessage(Messages.getMessage("SceneMap.117") + name + Messages.getMessage("SceneMap.118"), 490, 485, DialogAction.CLOSE);
                break;
            case 1:
                hud.markRedraw();

                hud.needsRedraw = true;

                hud.tutorialCharacter.setVisible(true);

                hud.messageLabel.setColor(Color.WHITE);

                hud.continueButton.setVisible(false);

                hud.messageLabel.setWidth(310);

                hud.animateCircle(1024, 650, 171, 650, 90, 90);
                // Input is turned off after the circle animation is requested, in this order.
                hud.inputEnabled = false;

                hud.showMessage(Messages.getMessage("SceneMap.119") + Messages.getMessage("SceneMap.120") + MapType.FARM.getTitle() + Messages.getMessage("SceneMap.121"), 170, 505, DialogAction.NONE);
                break;
            case 2:
                hud.clearMask();

                hud.tutorialCharacter.setVisible(false);
                hud.clickToContinue.setVisible(false);

                hud.windowImage.setX((1024 - hud.windowImage.getPrefWidth()) / 2);
                hud.windowImage.setY(160);
                hud.windowImage.setVisible(true);

                hud.continueButton.setX((1024 - hud.continueButton.getPrefWidth()) / 2);
                hud.continueButton.setY(130);
                hud.continueButton.setVisible(true);

                hud.messageLabel.setColor(Color.BLACK);
                hud.messageLabel.setWidth(345);

                hud.showMessage(dialogMessage, 490, 485, DialogAction.CLOSE);
                break;
        }
    }

    /**
     * Ajusta el tamaño de todos los escenarios al formato de pantalla del movil
     */
    @Override
    public void resize(int width, int height) {
        GameContext.fitCamera(camera, width, height);

        GameContext.fitStage(stage, width, height);
        GameContext.fitStage(overlayStage, width, height);

        // The message HUD has its own stage and must be resized with the others.
        GameContext.fitStage(hud.stage, width, height);
    }

    /**
     * Muestra el contenido de la pantalla del mapa y los mensajes pendientes
     */
    @Override
    public void show() {

        boolean needsGleam = false;

        // Perfil actual del usuario
        UserProfile profile = GameContext.users.getCurrent();

        // Si no hay perfil activo usa el predeterminado
        if (profile == null)
            profile = GameContext.users.getDefaultProfile();

        if (profile != null) {
            for (int i = 0; i < unlockedFlags.length; i++) {
                // Trophy hint messages are looked up by offset from `MAP_TROPHY_1`, so the six
                // trophy entries must stay declared consecutively in `Reward`, in the same
                // order as `trophyIcons`. Each pending one marks the trophy as earned and is
                // cancelled right away, so its glow plays only on the first visit to the map.
                if (profile.hasMessage(Reward.values()[Reward.MAP_TROPHY_1.ordinal() + i])) {
                    profile.progress[i] = 1;
                    unlockedFlags[i] = true;
                    profile.cancelMessage(Reward.values()[Reward.MAP_TROPHY_1.ordinal() + i]);
                    needsGleam = true;
                } else {
                    unlockedFlags[i] = false;
                }
            }

            if (needsGleam) {
                glowAngle.setX(0); // x=angulo, y=escala
                glowAngle.setY(0.2f);

                // The glow's two values start at angle 0 and scale 0.2, and both run linearly for
                // 2.5 s.
                Tween.to(glowAngle, 3, 2.5f)
                        .target(720, 0.4f).ease(Linear.INOUT).start(tweenManager);

                glowAlpha.setX(1); // alpha

                // The alpha starts at 1 and falls linearly to 0 over the same 2.5 s, so the spin
                // and the fade end together.
                Tween.to(glowAlpha, 1, 2.5f)
                        .target(0).ease(Linear.INOUT).start(tweenManager);
            }
        }

        // The profile is refreshed after the trophy loop so trophies just marked earned show their
        // icon instead of the placeholder.
        updateFromProfile();

        if ( GameContext.music.currentTrack != MusicTrack.MAP)
            GameContext.music.play(MusicTrack.MAP);

        // This restores whichever processor was last active, either the map stage or the picker's
        // stage, so returning to this screen keeps the same layer focused.
        setInputProcessor(activeInput);

        // Crea un mensaje inicial diciendo el nombre del jugador actualmente en el juego
        // Perfil actual del usuario
        UserProfile profile2 = GameContext.users.getCurrent();

        // Si no hay perfil activo usa el predeterminado
        if (profile2 == null) profile2 = GameContext.users.getDefaultProfile();

        if (profile2 != null) {
            UserProfile data = GameContext.users.getCurrent();

            if (data == null) data = GameContext.users.getDefaultProfile();

            // Sin perfil tambien se muestra la bienvenida
            boolean showWelcome = true;
            // The welcome shows when there is no profile data at all, or when story flag 0 is 1
            // and the game's previous scene is STORY. Otherwise only unlock news is shown.
            if (data != null) showWelcome = data.done[0] == 1 && GameContext.game.getPreviousScene() == SceneId.STORY;

            if (showWelcome) {
                messageState = 0;
                showStateMessage();
            } else {
                // Unlocked worlds are collected in a fixed order: ORANGE, STAR, MUSHROOM, CASTLE,
                // TEMPLE. Each hint is cancelled once read, so the news is given only once.
                Array<MapType> unlockedWorlds = new Array<MapType>();

                if (profile2.hasMessage(Reward.MAP_UNLOCKED_2)) {
                    unlockedWorlds.add(MapType.ORANGE);

                    profile2.cancelMessage(Reward.MAP_UNLOCKED_2);
                }

                if (profile2.hasMessage(Reward.MAP_UNLOCKED_3)) {
                    unlockedWorlds.add(MapType.STAR);

                    profile2.cancelMessage(Reward.MAP_UNLOCKED_3);
                }

                if (profile2.hasMessage(Reward.MAP_UNLOCKED_4)) {
                    unlockedWorlds.add(MapType.MUSHROOM);

                    profile2.cancelMessage(Reward.MAP_UNLOCKED_4);
                }

                if (profile2.hasMessage(Reward.MAP_UNLOCKED_5)) {
                    unlockedWorlds.add(MapType.CASTLE);

                    profile2.cancelMessage(Reward.MAP_UNLOCKED_5);
                }

                if (profile2.hasMessage(Reward.MAP_UNLOCKED_6)) {
                    unlockedWorlds.add(MapType.TEMPLE);

                    profile2.cancelMessage(Reward.MAP_UNLOCKED_6);
                }

                if (unlockedWorlds.size == 1) {
                    dialogMessage = Messages.getMessage("SceneMap.98") + unlockedWorlds.get(0).getTitle() + Messages.getMessage("SceneMap.99");

                    messageState = 2;
                    showStateMessage();
                } else if (unlockedWorlds.size > 1) {
                    String worlds = "";

                    // With three or more worlds the text becomes "A, B" + SceneMap.103 + "C". With
                    // exactly two it becomes "A" + SceneMap.6 + "B". With none, no message is
                    // shown.
                    if (unlockedWorlds.size != 2) {
                        for (int i = 0; i < unlockedWorlds.size - 1; i++) {
                            if (i > 0)
                                worlds += ", ";

                            worlds += unlockedWorlds.get(i).getTitle();
                        }

                        worlds += Messages.getMessage("SceneMap.103");

                        worlds += unlockedWorlds.get(unlockedWorlds.size - 1).getTitle();
                    } else {
                        worlds = unlockedWorlds.get(0).getTitle() + Messages.getMessage("SceneMap.6") + unlockedWorlds.get(1).getTitle();
                    }

                    dialogMessage = Messages.getMessage("SceneMap.104") + worlds + Messages.getMessage("SceneMap.105");

                    messageState = 2;
                    showStateMessage();
                }
            }
        }

        // This only logs whether the map stage ended up holding input focus.
        if (stage ==  Gdx.input.getInputProcessor())
            Gdx.app.log("MAP", "Focus on stage!");
        else
            Gdx.app.log("MAP", "Who knows where the focus is?");
    }

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    /**
     * Elimina todos los mecanismos de los efectos de particulas para liberar memoria
     */
    @Override
    public void dispose() {
        // Liberar la memoria de todas la imagenes
        hud.dispose();
        // `hud` is disposed first and the stages after it. The particle effects are released last.
        stage.dispose();
        overlayStage.dispose();
        smokeEffect.dispose();

        waterfallEffect.dispose();
        waterfallRightEffect.dispose();
        waterfallLeftEffect.dispose();
    }

    /**
     * Abre la isla seleccionada o muestra el mensaje con el requisito para desbloquearla
     * @param index indice de la isla
     */
    void selectIsland(int index) {
        // The fade restarts on every selection, including locked islands that only show a message.
        transitionAlpha.setX(0);
        Tween.to(transitionAlpha, 1, 0.3f).target(1f).ease(Cubic.OUT).start(tweenManager);

        // A hidden padlock is the only unlock check here. `updateFromProfile` decides which
        // islands open by setting padlock visibility. An index outside 0..5 throws on this line
        // before any message is built.
        if (!padlocks[index].isVisible()) {
            levelPicker.showPage(index);
            // Input moves to the picker's stage so the map buttons stop receiving touches while it
            // is open.
            setInputProcessor(overlayStage);
            return;
        }

        // This default text stands only if `index` matches no case below.
        String message = Messages.getMessage("SceneMap.81");

        switch (index) {
            case 0:
                message = Messages.getMessage("SceneMap.82") + UserProfile.timeouts[index] + Messages.getMessage("SceneMap.83");
                break;
            case 1:
                message = Messages.getMessage("SceneMap.84") + UserProfile.timeouts[index] + Messages.getMessage("SceneMap.85")
                        + Messages.getMessage("SceneMap.15") + MapType.FARM.getTitle() + Messages.getMessage("SceneMap.16");
                break;
            case 2:
                message = Messages.getMessage("SceneMap.86") + UserProfile.timeouts[index] + Messages.getMessage("SceneMap.87")
                        + Messages.getMessage("SceneMap.17") + MapType.ORANGE.getTitle() + Messages.getMessage("SceneMap.18");
                break;
            case 3:
                message = Messages.getMessage("SceneMap.88") + UserProfile.timeouts[index] + Messages.getMessage("SceneMap.89")
                        + Messages.getMessage("SceneMap.19") + MapType.STAR.getTitle() + Messages.getMessage("SceneMap.20");
                break;
            case 4:
                message = Messages.getMessage("SceneMap.90") + UserProfile.timeouts[index] + Messages.getMessage("SceneMap.91")
                        + Messages.getMessage("SceneMap.21") + MapType.MUSHROOM.getTitle() + Messages.getMessage("SceneMap.22");
                break;
            case 5:
                message = Messages.getMessage("SceneMap.92");
                break;
        }

        // The state is set before the call because `showStateMessage` reads `messageState` and
        // `dialogMessage`.
        messageState = 2;
        dialogMessage = message;
        showStateMessage();
    }

    /**
     * Cambia a la escena de piezas
     */
    static void openPieces() {
        // The static scene changes below act through `GameContext.game` and do not touch this
        // screen's state.
        GameContext.game.changeScene(SceneId.PIECES);
    }

    /**
     * Cambia al menu principal
     */
    static void openMainMenu() {
        GameContext.game.changeScene(SceneId.MAIN_MENU);
    }

    /**
     * Sale del juego
     */
    static void quitGame() {
        GameContext.game.changeScene(SceneId.QUIT);
    }
}
