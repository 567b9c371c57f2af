/*
 * Application listener that forwards pause, resume, render and resize to whichever screen is
 * current, doing nothing while none is set. Swapping screens hides the old one before showing the
 * new one, and dispose hides the current screen.
 */
package com.a.a;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public abstract class ScreenHost implements ApplicationListener {
    protected Screen screen;

    public void dispose() {
        if (screen != null)
            screen.hide();
    }

    public void pause() {
        if (screen != null) screen.pause();
    }

    public void resume() {
        if (screen != null) screen.resume();
    }

    public void render() {
        if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
    }

    public void resize(int width, int height) {
        Gdx.app.log("RAINBOWGAME", "RESIZE()");
        if (screen != null) screen.resize(width, height);
    }

    /**
     * Hides the old screen, stores the new one and shows it.
     */
    public void setScreen(Screen screen) {
        Gdx.app.log("IKIGAME", "Calling setScreen() at IKIGame class");
        // Passing the current screen again hides it and then shows it once more.
        if (this.screen != null) this.screen.hide();
        this.screen = screen;
        if (screen != null) {
            screen.show();
        }
    }

    public static boolean isReady() {
        return GameContext.initialized;
    }

    public static void syncGame() {
        GameContext.game.sync();
    }
}
