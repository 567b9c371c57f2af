package com.a.a.a;

import com.app.game.Game;
import com.app.game.Profile;
import com.app.game.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Three-step tutorial; step picks which message and highlight applyStep shows.
 */
public class Tutorial7Screen extends TutorialScreen {
    int step = 0;
    String[] messages = {Texts.get("SceneLevelRunTutorial7.0"), Texts.get("SceneLevelRunTutorial7.1"), Texts.get("SceneLevelRunTutorial7.2")};

    public Tutorial7Screen() {
        hud.init();
        tutorial.setNextListener(new Tutorial7NextListener(this));
        tutorial.setCloseListener(new Tutorial7CloseListener(this));
    }

    @Override
    protected final void startTutorial() {
        this.step = 0;
        applyStep();
        // The input processor is saved after the first step is shown, so it can be restored when
        // the tutorial closes.
        this.previousInput = Gdx.input.getInputProcessor();
    }

    /**
     * tutorial.reset() runs first so nothing from the previous step stays on screen; steps outside
     * 0..2 only reset.
     */
    final void applyStep() {
        tutorial.reset();
        switch (this.step) {
            case 0:
                tutorial.highlightEnabled = false;
                tutorial.highlightFrame.setVisible(false);
                tutorial.pointer.setVisible(false);
                // Centres horizontally on the 1024-wide screen.
                tutorial.introImage.setX((1024.0f - tutorial.introImage.getPrefWidth()) / 2.0f);
                tutorial.introImage.setY(230.0f);
                tutorial.introImage.setVisible(true);
                tutorial.introButton.setX((1024.0f - tutorial.introButton.getPrefWidth()) / 2.0f);
                tutorial.introButton.setY(200.0f);
                tutorial.introButton.setVisible(true);
                tutorial.messageLabel.setColor(Color.BLACK);
                tutorial.messageLabel.setWidth(300.0f);
                tutorial.showMessage(this.messages[this.step], 480.0f, 520.0f, MessageButton.NEXT);
                return;
            case 1:
                tutorial.highlightEnabled = true;
                tutorial.highlightFrame.setVisible(true);
                tutorial.messageLabel.setColor(Color.WHITE);
                tutorial.introButton.setVisible(false);
                tutorial.messageLabel.setWidth(310.0f);
                // Step 1 hides the intro button and highlights an area with no next button, so the
                // player must act to move on.
                tutorial.setHighlight(0.0f, 70.0f, 748.0f, 70.0f, 70.0f, 70.0f);
                tutorial.tapToContinue = false;
                tutorial.showMessage(this.messages[this.step], 735.0f, 350.0f, MessageButton.NONE);
                return;
            case 2:
                tutorial.highlightEnabled = true;
                tutorial.highlightFrame.setVisible(true);
                tutorial.messageLabel.setColor(Color.WHITE);
                tutorial.introButton.setVisible(false);
                tutorial.messageLabel.setWidth(310.0f);
                tutorial.setHighlight(748.0f, 70.0f, 745.0f, 355.0f, 70.0f, 120.0f);
                tutorial.tapToContinue = false;
                tutorial.showMessage(this.messages[this.step], 390.0f, 340.0f, MessageButton.NONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (tutorial.isVisible()) {
            tutorial.render(delta);
        }
    }

    @Override
    public void show() {
        super.show();
        Profile profileModel = Game.profiles.getCurrentProfile();
        if (profileModel == null) {
            profileModel = ProfileManager.getDefaultProfile();
        }
        if (profileModel != null) {
            profileModel.lastScene = SceneId.LEVEL_RUN_TUTORIAL_7.ordinal();
        }
    }
}
