/*
 * Level screen that adds a tutorial overlay and switches input between itself, its stage and an
 * input multiplexer. setupScene resets the effects and the world for each attempt. The first
 * attempt starts the tutorial; later attempts play the lost animation and route input through the
 * multiplexer. dispose and resize also reach the overlay once the base class has run.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.a.a.GameContext;
import com.a.a.TaskStatus;

public class GameScreen extends LevelScreen {
    /**
     * The overlay has its own stage; resize fits that stage, and dispose releases the overlay
     * along with the base screen.
     */
    protected TutorialOverlay overlay = new TutorialOverlay();

    protected final void useScreenInput() {
        Gdx.input.setInputProcessor(this);
    }

    protected final void useStageInput() {
        toolbar.resetButtons();
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public void dispose() {
        super.dispose();
        overlay.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        GameContext.fitStage(overlay.stage, width, height);
    }

    @Override
    protected final void setupScene() {
        GameContext.effects.clear();
        world.setState(TaskStatus.INIT);
        world.reset();

        paused = false;
        pauseLabel.setVisible(paused);

        // attempt rises on every setupScene call, so a value of 1 marks the first run of this
        // screen.
        attempt++;

        if (attempt > 1) {
            lostAnimation.playLostAnimation();
            fader.hide();
        } else {
            fader.hide();
            fader.show();
            lostAnimation.hideLabels();
        }

        levelLoaded = false;
        loadingNext = false;

        if (attempt == 1) {
            startTutorial();
            // On the first attempt, the processor in place after startTutorial is the one
            // remembered. Later attempts remember the multiplexer and install it.
            savedProcessor = Gdx.input.getInputProcessor();
        } else {
            savedProcessor = inputMultiplexer;
            Gdx.input.setInputProcessor(inputMultiplexer);
        }
    }

    protected void startTutorial() {
        Gdx.app.log("INFO", "startTutorial() should be implemented!");
    }

    protected static boolean isWithinTouch(Vector2 point, Vector2 target) {
        // Compares the squared distance with 1, so points up to one unit apart match; for example,
        // (0,0) and (0.6,0.8) give exactly 1.0, which matches.
        return point.dst2(target) <= 1.0F;
    }

    @Override
    protected final void closePopups() {
        // The overlay's message is closed before the base class closes its own popups.
        if (overlay.isMessageShown()) {
            overlay.hideMessage();
        }

        super.closePopups();
    }

    public GameScreen() {
        toolbar.resetButtons();
    }
}
