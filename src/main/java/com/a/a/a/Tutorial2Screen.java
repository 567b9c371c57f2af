/*
 * Runs a four-step tutorial over the level through the shared overlay. startTutorial resets the
 * step to 0 and lays it out with applyStep, which picks the message, layout, highlight animation
 * and dialog action for the current step. The constructor clears the overlay mask and gives it
 * dismiss and open callbacks built with this screen. render keeps the overlay updating while a
 * message is shown, and show records the scene in the player profile.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class Tutorial2Screen extends GameScreen {
    int step = 0;
    /**
     * Index 2 holds key SceneLevelRunTutorial2.3 and index 3 holds key .2, so the text shown
     * follows array order, not key order.
     */
    String[] messages = {Messages.getMessage("SceneLevelRunTutorial2.0"), Messages.getMessage("SceneLevelRunTutorial2.1"), Messages.getMessage("SceneLevelRunTutorial2.3"), Messages.getMessage("SceneLevelRunTutorial2.2")};

    public Tutorial2Screen() {
        overlay.clearMask();
        overlay.setDismissCallback(new Tutorial2ResetCallback(this));
        overlay.setOpenCallback(new Tutorial2StepListener(this));
    }

    /**
     * savedProcessor stores the input processor that is active right after the first step is laid
     * out.
     */
    @Override
    protected final void startTutorial() {
        this.step = 0;
        applyStep();
        this.savedProcessor = Gdx.input.getInputProcessor();
    }

    final void applyStep() {
        // Arrows from the previous step are hidden first; a step outside 0..3 only hides them.
        overlay.hideTutorialArrows();
        switch (this.step) {
            case 0:
                overlay.animating = false;
                overlay.tutorialCharacter.setVisible(false);
                overlay.clickToContinue.setVisible(false);
                // Centered in a 1024-wide layout, so a button with preferred width 200 gets x =
                // (1024 - 200) / 2 = 412.
                overlay.continueButton.setX((1024.0f - overlay.continueButton.getPrefWidth()) / 2.0f);
                overlay.continueButton.setY(230.0f);
                overlay.continueButton.setVisible(true);
                overlay.windowImage.setX((1024.0f - overlay.windowImage.getPrefWidth()) / 2.0f);
                overlay.windowImage.setY(200.0f);
                overlay.windowImage.setVisible(true);
                overlay.messageLabel.setColor(Color.BLACK);
                overlay.messageLabel.setWidth(300.0f);
                // Only step 0 uses DialogAction.NEXT; steps 1 to 3 switch overlay input off and
                // use NONE.
                overlay.showMessage(this.messages[this.step], 480.0f, 520.0f, DialogAction.NEXT);
                return;
            case 1:
                overlay.animating = true;
                overlay.tutorialCharacter.setVisible(true);
                overlay.messageLabel.setColor(Color.WHITE);
                overlay.windowImage.setVisible(false);
                overlay.messageLabel.setWidth(310.0f);
                overlay.animateCircle(0.0f, 700.0f, 705.0f, 700.0f, 50.0f, 50.0f);
                overlay.inputEnabled = false;
                overlay.showMessage(this.messages[this.step], 700.0f, 360.0f, DialogAction.NONE);
                return;
            case 2:
                overlay.animating = true;
                overlay.tutorialCharacter.setVisible(true);
                overlay.messageLabel.setColor(Color.WHITE);
                overlay.windowImage.setVisible(false);
                overlay.messageLabel.setWidth(310.0f);
                // Step 2 uses a pulse where steps 1 and 3 animate a circle.
                overlay.animatePulse();
                overlay.inputEnabled = false;
                overlay.showMessage(this.messages[this.step], 795.0f, 360.0f, DialogAction.NONE);
                return;
            case 3:
                // Step 3 sets no character visibility, label colour, width or animating flag, so
                // those keep the values last set.
                overlay.animateCircle(790.0f, 700.0f, 262.0f, 286.0f, 50.0f, 80.0f);
                overlay.inputEnabled = false;
                overlay.showMessage(this.messages[this.step], 580.0f, 390.0f, DialogAction.NONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The overlay is updated only while a message is shown.
        if (overlay.isMessageShown()) {
            overlay.update(delta);
        }
    }

    @Override
    public void show() {
        super.show();
        UserProfile profileModel = GameContext.users.getCurrent();
        if (profileModel == null) {
            profileModel = ProfileManager.getDefaultProfile();
        }
        if (profileModel != null) {
            profileModel.scene = SceneId.LEVEL_RUN_TUTORIAL_2.ordinal();
        }
    }
}
