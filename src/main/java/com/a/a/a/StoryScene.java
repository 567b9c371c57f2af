/*
 * Plays a tap-driven story cutscene of 15 steps, then switches the game to the map scene. Each
 * step pairs a background from backgrounds with optional subtitle lines from subtitles, and the
 * step and substep counters choose what showStep, updateSubtitle, playStepTweens and render do.
 * touchDown moves substep forward. When a step's lines run out, it either starts a half-second
 * fade-out that render finishes by calling showStep, or it advances at once. All motion comes from
 * tweens on the Position fields, run by one TweenManager that render updates every frame, and each
 * step's first substep kills every running tween before setting up its own.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.equations.Sine;

import com.game.engine.AnimationController;
import com.a.a.AtlasButton;
import com.a.a.GameContext;
import com.a.a.SceneId;
import com.a.a.SkinStyle;
import com.a.a.Position;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Acts as both the Screen the game renders and an input processor that sits behind the stage in
 * the multiplexer.
 */
public final class StoryScene implements InputProcessor, Screen
{
	/**
	 * Holds the subtitle table and the skip button; render draws it after all batch work, so both
	 * appear on top of the story art.
	 */
	private final Stage stage;
    /**
     * The stage is added first, so a touch the stage reports as handled, such as one on the skip
     * button, never reaches touchDown.
     */
    private InputMultiplexer inputMultiplexer = new InputMultiplexer();

    private final Skin skin;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;

    private TextureAtlas atlas;
    /**
     * Drawn last in each step's batch pass at (0, 0), above the scene art and the fade frame.
     */
    private TextureRegion overlay = null;

    /**
     * Indexed by step: showStep reads backgrounds.get(step), so the order of the adds below is the
     * order of the scenes.
     */
    private Array<TextureRegion> backgrounds = new Array<TextureRegion>();
	private TextureRegion currentBackground = null;

    /**
     * Shared by every tween in the scene; playStepTweens and touchDown call killAll on it, which
     * also drops any tween stored in the Tween fields below.
     */
    private TweenManager tweenManager = new TweenManager();

	/**
	 * Common offset for the art of steps 0, 2 and 8; render adds it to every draw in those steps.
	 */
	private Position position = new Position();
	// x holds the alpha of the fade frame
	private Position fadeAlpha = new Position();
	/**
	 * Drives the robot arm in steps 2 and 3; in step 7 it is only the target of laughTween.
	 */
	private Position movement = new Position();
	/**
	 * Ship origin for step 3; the machine and the arm are drawn relative to it.
	 */
	private Position shipPosition = new Position();

	private AnimationController professorAnim;
	private AnimationController machineRainbowAnim;
	private AnimationController tobiStoryAnim;
	private AnimationController rainbowAnim;
	private AnimationController bigRainbowAnim;
	private AnimationController robotArmAnim;
	private AnimationController shipAnim;
	private AnimationController laughAnim;
	private TextureRegion questionMark;
	private TextureRegion surpriseMark;
	private TextureRegion robbedMachine;
	private TextureRegion tobiObserver;
	private TextureRegion professorObserver;
	private TextureRegion machineShadow;
	
	private TextureRegion professorSad;
	private TextureRegion tobiAnnoyed;
	private TextureRegion ratLeader;
	private TextureRegion ratBossSmall;
	private TextureRegion professorSteal;
	private TextureRegion professorWorried;
	private TextureRegion professorBall;
	private TextureRegion tobiForYou;
	private TextureRegion fadeFrame;

    private TextureRegion storyPrompt;

	private AtlasButton skipButton;

	/**
	 * Step 8's pan; render watches for it to finish and then nulls it.
	 */
	private Tween positionTween;
	/**
	 * Step 2's arm slide, replaced by a second slide in render, and step 3's slide that carries
	 * the callback.
	 */
	private Tween slideTween;
	private Tween laughTween;
	/**
	 * Fade-out started by touchDown; render advances the step once it finishes.
	 */
	private Tween transitionTween;
	/**
	 * Marks step 2's second phase, in which the machine is lifted and its shadow shrinks.
	 */
	private boolean slideDone = false;
	private boolean laughDone = false;
	/**
	 * While true, touchDown ignores taps; touchDown sets it during a fade-out, and playStepTweens
	 * sets it for step 8's pan.
	 */
	private boolean transitioning = false;

