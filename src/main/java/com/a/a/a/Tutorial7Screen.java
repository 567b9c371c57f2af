/*
 * Runs a three-step tutorial over the level through the shared overlay. startTutorial resets the
 * step to 0 and lays it out with applyStep, which chooses the message, layout, highlight circle
 * and dialog action for that step. The constructor clears the overlay mask and gives it dismiss
 * and open callbacks built with this screen. render updates the overlay while a message is shown,
 * and show records the scene in the player profile.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class Tutorial7Screen extends GameScreen {
    int step = 0;
    /**
     * Indexed by step, so steps 0 to 2 each have one message, taken in key order.
     */
    String[] messages = {Messages.getMessage("SceneLevelRunTutorial7.0"), Messages.getMessage("SceneLevelRunTutorial7.1"), Messages.getMessage("SceneLevelRunTutorial7.2")};

    public Tutorial7Screen() {
        overlay.clearMask();
        overlay.setDismissCallback(new PracticeAdvanceListener(this));
        overlay.setOpenCallback(new BoardStepCallback(this));
    }

    /**
     * savedProcessor takes the input processor that is active right after step 0 is laid out.
     */
    @Override
    protected final void startTutorial() {
        this.step = 0;
        applyStep();
        this.savedProcessor = Gdx.input.getInputProcessor();
    }

    /**
     * overlay.hideTutorialArrows() runs first so no arrow from the previous step stays on screen;
     * steps outside 0..2 only hide the arrows.
     */
    final void applyStep() {
        overlay.hideTutorialArrows();
        switch (this.step) {
            case 0:
                overlay.animating = false;
                overlay.tutorialCharacter.setVisible(false);
                overlay.clickToContinue.setVisible(false);
                // Centered in a 1024-wide layout; for example, a preferred width of 300 gives x =
                // (1024 - 300) / 2 = 362.
                overlay.continueButton.setX((1024.0f - overlay.continueButton.getPrefWidth()) / 2.0f);
                overlay.continueButton.setY(230.0f);
                overlay.continueButton.setVisible(true);
                overlay.windowImage.setX((1024.0f - overlay.windowImage.getPrefWidth()) / 2.0f);
                overlay.windowImage.setY(200.0f);
                overlay.windowImage.setVisible(true);
                overlay.messageLabel.setColor(Color.BLACK);
                overlay.messageLabel.setWidth(300.0f);
                // Step 0 alone uses DialogAction.NEXT; later steps disable overlay input and use
                // NONE.
                overlay.showMessage(this.messages[this.step], 480.0f, 520.0f, DialogAction.NEXT);
                return;
            case 1:
                overlay.animating = true;
                overlay.tutorialCharacter.setVisible(true);
                overlay.messageLabel.setColor(Color.WHITE);
                overlay.windowImage.setVisible(false);
                overlay.messageLabel.setWidth(310.0f);
                overlay.animateCircle(0.0f, 70.0f, 748.0f, 70.0f, 70.0f, 70.0f);
                overlay.inputEnabled = false;
                overlay.showMessage(this.messages[this.step], 735.0f, 350.0f, DialogAction.NONE);
                return;
            case 2:
                overlay.animating = true;
                overlay.tutorialCharacter.setVisible(true);
                overlay.messageLabel.setColor(Color.WHITE);
                overlay.windowImage.setVisible(false);
                overlay.messageLabel.setWidth(310.0f);
                // Its first two arguments, 748 and 70, repeat the third and fourth arguments of
                // step 1.
                overlay.animateCircle(748.0f, 70.0f, 745.0f, 355.0f, 70.0f, 120.0f);
                overlay.inputEnabled = false;
                overlay.showMessage(this.messages[this.step], 390.0f, 340.0f, DialogAction.NONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The overlay advances only while a message is shown.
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
        // When neither a current nor a default profile exists, no scene is recorded.
        if (profileModel != null) {
            profileModel.scene = SceneId.LEVEL_RUN_TUTORIAL_7.ordinal();
        }
    }
}
