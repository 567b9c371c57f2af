package com.a.a.a;

import com.app.game.Game;
import com.app.game.Profile;
import com.app.game.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Four-step tutorial; messages index 2 and 3 hold keys .3 and .2, so steps 2 and 3 show them in
 * that swapped order.
 */
public class Tutorial2Screen extends TutorialScreen {
    int step = 0;
    String[] messages = {Texts.get("SceneLevelRunTutorial2.0"), Texts.get("SceneLevelRunTutorial2.1"), Texts.get("SceneLevelRunTutorial2.3"), Texts.get("SceneLevelRunTutorial2.2")};

    public Tutorial2Screen() {
        hud.init();
        tutorial.setNextListener(new Tutorial2NextListener(this));
        tutorial.setCloseListener(new Tutorial2CloseListener(this));
    }

    @Override
    protected final void startTutorial() {
        this.step = 0;
        applyStep();
        this.previousInput = Gdx.input.getInputProcessor();
    }

    final void applyStep() {
        tutorial.reset();
        switch (this.step) {
            case 0:
                tutorial.highlightEnabled = false;
                tutorial.highlightFrame.setVisible(false);
                tutorial.pointer.setVisible(false);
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
                tutorial.setHighlight(0.0f, 700.0f, 705.0f, 700.0f, 50.0f, 50.0f);
                tutorial.tapToContinue = false;
                tutorial.showMessage(this.messages[this.step], 700.0f, 360.0f, MessageButton.NONE);
                return;
            case 2:
                tutorial.highlightEnabled = true;
                tutorial.highlightFrame.setVisible(true);
                tutorial.messageLabel.setColor(Color.WHITE);
                tutorial.introButton.setVisible(false);
                tutorial.messageLabel.setWidth(310.0f);
                // Step 2 clears the highlight, and step 3 puts a new one in place.
                tutorial.resetHighlight();
                tutorial.tapToContinue = false;
                tutorial.showMessage(this.messages[this.step], 795.0f, 360.0f, MessageButton.NONE);
                return;
            // Step 3 leaves the frame, colour and width set by step 2 as they were, changing only
            // the highlight and message.
            case 3:
                tutorial.setHighlight(790.0f, 700.0f, 262.0f, 286.0f, 50.0f, 80.0f);
                tutorial.tapToContinue = false;
                tutorial.showMessage(this.messages[this.step], 580.0f, 390.0f, MessageButton.NONE);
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
            profileModel.lastScene = SceneId.LEVEL_RUN_TUTORIAL_2.ordinal();
        }
    }
}
