/*
 * Runs a two-step message tutorial on GameScreen's overlay. The constructor loads both messages,
 * clears the mask and gives the overlay a dismiss callback and an open callback that both hold
 * this screen. startTutorial resets step to 0 and lays it out, and layoutStep rebuilds the overlay
 * for whatever step holds. Step 0 shows a centred window, a continue button and a black message
 * with NEXT; step 1 shows the animated character, a moving circle and a white message with overlay
 * input turned off.
 */
package com.a.a.a;

import com.a.a.SceneId;
import com.a.a.UserProfile;
import com.a.a.GameContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class TutorialScreen extends GameScreen {
    int step = 0;
    String[] messages;
    
    public TutorialScreen() {
        this.messages = new String[] {Messages.getMessage("SceneLevelRunTutorial9.0"), Messages.getMessage("SceneLevelRunTutorial9.1")};
        this.overlay.clearMask();
        this.overlay.setDismissCallback(new StepAdvanceListener(this));
        this.overlay.setOpenCallback(new PiecesStepCallback(this));
    }
    
    @Override
    protected final void startTutorial() {
        this.step = 0;
        this.layoutStep();
        // The input processor is saved only after the first step is laid out.
        this.savedProcessor = Gdx.input.getInputProcessor();
    }
    
    final void layoutStep() {
        // Arrows are hidden for every step; a step other than 0 or 1 does nothing more, since the
        // switch has no default.
        this.overlay.hideTutorialArrows();
        switch(this.step) {
            case 0: {
                this.overlay.animating = false;
                this.overlay.tutorialCharacter.setVisible(false);
                this.overlay.clickToContinue.setVisible(false);
                // Centring on a 1024-wide screen gives x = (1024 - prefWidth) / 2.
                this.overlay.continueButton.setX((1024.0f - this.overlay.continueButton.getPrefWidth()) / 2.0f);
                this.overlay.continueButton.setY(230.0f);
                this.overlay.continueButton.setVisible(true);
                this.overlay.windowImage.setX((1024.0f - this.overlay.windowImage.getPrefWidth()) / 2.0f);
                this.overlay.windowImage.setY(200.0f);
                this.overlay.windowImage.setVisible(true);
                this.overlay.messageLabel.setColor(Color.BLACK);
                this.overlay.messageLabel.setWidth(300.0f);
                this.overlay.showMessage(this.messages[this.step], 480.0f, 520.0f, DialogAction.NEXT);
                return;
            }
            case 1: {
                this.overlay.animating = true;
                this.overlay.tutorialCharacter.setVisible(true);
                this.overlay.messageLabel.setColor(Color.WHITE);
                this.overlay.windowImage.setVisible(false);
                this.overlay.messageLabel.setWidth(310.0f);
                // Step 1 turns overlay input off and shows its message with DialogAction.NONE
                // instead of NEXT.
                this.overlay.animateCircle(1000.0f, 265.0f, 340.0f, 265.0f, 70.0f, 70.0f);
                this.overlay.inputEnabled = false;
                this.overlay.showMessage(this.messages[this.step], 770.0f, 440.0f, DialogAction.NONE);
            }
        }
    }
    
    @Override
    public void render(float dt) {
        super.render(dt);
        // The overlay is updated only while its message is shown.
        if(this.overlay.isMessageShown()) {
            this.overlay.update(dt);
        }
    }
    
    @Override
    public void show() {
        super.show();
        UserProfile tracker;
        // The scene id goes to the current profile, or to the default profile when there is none,
        // and is skipped if both are null.
        if((tracker = GameContext.users.getCurrent()) == null) {
            tracker = GameContext.users.getDefaultProfile();
        }
        if(tracker != null) {
            tracker.scene = SceneId.LEVEL_RUN_TUTORIAL_9.ordinal();
        }
    }
}