	private Label subtitle;
	/**
	 * step selects the scene (0 to 14); substep counts taps within it and indexes that step's
	 * subtitle lines.
	 */
	private int step = 0;
	private int substep = 0;
	/**
	 * One list of lines per step; an empty list or an index past its end shows an empty subtitle.
	 */
	private Array<Array<String>> subtitles = new  Array<Array<String>>();
    private Table textTable;
    boolean loaded = false;



	
	/**
	 * Builds all art and UI up front. The story atlas must already be loaded in
	 * GameContext.assets.manager, because get returns only assets that have finished loading and
	 * does not load them.
	 */
	public StoryScene()
	{
        this.skin = GameContext.getSkin(SkinStyle.RAINBOW);
		new OrthographicCamera();
        this.batch = GameContext.batch;
        this.shapeRenderer = GameContext.shapeRenderer;
        // The stage shares GameContext.batch, so it draws with the same batch as the story art.
        this.stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.batch);

        this.inputMultiplexer.addProcessor(this.stage);
        this.inputMultiplexer.addProcessor(this);

        this.atlas = GameContext.assets.manager.get("textures-story/pack.atlas", TextureAtlas.class);
        this.overlay = this.atlas.findRegion("marcohistoria");
        this.storyPrompt = this.atlas.findRegion("ClickToContinue");
        this.backgrounds.add(this.atlas.findRegion("patio"));
        this.backgrounds.add(this.atlas.findRegion("pueblo"));
        this.backgrounds.add(this.atlas.findRegion("patioLargoAbajo"));
        this.backgrounds.add(this.atlas.findRegion("fondoCieloNaveRatas"));
        this.backgrounds.add(this.atlas.findRegion("patioLargoAbajo"));
        this.backgrounds.add(this.atlas.findRegion("patioLargoAbajo"));
        this.backgrounds.add(this.atlas.findRegion("fondoNave"));
        this.backgrounds.add(this.atlas.findRegion("rataJefeGrande"));
        this.backgrounds.add(this.atlas.findRegion("fondoNave"));
        this.backgrounds.add(this.atlas.findRegion("ratasConPiezas"));
        this.backgrounds.add(this.atlas.findRegion("patioGrande"));
        this.backgrounds.add(this.atlas.findRegion("patioLargoAbajo"));
        this.backgrounds.add(this.atlas.findRegion("patioGrande"));
        this.backgrounds.add(this.atlas.findRegion("patioLargoAbajo"));
        this.backgrounds.add(this.atlas.findRegion("patioGrande"));
        this.backgrounds.add(this.atlas.findRegion("patioGrande"));


		// Professor starts one frame in; step 0's second substep calls previousFrame on it.
		Animation professorAnimation = new Animation(0.08f, this.atlas.findRegions("profesor"));
		this.professorAnim = new AnimationController(professorAnimation, false);
		this.professorAnim.nextFrame();

		Animation machineRainbowAnimation = new Animation(0.13f, this.atlas.findRegions("maquinaarcoiris"));
		this.machineRainbowAnim = new AnimationController(machineRainbowAnimation, true);

		Animation tobiAnimation = new Animation(0.08f, this.atlas.findRegions("tobihistoria"));
		this.tobiStoryAnim = new AnimationController(tobiAnimation, false);

		Animation rainbowAnimation = new Animation(0.08f, this.atlas.findRegions("arcoiris"));
		this.rainbowAnim = new AnimationController(rainbowAnimation, false);

		Animation bigRainbowAnimation = new Animation(0.08f, this.atlas.findRegions("animacionarcoirisgrande"));
		this.bigRainbowAnim = new AnimationController(bigRainbowAnimation, false);

