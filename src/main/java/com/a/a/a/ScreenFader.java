package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.WorldUnits;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Fades a level in from black on its first attempt, then marks the world ready to play.
 */
public final class ScreenFader {
    final LevelScreen screen;
    private final ShapeRenderer shapeRenderer;
    private final ProgressTimer timer = new ProgressTimer();
    private boolean active = false;

    public ScreenFader(LevelScreen screen, Stage stage) {
        this.screen = screen;
        this.shapeRenderer = GameContext.shapeRenderer;
    }

    public final void show() {
        active = true;
        // Restarting the timer makes every show fade from fully opaque black.
        timer.start();
    }

    public final void hide() {
        active = false;
    }

    /**
     * Draws the black cover with alpha 1 - progress; when the fade ends the world becomes READY.
     */
    public final void updateFade(float delta) {
        // While inactive nothing is drawn and the timer does not advance.
        if (!active) return;
        timer.update(delta);
        // Blending must be on for the fading alpha to show. It is switched off again afterwards,
        // so later drawing is unaffected.
        Gdx.gl.glEnable(GL10.GL_BLEND);
        shapeRenderer.begin(ShapeType.Filled);
        shapeRenderer.setColor(0.0f, 0.0f, 0.0f, 1.0f - timer.getProgress());
        shapeRenderer.rect(-WorldUnits.padding, -WorldUnits.halfBaseHeight, 1024.0f, 768.0f);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL10.GL_BLEND);
        if (timer.isFinished()) {
            new OverlayHiddenCallback(this).onEvent(TweenCallback.COMPLETE, null);
        }
    }
}
