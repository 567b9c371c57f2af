/*
 * Runs the step-by-step tutorial on Tutorial1Screen. start() takes the message texts, caches the
 * world's main ball, its first mobile rebounder and that rebounder's two linked circle bodies,
 * then shows step 0. showStep() lays out the overlay's highlight circle, message, arrows and
 * buttons for the current step, and advance() moves on, hiding the message after the last text.
 * Each draw() call renders a growing dashed guide in step 2 or ticks entities in steps 4 to 7; in
 * steps 5 and 6 it also checks whether a linked body sits on the anchor or target point, and if so
 * restores the saved input and advances by itself. The overlay callbacks passed to the constructor
 * run alongside this state.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.a.a.CircleBody;
import com.a.a.WorldUnits;
import com.a.a.GameEvent;
import com.game.engine.MainBall;
import com.a.a.GameContext;
import com.a.a.Rebounder;
import com.game.engine.EntityLine;
import com.a.a.PhysicalWorld;
import com.a.a.Position;

final class TutorialSequencer {
   private Tutorial1Screen screen;
   /**
    * Current step: it indexes texts and selects the branch in showStep and draw; values above 7
    * show and draw nothing new.
    */
   int step;
   /**
    * Number of texts; advance stops showing steps once step reaches it.
    */
   private int count;
   private String[] texts;
   private MainBall ball;
   Rebounder rebounder;
   private CircleBody firstBody;
   private CircleBody secondBody;
   /**
    * World-space point that one linked body must be dropped on in step 5.
    */
   private Vector2 anchor;
   /**
    * World-space point that the other linked body must reach in step 6.
    */
   private Vector2 targetPoint;
   /**
    * Records which body reached the anchor in step 5, so step 6 tests the opposite body against
    * targetPoint.
    */
   public boolean chosenFirst;
   /**
    * Number of dashes drawn in step 2, taken from the tweened value each call.
    */
   private int dotCount;
   /**
    * Holder animated by the step 2 tween from 0 towards 26.
    */
   private Position tweenValue;
   private Tween tween;
   /**
    * Input processor captured by saveInput; restoreInput puts it back and clears it.
    */
   private InputProcessor savedInput;
   /**
    * Screen positions of the anchor and target, computed in steps 5 and 6 and reused as the
    * circle's start point in the step after each.
    */
   private float anchorScreenX;
   private float anchorScreenY;
   private float targetScreenX;
   private float targetScreenY;

   public TutorialSequencer(Tutorial1Screen screen, LayoutStateUpdater layoutUpdater, TutorialAdvanceCallback notifier) {
      this.screen = screen;
      this.step = 0;
      this.count = 0;
      this.anchor = new Vector2(-18.0F, 7.0F);
      this.targetPoint = new Vector2(-12.0F, 4.0F);
      this.chosenFirst = false;
      this.tweenValue = new Position();
      this.tween = null;
      this.savedInput = null;
      this.anchorScreenX = 0.0F;
      this.anchorScreenY = 0.0F;
      this.targetScreenX = 0.0F;
      this.targetScreenY = 0.0F;
      // Registers the overlay's open and dismiss callbacks once, before any step is shown.
      screen.overlay.setOpenCallback(layoutUpdater);
      screen.overlay.setDismissCallback(notifier);
   }

   public final void start(String[] texts) {
      this.texts = texts;
      this.step = 0;
      // texts must hold an entry for every step reached; with 8 texts all steps 0 to 7 show.
      this.count = texts.length;
      this.ball = this.screen.world.getMainEntity();
      this.rebounder = this.screen.world.getMobileEntity(0);
      // Both linked bodies are cast to CircleBody, so the rebounder's link must join two circle
      // bodies.
      this.firstBody = (CircleBody)this.rebounder.link.getPairFirst();
      this.secondBody = (CircleBody)this.rebounder.link.getPairSecond();
      this.showStep();
   }

   /**
    * With 8 texts, advancing from step 7 makes step 8, which is not below 8, so the message is
    * hidden instead of a new step being shown.
    */
   public final void advance() {
      ++this.step;
      if (this.step < this.count) {
         this.showStep();
      } else {
         if (this.screen.overlay.isMessageShown()) {
            this.screen.overlay.hideMessage();
         }

      }
   }

   /**
    * Must run before the body-dragging steps complete, because restoreInput puts back whatever was
    * captured here.
    */
   public final void saveInput() {
      this.savedInput = Gdx.input.getInputProcessor();
      this.screen.useScreenInput();
   }

   private void restoreInput() {
      // If saveInput was not called since the last restore, this sets a null processor.
      Gdx.input.setInputProcessor(this.savedInput);
      this.savedInput = null;
   }

   /**
    * Switches to the stage's input without touching savedInput.
    */
   public final void cancel() {
      this.screen.useStageInput();
   }

   private void showStep() {
      // Arrows are cleared first, so each step starts without the previous step's arrows.
      this.screen.overlay.hideTutorialArrows();
      switch(this.step) {
      case 0:
         this.screen.overlay.animating = false;
         this.screen.overlay.tutorialCharacter.setVisible(false);
         this.screen.overlay.clickToContinue.setVisible(false);
         // Centres the continue button horizontally on the 1024-wide screen from its preferred
         // width.
         this.screen.overlay.continueButton.setX((1024.0F - this.screen.overlay.continueButton.getPrefWidth()) / 2.0F);
         this.screen.overlay.continueButton.setY(230.0F);
         this.screen.overlay.continueButton.setVisible(true);
         this.screen.overlay.windowImage.setX((1024.0F - this.screen.overlay.windowImage.getPrefWidth()) / 2.0F);
         this.screen.overlay.windowImage.setY(200.0F);
         this.screen.overlay.windowImage.setVisible(true);
         this.screen.overlay.messageLabel.setColor(Color.BLACK);
         this.screen.overlay.messageLabel.setWidth(300.0F);
         // Only step 0 offers the NEXT dialog action; later steps pass NONE.
         this.screen.overlay.showMessage(this.texts[this.step], 480.0F, 520.0F, DialogAction.NEXT);
         break;
      case 1:
         this.screen.overlay.animating = true;
         this.screen.overlay.tutorialCharacter.setVisible(true);
         this.screen.overlay.messageLabel.setColor(Color.WHITE);
         this.screen.overlay.windowImage.setVisible(false);
         this.screen.overlay.messageLabel.setWidth(310.0F);
         // From here on each step passes the previous step's end point as its first coordinate
         // pair, so the highlight continues from where it stopped.
         this.screen.overlay.animateCircle(422.0F, 560.0F, 130.0F, 70.0F, 100.0F, 30.0F);
         // Step 2 is the only later step that sets inputEnabled back to true.
         this.screen.overlay.inputEnabled = false;
         this.screen.overlay.showMessage(this.texts[this.step], 410.0F, 600.0F, DialogAction.NONE);
         break;
      case 2:
         this.dotCount = 0;
         this.tweenValue.setX(0.0F);
         if (this.tween != null) {
            this.tween.kill();
         }

         // Any earlier tween is killed first so only one drives tweenValue; repeat(-1, 0.5F)
         // replays the climb to 26 indefinitely with a 0.5 pause between runs.
         this.tween = Tween.to(this.tweenValue, 1, 2.0F).target(26.0F).repeat(-1, 0.5F).start(this.screen.tweenManager);
         this.screen.overlay.animateCircle(130.0F, 70.0F, 130.0F, 70.0F, 30.0F, 30.0F);
         this.screen.overlay.inputEnabled = true;
         this.screen.overlay.reboundArrow.setX(140.0F);
         this.screen.overlay.reboundArrow.setY(510.0F);
         this.screen.overlay.reboundArrow.setVisible(true);
         this.screen.overlay.showMessage(this.texts[this.step], 410.0F, 470.0F, DialogAction.NONE);
         break;
      case 3:
         this.screen.overlay.animateCircle(130.0F, 70.0F, 422.0F, 560.0F, 100.0F, 100.0F);
         this.screen.overlay.inputEnabled = false;
         this.screen.overlay.showMessage(this.texts[this.step], 402.0F, 590.0F, DialogAction.NONE);
         break;
      case 4:
         this.screen.overlay.animateCircle(422.0F, 560.0F, 390.0F, 380.0F, 30.0F, 170.0F);
         this.screen.overlay.inputEnabled = false;
         this.screen.overlay.showMessage(this.texts[this.step], 810.0F, 330.0F, DialogAction.NONE);
         break;
      case 5:
         this.screen.overlay.clickToContinue.setVisible(false);
         this.anchorScreenX = WorldUnits.toScreenX(this.anchor.x);
         // Subtracting from the 768-unit screen height flips the y axis between the world
         // conversion and the overlay's coordinates.
         this.anchorScreenY = 768.0F - WorldUnits.toScreenY(this.anchor.y);
         this.screen.overlay.animateCircle(390.0F, 380.0F, this.anchorScreenX, this.anchorScreenY, 170.0F, 30.0F);
         this.screen.overlay.inputEnabled = false;
         if (Gdx.app.getType() == ApplicationType.Android) {
            // On Android the step 5 text is replaced, overwriting that entry in the caller's
            // array.
            this.texts[this.step] = Messages.getMessage("SceneLevelRunTutorial1.10");
         }

         this.screen.overlay.showMessage(this.texts[this.step], 710.0F, 500.0F, DialogAction.NONE);
         break;
      case 6:
         this.screen.overlay.clickToContinue.setVisible(false);
         this.targetScreenX = WorldUnits.toScreenX(this.targetPoint.x);
         this.targetScreenY = 768.0F - WorldUnits.toScreenY(this.targetPoint.y);
         this.screen.overlay.animateCircle(this.anchorScreenX, this.anchorScreenY, this.targetScreenX, this.targetScreenY, 30.0F, 30.0F);
         this.screen.overlay.inputEnabled = false;
         this.screen.overlay.showMessage(this.texts[this.step], 710.0F, 500.0F, DialogAction.NONE);
         break;
      case 7:
         this.screen.overlay.clickToContinue.setVisible(false);
         this.screen.overlay.animateCircle(this.targetScreenX, this.targetScreenY, 602.0F, 700.0F, 30.0F, 60.0F);
         this.screen.overlay.inputEnabled = false;
         this.screen.overlay.showMessage(this.texts[this.step], 586.0F, 360.0F, DialogAction.NONE);
      }

   }

   public final void draw() {
      float y;
      int i;
      switch(this.step) {
      case 2:
         // The tweened value is truncated, so 12.7 draws 12 dashes; at 26 nothing is drawn until
         // the tween restarts.
         this.dotCount = (int)this.tweenValue.getX();
         if (this.dotCount <= 25) {
            float x = this.screen.world.getMainEntity().positionX;
            // The guide starts 1.2 world units below the ball's centre.
            y = this.screen.world.getMainEntity().positionY - 1.2F;
            // Line smoothing and blending are switched off again after drawing so later rendering
            // is unaffected.
            Gdx.gl.glEnable(GL10.GL_LINE_SMOOTH);
            Gdx.gl.glEnable(GL10.GL_BLEND);
            Gdx.gl.glLineWidth(6.0F);
            GameContext.shapeRenderer.setColor(0.0F, 0.53F, 0.85F, 1.0F);

            // animated dashed line growing downwards from the origin
            for(i = 0; i < this.dotCount; ++i) {
               // Each dash is 0.5 long and dashes start 0.8 apart, so 25 dashes span 24 × 0.8 +
               // 0.5 = 19.7 units downward.
               EntityLine.drawLine(x, y, x, y - 0.5F);
               y -= 0.8F;
            }

            GameContext.shapeRenderer.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            Gdx.gl.glDisable(GL10.GL_LINE_SMOOTH);
            Gdx.gl.glDisable(GL10.GL_BLEND);
            Gdx.gl.glLineWidth(1.0F);
            return;
         }
         break;
      case 4:
         // Step 4 ticks only the ball; steps 5 to 7 also tick the rebounder and both linked
         // bodies.
         this.ball.accepts(GameEvent.DRAW_TICK);
         break;
      case 5:
         this.ball.accepts(GameEvent.DRAW_TICK);
         this.rebounder.accepts(GameEvent.DRAW_TICK);
         this.firstBody.accepts(GameEvent.DRAW_TICK);
         this.secondBody.accepts(GameEvent.DRAW_TICK);
         // The bodies' positions are tested only while PhysicalWorld.actorSlot is empty; the first
         // body is checked before the second.
         if (PhysicalWorld.actorSlot.isEmpty()) {
            Vector2 firstPosition = this.rebounder.link.getPairFirst().body.getPosition();
            Vector2 secondPosition = this.rebounder.link.getPairSecond().body.getPosition();
            if (Tutorial1Screen.isWithinTouch(firstPosition, this.anchor)) {
               this.chosenFirst = true;
               // Input is restored before advancing, so step 6 begins with the saved processor
               // back in place.
               this.restoreInput();
               this.advance();
            } else {
               if (Tutorial1Screen.isWithinTouch(secondPosition, this.anchor)) {
                  this.chosenFirst = false;
                  this.restoreInput();
                  this.advance();
               }
            }
         } else {
            // While an anchor is held, the hint arrows are hidden once and then left alone.
            if (!this.screen.overlay.circleArrow.isVisible()) {
               return;
            }

            this.screen.overlay.circleArrow.setVisible(false);
            this.screen.overlay.circleArrowSecond.setVisible(false);
         }
         break;
      case 6:
         this.ball.accepts(GameEvent.DRAW_TICK);
         this.rebounder.accepts(GameEvent.DRAW_TICK);
         this.firstBody.accepts(GameEvent.DRAW_TICK);
         this.secondBody.accepts(GameEvent.DRAW_TICK);
         if (PhysicalWorld.actorSlot.isEmpty()) {
            Vector2 position;
            // The body not placed on the anchor in step 5 is the one that must reach targetPoint.
            if (!this.chosenFirst) {
               position = this.rebounder.link.getPairFirst().body.getPosition();
            } else {
               position = this.rebounder.link.getPairSecond().body.getPosition();
            }

            if (Tutorial1Screen.isWithinTouch(position, this.targetPoint)) {
               // This restore reuses savedInput, which step 5 cleared, so saveInput must have been
               // called again during step 6.
               this.restoreInput();
               this.advance();
            }
         }
         break;
      case 7:
         // Step 7 only ticks entities and has no completion check, so leaving it relies on an
         // outside call to advance.
         this.ball.accepts(GameEvent.DRAW_TICK);
         this.rebounder.accepts(GameEvent.DRAW_TICK);
         this.firstBody.accepts(GameEvent.DRAW_TICK);
         this.secondBody.accepts(GameEvent.DRAW_TICK);
         break;
      default:
         break;
      }

   }
}