		Animation robotAnimation = new Animation(0.08f, this.atlas.findRegions("brazorobotico"));
		this.robotArmAnim = new AnimationController(robotAnimation, false);

		Animation shipAnimation = new Animation(0.08f, this.atlas.findRegions("nave"));
		this.shipAnim = new AnimationController(shipAnimation, false);

		Animation laughAnimation = new Animation(0.08f, this.atlas.findRegions("risa"));
		this.laughAnim = new AnimationController(laughAnimation, false);

		this.questionMark = this.atlas.findRegion("interrogacion");
		this.surpriseMark = this.atlas.findRegion("sorpresa");
		this.robbedMachine = this.atlas.findRegion("maquinarobada");
		this.tobiObserver = this.atlas.findRegion("tobiobservador");
		this.professorObserver = this.atlas.findRegion("profesorobservador");
		this.machineShadow = this.atlas.findRegion("sombramaquina");
		
		this.professorSad = this.atlas.findRegion("profesorTriste");
		this.tobiAnnoyed = this.atlas.findRegion("tobiMolesto");
		this.ratLeader = this.atlas.findRegion("rataLider");
		this.ratBossSmall = this.atlas.findRegion("rataJefeChica");
		this.professorSteal = this.atlas.findRegion("profesorHurto");
		this.professorWorried = this.atlas.findRegion("profesorPreocupado");
		this.professorBall = this.atlas.findRegion("profesorBolita");
		this.tobiForYou = this.atlas.findRegion("tobiaskforyou");
		this.fadeFrame = this.atlas.findRegion("storyFadeFrame");

        // One 800 by 100 cell at (100, 40) holds the wrapped, top-left aligned subtitle.
        this.textTable = new Table();
        this.textTable.setX(100.0F);
        this.textTable.setY(40.0F);

        this.subtitle = new Label("", this.skin);
        this.subtitle.setWidth(800.0F);
        this.subtitle.setHeight(100.0F);
        this.subtitle.setAlignment(Align.top, Align.left);
        this.subtitle.setWrap(true);
        this.subtitle.setX(0.0F);
        this.subtitle.setY(0.0F);
        this.subtitle.pack();
        this.textTable.columnDefaults(0).width(800.0F);
        this.textTable.add(this.subtitle).width(800.0F).height(100.0F).left().expandX();
        this.textTable.pack();
        this.stage.addActor(this.textTable);

        // Placed at (910, 10) with SkipToMapListener attached.
        this.skipButton = new AtlasButton("", "botonSkip", "botonSkipActivo");
        this.skipButton.addListener(new SkipToMapListener());
        this.skipButton.setX(910.0F);
        this.skipButton.setY(10.0F);
        this.skipButton.pack();
        this.stage.addActor(this.skipButton);

