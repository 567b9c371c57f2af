/*
 * Draws a tutorial layer over a game screen: a dark mask with a circular spotlight, a character, a
 * message label, a continue button and pointer arrows, all on one Stage. showMessage places the
 * text, saves the game's input processor and routes input through a multiplexer that gives this
 * class first look, then the stage. hideMessage gives input back and runs the dismiss callback.
 * update, called each frame, redraws the mask, advances the spotlight tweens and draws the stage.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.a.a.Acceptor;
import com.a.a.GameContext;
import com.a.a.SkinStyle;
import com.a.a.Position;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

public class TutorialOverlay implements InputProcessor {
	public final Stage stage;
	private SpriteBatch batch;
	/**
	 * Order matters: this class sees each event before the stage, so touchDown can consume a
	 * dismissing touch before any actor gets it.
	 */
	private InputMultiplexer inputMultiplexer = new InputMultiplexer();
	private boolean messageShown = false;
	/**
	 * Processor restored by hideMessage; set by showMessage unless the multiplexer was already
	 * installed.
	 */
	private InputProcessor previousProcessor = null;
	public Image windowImage;
	private Acceptor dismissCallback = null;
	Acceptor openCallback = null;
	
	public com.a.a.StyledTextButton continueButton;
	public Label messageLabel;
	
	/**
	 * When false, touches do not dismiss the message and update neither acts nor draws the stage.
	 */
	public boolean inputEnabled = true;
	
	/**
	 * Lets drawMask repaint the spotlight; clearMask turns it off so the flat dim layer stays
	 * until markRedraw.
	 */
	public boolean needsRedraw = true;
	public boolean animating = true;
	/**
	 * Alpha of the flat mask from clearMask; maxAlpha is the darker spotlight backdrop.
	 */
	private float dimAlpha = 0.7f;
	public float maxAlpha = 0.88f;
	protected Texture maskTexture = null; 
	protected Pixmap maskPixmap = null;
	private TweenManager tweens = new TweenManager();
	/**
	 * Tween targets for the spotlight: centerPos holds the circle center, and radius keeps the
	 * radius in its X only.
	 */
	private Position centerPos = new Position();
	private Position radius = new Position();
	
	public Image tutorialCharacter;
	public Image chestArrow;
	public Image ballArrow;
	public Image ballArrowTutorial;
	public Image reboundArrow;
	public Image circleArrow;
	public Image circleArrowSecond;
	public Image circleArrowRight;
	public Image circleArrowThird;
	public Label titleLabel;
	public Label bodyLabel;
	public Image clickToContinue;
	
	public TutorialOverlay () {
		Skin skin = GameContext.getSkin(SkinStyle.DEFAULT);
		// The stage draws with the shared overlay batch, and that batch is reused below to draw
		// the mask.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);
		batch = stage.getSpriteBatch();
		
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		
		final TutorialOverlay self = this;
		

		TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		skin = GameContext.getSkin(SkinStyle.RAINBOW);
		//Inner window panel
		self.windowImage = new Image(atlas.findRegion("ventanitaInternaTobi"));
		self.windowImage.setScaling(Scaling.none);
		self.windowImage.setVisible(false);
		self.stage.addActor(self.windowImage);
		//continue button
		self.continueButton = new com.a.a.StyledTextButton(Messages.getMessage("WinHLMessage.7"), skin.get("hover", TextButtonStyle.class));
		
		self.continueButton.addListener(new ClickListener() {
			public void clicked (InputEvent ev, float aX, float aY) {
				// Pressing continue closes the message, so the dismiss callback moves the screen on.
				self.hideMessage();
			}
		});
		
		self.continueButton.setVisible(false);
		self.stage.addActor(self.continueButton);
		//end continue button
		self.messageLabel = new Label("", skin.get("tutorial", LabelStyle.class));
		self.messageLabel.setAlignment(Align.left);
		self.messageLabel.setWrap(true);
		self.messageLabel.setWidth(310.0f);
		self.stage.addActor(self.messageLabel);
		
		self.tutorialCharacter = new Image(atlas.findRegion("tobiTutorial"));
		self.tutorialCharacter.setScaling(Scaling.none);
		self.stage.addActor(self.tutorialCharacter);
		
		// flecha para el cofre
		self.chestArrow = new Image(atlas.findRegion("flechaCofre"));
		self.chestArrow.setScaling(Scaling.none); 
		self.chestArrow.setVisible(false); 
		self.stage.addActor(self.chestArrow);	
		// flecha para la bolita
		self.ballArrow = new Image(atlas.findRegion("flechaBolitaTuto"));
		self.ballArrow.setScaling(Scaling.none);
		self.ballArrow.setVisible(false);
		self.stage.addActor(self.ballArrow);
		self.ballArrowTutorial = new Image(atlas.findRegion("fechaBolitaTutorial"));
		self.ballArrowTutorial.setScaling(Scaling.none);
		self.ballArrowTutorial.setVisible(false);
		self.stage.addActor(self.ballArrowTutorial);
		// Flecha de indicacion hacia el rebotador
		self.reboundArrow = new Image(atlas.findRegion("flechaRebotador"));
		self.reboundArrow.setScaling(Scaling.none);
		self.reboundArrow.setVisible(false);
		self.stage.addActor(self.reboundArrow);
		self.circleArrow = new Image(atlas.findRegion("flechaCirculoTutorial"));
		self.circleArrow.setScaling(Scaling.none);
		self.circleArrow.setVisible(false);
		self.stage.addActor(self.circleArrow);
		self.circleArrowSecond = new Image(atlas.findRegion("flechaCirculoTutorial"));
		self.circleArrowSecond.setScaling(Scaling.none);
		self.circleArrowSecond.setVisible(false);
		self.stage.addActor(self.circleArrowSecond);
		self.circleArrowRight = new Image(atlas.findRegion("flechaCirculoTutorialDerecha"));
		self.circleArrowRight.setScaling(Scaling.none);
		self.circleArrowRight.setVisible(false);
		self.stage.addActor(self.circleArrowRight);
		self.circleArrowThird = new Image(atlas.findRegion("flechaCirculoTutorial"));
		self.circleArrowThird.setScaling(Scaling.none);
		self.circleArrowThird.setVisible(false);
		self.stage.addActor(self.circleArrowThird);
		self.titleLabel = new Label("", skin.get("tutorial", LabelStyle.class));
		self.titleLabel.setAlignment(Align.left);
		self.titleLabel.setWrap(true);
		self.titleLabel.setColor(Color.WHITE);
		self.titleLabel.setWidth(310.0f);
		self.titleLabel.setText(Messages.getMessage("WinHLMessage.19"));
		self.stage.addActor(self.titleLabel);
		//Body label
		self.bodyLabel = new Label("", skin.get("tutorial", LabelStyle.class));
		self.bodyLabel.setAlignment(Align.left);
		self.bodyLabel.setWrap(true);
		self.bodyLabel.setColor(Color.WHITE);
		self.bodyLabel.setWidth(310.0f);
		self.bodyLabel.setText(Messages.getMessage("WinHLMessage.21"));
		self.stage.addActor(self.bodyLabel);
		self.clickToContinue = new Image(atlas.findRegion("clickToContinue"));
		self.clickToContinue.setScaling(Scaling.none);
		self.clickToContinue.setVisible(false);
		// Centers the image in a 1024-wide layout: a 300-wide image starts at x = 362.
		self.clickToContinue.setX((1024 - self.clickToContinue.getPrefWidth()) / 2.0f);
		self.clickToContinue.setY(125.0f);
		self.stage.addActor(self.clickToContinue);
		//Dimming mask
		self.maskTexture = new Texture(1024, 1024, Format.RGBA8888);
		self.maskPixmap = new Pixmap(1024, 768, Format.RGBA8888); 
		self.drawMask();
		  
		//initial state
		self.centerPos.setX(0.0f);
		self.centerPos.setY(0.0f);
	}
	
	protected void drawMask() {
		if (!needsRedraw) return;

		maskPixmap.setColor(0.0f, 0.0f, 0.0f, maxAlpha);
		maskPixmap.fillRectangle(0, 0, 1024, 768);

		maskPixmap.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		// Without blending, the transparent fill replaces the dark pixels; blended, an alpha-0
		// color would leave them unchanged and no hole would appear. The setting is static and
		// stays for later pixmap drawing.
		Pixmap.setBlending(Blending.None);
		// Pixmap y runs downward, so a center y of 120 is 120 pixels from the top of the mask.
		maskPixmap.fillCircle((int) centerPos.getX(), (int) centerPos.getY(), (int) radius.getX());

		// Uploads the pixmap into the top-left of the texture; without this the GPU copy keeps the
		// old mask.
		maskTexture.draw(maskPixmap, 0, 0);
	}
	
	public final void markRedraw() {
		needsRedraw = true;
	}
	
	/**
	 * Shows a plain dim layer with no spotlight and blocks drawMask from repainting it until
	 * markRedraw is called.
	 */
	public final void clearMask() {
		needsRedraw = false;
		maskPixmap.setColor(0.0f, 0.0f, 0.0f, dimAlpha);
		maskPixmap.fillRectangle(0, 0, 1024, 768);
		maskTexture.draw(maskPixmap, 0, 0);
	}
	
	public final void animateCircle(float startX, float startY, float endX, float endY, float startRadius, float endRadius) {
		// Killing running tweens first keeps an earlier animation from pulling the same center and
		// radius.
		tweens.killAll();

		centerPos.setX(startX);
		centerPos.setY(startY);
		
		// Moves the center to (endX, endY) over 2 seconds with a cubic ease-out; only this tween
		// carries the finish callback.
		Tween.to(centerPos, 3, 2f)
			.target(endX, endY)
			.ease(Cubic.OUT)
			.start(tweens)
			.setCallback(new TweenFinishNotifier(this));

		// The radius tween runs alongside for the same 2 seconds; equal start and end radii, as in
		// 70 to 70, keep the circle size fixed.
		radius.setX(startRadius);

		Tween.to(radius, 1, 2f)
			.target(endRadius)
			.ease(Cubic.OUT)
			.start(tweens);
	}
	
	/**
	 * Slides a 50-radius spotlight from (705, 700) to (790, 700) in half a second; the radius
	 * tween starts and ends at 50, so the size never changes.
	 */
	public final void animatePulse() {
		float baseX = 705.0f;
		float baseY = 700.0f;
		float baseR = 50.0f;
		
		tweens.killAll();

		centerPos.setX(baseX);
		centerPos.setY(baseY);
		
		Tween.to(centerPos, 3, 0.5f)
			.target(baseX + 85f, baseY)
			.ease(Cubic.OUT)
			.start(tweens)
			.setCallback(new TweenFinishNotifier(this));

		radius.setX(baseR);

		Tween.to(radius, 1, 0.5f)
			.target(baseR)
			.ease(Cubic.OUT)
			.start(tweens);
	}
	
	/**
	 * Resets the overlay to its base state, with all arrows, the title and body labels and the
	 * continue button hidden, clickToContinue shown and input enabled, so callers set these after
	 * calling it.
	 */
	public final void hideTutorialArrows() {
		chestArrow.setVisible(false);
		ballArrow.setVisible(false);
		ballArrowTutorial.setVisible(false);
		reboundArrow.setVisible(false);
		circleArrow.setVisible(false);
		circleArrowSecond.setVisible(false);
		circleArrowRight.setVisible(false);
		circleArrowThird.setVisible (false);
		titleLabel.setVisible(false);
		bodyLabel.setVisible(false);
		continueButton.setVisible(false);
		clickToContinue.setVisible(true);
		inputEnabled = true;
	}
	
	public final void showMessage(String message, float x, float y, DialogAction action) {
		// Fits the stage to the current window and matches the batch projection to its camera, so
		// mask and actors use the same coordinates.
		GameContext.fitStage(stage, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.setProjectionMatrix(stage.getCamera().combined);
		
		if (Gdx.input.getInputProcessor() != this.inputMultiplexer)
			this.previousProcessor = Gdx.input.getInputProcessor();
		Gdx.input.setInputProcessor(this.inputMultiplexer);

		tutorialCharacter.setX(x - (tutorialCharacter.getPrefWidth()/2.0f));
		tutorialCharacter.setY(y);
		messageLabel.setText(message);
		messageLabel.setX(x);
		// Centers the label on x, then shifts it 20 right: with x = 480 and width 300 it starts at
		// 350; y is the label's vertical middle.
		messageLabel.setX(x - (messageLabel.getWidth()/2.0f) + 20);
		messageLabel.setY(y - (messageLabel.getPrefHeight()/2.0f));
		
		// With NONE the button is hidden, so touchDown dismisses on any touch while input is
		// enabled; otherwise the button click dismisses.
		if (action == DialogAction.NONE) {
			this.continueButton.setVisible(false);
		} else {
			this.continueButton.setVisible(true);
			continueButton.setText(action.text);
		}
		
		// A second call before hideMessage keeps the processor saved by the first, so hiding
		// still gives input back to the game.
		messageShown = true;
	}
	
	public final void setDismissCallback(Acceptor callback) {
		this.dismissCallback = callback;
	}
	
	public final void setOpenCallback(Acceptor callback) {
		this.openCallback = callback;
	}
	
	public final boolean isMessageShown() {
		return messageShown;
	}
	
	/**
	 * Input is restored before the dismiss callback, so a callback that shows the next message
	 * saves the game's processor again rather than the multiplexer.
	 */
	public final void hideMessage() {
		this.messageShown = false;
		Gdx.input.setInputProcessor(previousProcessor);
		
		if (this.dismissCallback != null)
			this.dismissCallback.reset();
	}

	/**
	 * Ends the tutorial without calling the dismiss callback (which is what calls this), so the
	 * screens stop updating the overlay.
	 */
	public final void finish() {
		animating = false;
		messageShown = false;
	}

	public final void update(float delta) {
		// While not animating, the mask is not drawn and the spotlight tweens do not advance.
		if (animating) {
			drawMask();

			batch.begin();
			// The 256 offset is 1024 minus 768, dropping the unused lower rows of the texture
			// below the screen.
			batch.draw(maskTexture, 0, -256.0f);
			batch.end();

			tweens.update(delta);
		}

		if (inputEnabled) {
			// Actor time is capped at 1/30 s per frame: a 0.1 s frame advances the stage by about
			// 0.033 s.
			stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));
			stage.draw();
		}
	}
	
	public final void dispose() {
		stage.dispose();
		maskTexture.dispose();
		maskPixmap.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Any touch dismisses when the continue button is hidden and input is enabled; returning
		// true keeps the stage from seeing that touch.
		if (!this.continueButton.isVisible() && inputEnabled) {
			hideMessage();
			return true;
		}
		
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
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
}
