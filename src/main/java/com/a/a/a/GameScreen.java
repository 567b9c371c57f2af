package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.game.rainbow.GameState;
import com.game.rainbow.RainbowGame;

public class GameScreen extends BaseGameScreen {
    protected MessagePanel messagePanel = new MessagePanel();

    /**
     * Sends input to this screen directly, not to the stage.
     */
    protected final void useScreenInput() {
        Gdx.input.setInputProcessor(this);
    }

    /**
     * Resets the HUD first so no HUD state carries over when input moves to the stage.
     */
    protected final void useStageInput() {
        hud.reset();
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public void resize(int i, int i2) {
        super.resize(i, i2);
        RainbowGame.fitStage(messagePanel.stage, i, i2);
    }

    @Override
    protected final void resetScene() {
        RainbowGame.session.reset();
        level.setState(GameState.INIT);
        level.reset();

        paused = false;
        pauseOverlay.setVisible(paused);

        startCount++;

        // Only the first start initialises actors and starts the clock; later restarts reset them
        // and restart the clock.
        if (startCount > 1) {
            clock.restart();
            actors.reset();
        } else {
            actors.reset();
            actors.init();
            clock.start();
        }

        completed = false;
        failed = false;

        // The first start runs the tutorial and keeps whatever input processor it installed; later
        // starts go straight to gameInput.
        if (startCount == 1) {
            startTutorial();
            savedInput = Gdx.input.getInputProcessor();
        } else {
            savedInput = gameInput;
            Gdx.input.setInputProcessor(gameInput);
        }
    }

    protected void startTutorial() {
        Gdx.app.log("INFO", "startTutorial() should be implemented!");
    }

    /**
     * Compares squared distance, so this is true within 1 unit of the target.
     */
    protected static boolean isWithinTouch(Vector2 point, Vector2 target) {
        return point.dst2(target) <= 1.0F;
    }

    @Override
    protected final void closePopups() {
        if (messagePanel.isShowing()) {
            messagePanel.hide();
        }

        super.closePopups();
    }

    public GameScreen() {
        hud.reset();
    }
}