		// Must run before showStep(0), because showStep reads subtitles through updateSubtitle.
		buildSubtitles();
		showStep(0);
		// Routes all input through the multiplexer, with the stage first and this scene second.
		Gdx.input.setInputProcessor(this.inputMultiplexer);
	}
	
	
	/**
	 * Creates 15 lists, one per step, then fills them. Steps 3 and 8 get no lines; step 8's text
	 * is set by render once its pan ends.
	 */
	private void buildSubtitles()
	{
		for(int i=0; i<15; i++) {
			subtitles.add(new Array<String>());
		}
		
		// Step 0 is the only step with three lines, which is why touchDown keeps it open through
		// substep 2.
		subtitles.get(0).add(Messages.getMessage("SceneStory.45") + 
							 			Messages.getMessage("SceneStory.46"));
		subtitles.get(0).add(Messages.getMessage("SceneStory.47"));
		subtitles.get(0).add(Messages.getMessage("SceneStory.48"));
		subtitles.get(1).add(Messages.getMessage("SceneStory.49"));
		subtitles.get(2).add(Messages.getMessage("SceneStory.50"));
		subtitles.get(4).add(Messages.getMessage("SceneStory.51"));
		subtitles.get(5).add(Messages.getMessage("SceneStory.52"));
		subtitles.get(6).add(Messages.getMessage("SceneStory.53"));
		subtitles.get(7).add(Messages.getMessage("SceneStory.54"));
		subtitles.get(9).add(Messages.getMessage("SceneStory.55"));
		subtitles.get(10).add(Messages.getMessage("SceneStory.56"));
		subtitles.get(11).add(Messages.getMessage("SceneStory.57"));
		subtitles.get(12).add(Messages.getMessage("SceneStory.58"));
		// Inserts the current user's label between two messages, or a fallback message when no
		// user is current.
		subtitles.get(13).add(Messages.getMessage("SceneStory.59") +
                (GameContext.users.getCurrent() != null ? GameContext.users.getCurrent().label : Messages.getMessage("SceneStory.65")) +
                Messages.getMessage("SceneStory.60"));
		subtitles.get(14).add(Messages.getMessage("SceneStory.61"));
	}

		
	
	/**
	 * Enters a step: it resets the substep, swaps the background, shows the first line and starts
	 * that step's tweens. Any target of 15 or more leaves the story instead.
	 */
	private void showStep(int targetStep)
	{
		if(targetStep >= 15) {
			GameContext.game.changeScene(SceneId.MAP);
		} else {
			step = targetStep;
			// Reset before updateSubtitle and playStepTweens, since both branch on substep.
			substep = 0;
			this.currentBackground = backgrounds.get(targetStep);
			updateSubtitle();
			playStepTweens();
		}
	}
	
	
	/**
	 * Falls back to an empty string when the step or the substep has no line. For example, step 2
	 * has one line, so its substep 1 clears the subtitle.
	 */
	private void updateSubtitle()
	{
		subtitle.setText((step >= subtitles.size) ? "" : 
					 (substep >= subtitles.get(step).size) ? "" : 
						 subtitles.get(step).get(substep));
	}
	
	
	/**
	 * Snaps the fade frame to full alpha (tween type 1 on fadeAlpha) and fades it to 0 over 0.5 s,
	 * revealing the new scene.
	 */
	private void fadeIn() {
		fadeAlpha.setX(1.0f);
		Tween.to(fadeAlpha, 1, 0.5f)
			.target(0.0f)
			.ease(Linear.INOUT)
			.start(tweenManager);
	}
	
	
	/**
	 * Called on entering a step (substep 0) and again on each tap that stays within the step, so
	 * each case branches on substep.
	 */
	private void playStepTweens()
	{
		switch(step)
		{
			case 0:
				if(substep==0) {
					tweenManager.killAll();
					// Starts the scene at Y -256 and tweens position with type 2 toward 150 over
					// 1.9 s, so the whole step 0 group slides in.
					position.setX(100.0f);
					position.setY(-256.0f);
					Tween.to(position, 2, 1.9f) 
					.target(150.0f)
					.ease(Cubic.OUT) 
					.start(tweenManager); 
				} else if(substep==1) {
					// Second line: changes the characters' poses by stepping their animations one
					// frame.
					tobiStoryAnim.nextFrame();
					professorAnim.previousFrame();
				} else if(substep==2) {
					professorAnim.nextFrame();
					professorAnim.nextFrame();
					tobiStoryAnim.nextFrame();
				}
			break;
			case 1:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
				}
			break;
			case 2:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
					// Parks the arm at movement (400, 650). Render draws it at position.y plus
					// movement.y, which is 800, until the tap starts the slide.
					position.setX(100.0f);
					position.setY(150.0f);
					movement.setX(400.0f);
					movement.setY(650.0f);
				} else if(substep==1) {
					// Second tap: lowers the arm to 400 over 1.9 s. Render starts the lift once
					// this tween finishes.
					slideTween = Tween.to(movement, 2, 1.9f)
					.target(400.0f)
					.ease(Cubic.OUT)
					.start(tweenManager);
				}
			break;
			case 3:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
					// Pauses the arm and shows its next frame, so it holds a still pose while
					// carried.
					robotArmAnim.setPaused(true);
					robotArmAnim.nextFrame();
					shipPosition.setX(200.0f);
					shipPosition.setY(270.0f);
					
					// Bobs the ship between 270 and 260 in 0.5 s legs, repeated ten times with no
					// pause.
					Tween.to(shipPosition, 2, 0.5f)
						.target(260.0f)
						.ease(Sine.INOUT) 
						.repeatYoyo(10, 0.0f)
						.start(tweenManager);
					
					movement.setX(400.0f);
					movement.setY(0.0f);
					
					// Lowers the arm from movement.y 0 to 200 over 1.9 s.
					slideTween = Tween.to(movement, 2, 1.9f)
					.target(200.0f)
					.ease(Cubic.OUT)
					.start(tweenManager);
					
					// The callback is handed this scene; render's step 3 code reacts when it sets
					// loaded.
					slideTween.setCallback(new StoryTweenCallback(this));
				}
			break;
			case 4:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
				}
			break;
			case 5:
				if(substep==0) {
					tweenManager.killAll();
				}
			break;
			case 6:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
				}
			break;
			case 7:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
					movement.setY(0.0f);
					
					// Render starts the laugh animation once this tween finishes, 2 s after the
					// step opens (1 s delay plus 1 s).
					laughTween = Tween.to(movement, 2, 1.0f)
							.delay(1.0f)
							.target(200.0f)
							.ease(Cubic.OUT)
							.start(tweenManager);
				}
			break;
			case 8:
				if(substep==0) {
					// Blocks taps until render sees positionTween finish; transitionTween is null
					// here, so render's step-advance check does not fire.
					transitioning = true;
					tweenManager.killAll();
					fadeIn();
					position.setX(0.0f);
					position.setY(0.0f);
					// Pans position with type 1 from 0 to 230 after a 1 s delay over 2.9 s.
					positionTween = Tween.to(position, 1, 2.9f)
							.delay(1.0f)
							.target(230.0f)
							.ease(Quad.INOUT)
							.start(tweenManager);
				}
			break;
			case 9:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
				}
			break;
			case 10:
				if(substep==0) {
					tweenManager.killAll();
					fadeIn();
				}
			break;
			case 11:
				if(substep==0) {
					tweenManager.killAll();
				}
			break;
			case 12:
				if(substep==0) {
					tweenManager.killAll();
				}
			break;
			case 13:
				if(substep==0) {
					tweenManager.killAll();
				}
			break;
			case 14:
				if(substep==0) {
					tweenManager.killAll();
				}
			break;
			case 15:
				if(substep==0) {
					tweenManager.killAll();
				}
			break;
			default:break;
		}
	}
	
	
	/**
	 * fadeAlpha.x is the alpha of the frame. The batch colour is reset to opaque afterwards, so
	 * later draws are not tinted.
	 */
	private void drawFade()
	{
		batch.setColor(1.0f, 1.0f, 1.0f, fadeAlpha.getX());
		batch.draw(fadeFrame, 100, 130);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	


	
	/**
	 * Each frame, it draws the current step's scene in one batch pass, then the side bars and the
	 * prompt. Next it updates the tweens and the stage, and finally advances the step if a
	 * fade-out has finished.
	 */
	@Override
	public final void render(float delta)
	{		
		// The batch uses the stage camera, so story art and UI share the same coordinates as the
		// stage fitted in resize.
		stage.getCamera().update();
		batch.setProjectionMatrix(stage.getCamera().combined);
		
		switch(step)
		{
			case 0:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, position.getX(), position.getY());
					
					TextureRegion professorFrame = professorAnim.getCurrentFrame();
					TextureRegion tobiFrame = tobiStoryAnim.getCurrentFrame();
					TextureRegion machineFrame = machineRainbowAnim.getCurrentFrame();

					batch.draw(professorFrame, position.getX() + 50, position.getY());
					batch.draw(tobiFrame, position.getX() + 630, position.getY());
					batch.draw(machineFrame, position.getX() + 250, position.getY());
					
					// The machine's rainbow animation only advances after the first tap.
					if(substep > 0)	{
						machineRainbowAnim.update(delta);
					}
					
					if(substep==0) {
						batch.draw(questionMark, 
								position.getX() + 690, 
								position.getY() + 180);
					} else if(substep==1) {
						batch.draw(surpriseMark, 
								position.getX() + 740, 
								position.getY() + 160);
					}
					
					if(substep > 1) {
						// The frame is read before update, so each frame draws the rainbow as it
						// was before this frame's delta.
						TextureRegion rainbowFrame = rainbowAnim.getCurrentFrame();
						rainbowAnim.update(delta);
					
						batch.draw(rainbowFrame, 
								position.getX() - 110, 
								position.getY() - 45);
					}
					
					// The fade frame is drawn before the overlay, so the overlay stays fully
					// visible during fades.
					drawFade();
					
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 1:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, position.getX(), position.getY());
					
					TextureRegion bigRainbowFrame = bigRainbowAnim.getCurrentFrame();
					bigRainbowAnim.update(delta);
					
					batch.draw(bigRainbowFrame, position.getX() - 50, position.getY() - 180);
					
					drawFade();
					
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 2:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, position.getX(), position.getY());
					
					float offsetY = 0.0f;
					float scaleFactor = 1.0f;
					
					// Lift phase, where offsetY = 400 - y and scale = (y - 1000) / -600. At y 400
					// the machine sits still at full scale; at y 700, offsetY is -300, so the
					// machine rises 300, and scale is 0.5; at y 1000 the shadow vanishes.
					if(slideDone && slideTween.isStarted()) {
						offsetY = 400.0f - movement.getY();
						scaleFactor = (movement.getY() - 1000.0f) / -600.0f;
					}
					
					// Insets the scaled shadow by half of the size it lost, so it shrinks about
					// its center: at scale 0.5, a 200-wide shadow moves right 50 and is drawn 100
					// wide.
					float scaleOffsetX = machineShadow.getRegionWidth() * (1.0f - scaleFactor) / 2.0f;
					float scaleOffsetY = machineShadow.getRegionHeight() * (1.0f - scaleFactor) / 2.0f;
					
					batch.draw(machineShadow, 
							position.getX() + 270 + scaleOffsetX, 
							position.getY() - 20 + scaleOffsetY,
							machineShadow.getRegionWidth() * scaleFactor,
							machineShadow.getRegionHeight() * scaleFactor);
					// Subtracting a negative offsetY raises the machine in step with the arm.
					batch.draw(robbedMachine, position.getX() + 250, position.getY() - offsetY);
					batch.draw(professorObserver, 570, position.getY());
					batch.draw(tobiObserver, 750, position.getY());
					
					TextureRegion armFrame = robotArmAnim.getCurrentFrame();	
					batch.draw(armFrame, movement.getX(), position.getY() + movement.getY());
					
					// Runs once, when the first slide ends. It nudges the arm 15 to the right,
					// switches its frame and starts the lift toward 1000 after a 1 s delay.
					if(!slideDone && slideTween!=null && slideTween.isFinished()) {
						movement.setX(movement.getX() + 15.0f);
						slideDone = true;
						
						robotArmAnim.nextFrame();
						
						slideTween = Tween.to(movement, 2, 1.9f)
						.target(1000.0f)
						.ease(Cubic.OUT)
						.delay(1.0f)
						.start(tweenManager);
					}
					
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 3:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, 100, 100);
					// Machine and arm are drawn relative to shipPosition minus its start values
					// (200, 270), so they ride with the bobbing ship. At the start both
					// differences are zero.
					batch.draw(robbedMachine, 340.0f + shipPosition.getX() - 200.0f,
							movement.getY() - 400.0f - 270.0f + shipPosition.getY());
					
					// The arm uses the same ship-relative offsets as the machine, plus its own
					// movement values.
					TextureRegion shipArmFrame = robotArmAnim.getCurrentFrame();
					batch.draw(shipArmFrame, movement.getX() + shipPosition.getX() - 200, movement.getY() + shipPosition.getY() - 270);
					
					TextureRegion shipFrame = shipAnim.getCurrentFrame();
					batch.draw(shipFrame, shipPosition.getX(), shipPosition.getY());
					
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();

				// StoryTweenCallback sets loaded when the arm's slide ends. The fly-off tween to
				// (-900, 300) then starts, and loaded is cleared so the tween is queued just once.
				if (loaded) {
					// Tween type 3 moves both ship coordinates to (-900, 300), accelerating, after
					// a 1 s delay; the machine and the arm follow it.
					Tween.to(shipPosition, 3, 1.0f)
						.target(-900.0f, 300.0f)
						.ease(Cubic.IN) 
						.delay(1.0f)
						.start(tweenManager);
					loaded = false;
				}
				
			break;
			case 4:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					// Steps 4, 5 and 11 stretch the background to 1634 by 2048; steps 5 and 11
					// shift it 700 to the left.
					batch.draw(currentBackground, 0, 0, 1634, 2048);
					batch.draw(professorSad, 104, 149);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 5:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, -700, 0, 1634, 2048);
					batch.draw(tobiAnnoyed, 200, 149);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 6:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, -120, 0);
					batch.draw(ratLeader, 400, 149);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 7:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, 100, 100);
					
					TextureRegion laughFrame = laughAnim.getCurrentFrame();	
					batch.draw(laughFrame, 239, 276);
					
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
				
				// laughDone latches true, so the animation keeps playing after the tween is done.
				if(laughTween != null && laughTween.isFinished())
					laughDone = true;
				
				if(laughDone)
					laughAnim.update(delta);
				
			break;
			case 8:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, 
							-120 + position.getX(), 
							position.getY());
					batch.draw(ratLeader, 
							400 + position.getX(), 
							149 + position.getY());
					batch.draw(ratBossSmall, 
							-140 + position.getX(), 
							149 + position.getY());
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
				
				// Once the pan ends, shows step 8's text and re-enables taps. Nulling
				// positionTween makes this block run only once.
				if(positionTween!=null && positionTween.isFinished()) {
					subtitle.setText(Messages.getMessage("SceneStory.66") +
							Messages.getMessage("SceneStory.67"));
					transitioning = false;
					tweenManager.killAll();
					positionTween = null;
				}
			break;
			case 9:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, 90, 137);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 10:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, 100, 0);
					batch.draw(professorSteal, 200, 149);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 11:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, -700, 0, 1634, 2048);
					batch.draw(tobiAnnoyed, 200, 149);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 12:
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, 100, 0);
					batch.draw(professorWorried, 200, 149);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			case 13:
				// Step 13 is the only one cleared to white instead of black.
				Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 0.5f);
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				batch.begin();
					batch.draw(currentBackground, 100, 0);
					batch.draw(tobiForYou, 200, 149);
					drawFade(); 
					batch.draw(overlay, 0, 0); 
				batch.end(); 
			break; 
			case 14: 
				Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f); 
				Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT); 
				batch.begin(); 
					batch.draw(currentBackground, 100, 0); 
					batch.draw(professorBall, 200, 149);
					drawFade();
					batch.draw(overlay, 0, 0);
				batch.end();
			break;
			default:break;
		}

		// Fills black bands over x -200 to 0 and 1024 to 1224, 768 high, so any art drawn past the
		// 0 to 1024 range is hidden there.
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.begin(ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.rect(-200, 0, 200, 768);
        shapeRenderer.rect(1024, 0, 200, 768);
        shapeRenderer.end();

        batch.begin();
        // Centers the prompt on x 512. For a region 300 wide, it is drawn at x 362.
        batch.draw(this.storyPrompt, 512.0F - this.storyPrompt.getRegionWidth() / 2.0F, 15.0F);
        batch.end();

		  // Tweens are updated after drawing, so each frame shows the values from the previous
		  // update.
		  tweenManager.update(delta);

		  // Caps the stage's step at 1/30 s, so a long frame does not jump its actions.
		  stage.act(Math.min(delta, 1 / 30f));
          stage.draw();

		  // Step changes that start a fade-out (touchDown for steps below 10, except 4) only
		  // advance here, once transitionTween has finished; it is then cleared, so step 8's own
		  // hold waits for its pan. If it is dropped, transitioning stays true and taps are ignored.
		  if(transitioning && transitionTween!=null && transitionTween.isFinished()) {
			  transitioning = false;
			  transitionTween = null;
			  step++;
			  showStep(step);
		  }
		
	}

	
	@Override
	public final void resize(int width, int height)
	{
		// The stage fitting is left to GameContext.fitStage.
		GameContext.fitStage(stage, width, height);
	}

	
	@Override
	public final void show()
	{
		// Restarts the story at step 0 each time the screen is shown, resetting the substep and
		// killing running tweens.
		showStep(0); 
	}
	

	@Override
	public final void hide() { }

	
	@Override
	public final void pause() { }

	
	@Override
	public final void resume() { }

	
	@Override
	public final void dispose() {
		// Only the stage is disposed; the batch and the shape renderer come from GameContext and
		// are not released here.
		stage.dispose();
	}

	
	@Override
	public final boolean keyDown(int keycode)
	{
		// Keys are not used; returning false reports them as unhandled.
		return false;
	}

	
	@Override
	public final boolean keyUp(int keycode)
	{
		return false;
	}

	
	@Override
	public final boolean keyTyped(char character)
	{
		return false;
	}


	/**
	 * Each tap advances substep. Within a step, it shows the next line and runs that substep's
	 * tweens. When the step is done, it either starts a fade-out or moves on at once, and it
	 * always reports the touch as handled unless taps are blocked.
	 */
	@Override
	public final boolean touchDown(int x, int y, int pointer, int button)
	{
		// Taps during a fade-out or step 8's pan are ignored and reported unhandled.
		if(transitioning)
			return false;
		
		substep++;
		
		// Step 0 ends after its third tap-driven substep, step 2 after its second, and every other
		// step on its first tap.
		if((step == 0 && substep > 2) || 
				(step == 1 && substep > 0) ||
				(step == 2 && substep > 1) ||
				(step == 3 && substep > 0) ||
				(step == 4 && substep > 0) ||
				(step == 5 && substep > 0) ||
				(step == 6 && substep > 0) ||
				(step == 7 && substep > 0) ||
				(step == 8 && substep > 0) ||
				(step == 9 && substep > 0) ||
				(step >= 10 && substep > 0))
		{
			// Steps 0 to 9, except 4, fade to black over 0.5 s and let render advance. Step 4 and
			// steps 10 and up jump straight to the next step.
			if(step != 4 && step < 10) {
				tweenManager.killAll();
				fadeAlpha.setX(0.0f);
				transitionTween = Tween.to(fadeAlpha, 1, 0.5f)
						.target(1.0f)
						.ease(Linear.INOUT)
						.start(tweenManager);

				transitioning = true;

			} else {
				// Clears the fade frame so the next step starts unfaded; steps 5 and 11 to 14 do
				// not call fadeIn, so they open fully visible.
				fadeAlpha.setX(0.0f);
				step++;
				showStep(step);
			}
		} else {
			// The step continues: it shows the line for the new substep and runs that substep's
			// tweens.
			updateSubtitle();
			playStepTweens();
		}

		return true;
	}


	@Override
	public final boolean touchUp(int x, int y, int pointer, int button)
	{
		return false;
	}

	
	@Override
	public final boolean touchDragged(int x, int y, int pointer)
	{
		return false;
	}

	
	@Override
	public final boolean scrolled(int amount)
	{
		return false;
	}

	
	@Override
	public final boolean mouseMoved(int x, int y)
	{
		return false;
	}

}
