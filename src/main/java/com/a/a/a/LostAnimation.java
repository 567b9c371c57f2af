/*
 * Shows the retry message with one label per character: each letter falls from y 800 to 450 with
 * Bounce.OUT while a dark layer and the letters fade in and back out. playLostAnimation starts the
 * tweens, and renderLetters must be called every frame, because it alone copies the tweened
 * positions and alpha onto the labels and advances the tweens. The tween manager is static, so
 * every instance shares it, and killAll in one instance stops the tweens of the others.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Cubic;

import com.a.a.GameContext;
import com.a.a.SoundEffect;
import com.a.a.Position;
import com.a.a.SkinStyle;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

public final class LostAnimation {
    final LevelScreen host;
    private final Stage stage;
    final String text;
    Array<Label> letterLabels;
    private Array<Position> letterPositions;
    private Position fade;
    private final ShapeRenderer shapeRenderer;
    /**
     * This manager is advanced only in renderLetters.
     */
    private static TweenManager tweenManager = new TweenManager();
    
    public LostAnimation(LevelScreen host, Stage stage) {
        this.text = Messages.getMessage("WinLevelRetry.0");
        this.letterLabels = new Array<Label>();
        this.letterPositions = new Array<Position>();
        this.fade = new Position();
        this.shapeRenderer = GameContext.shapeRenderer;
        this.host = host;
        this.stage = stage;
        this.buildLetters();
    }
    
    private void buildLetters() {
        final Skin skin = GameContext.getSkin(SkinStyle.RAINBOW);
        for(int i = 0; i < this.text.length(); ++i) {
            final Label label = new Label("", skin.get("rainbowCount", LabelStyle.class));
            // Each label holds one char of the text, so the label count equals text.length().
            label.setText(this.text.substring(i, i + 1));
            this.letterLabels.add(label);
            this.stage.addActor(label);
            this.letterPositions.add(new Position());
        }
    }
    
    public final void playLostAnimation() {
        GameContext.sound.play(SoundEffect.LEVEL_LOST);
        LostAnimation.tweenManager.killAll();
        for(int i = 0; i < this.text.length(); ++i) {
            this.letterLabels.get(i).setVisible(true);
        }
        // Letters are spaced 40 px apart and centred in 1024; five letters give startX = (1024 -
        // 160) / 2 = 432, with the last one at 592.
        final float startX = (1024.0f - (this.text.length() - 1) * 40.0f) / 2.0f;
        for(int j = 0; j < this.text.length(); ++j) {
            this.letterPositions.get(j).setX(startX + j * 40.0f);
            this.letterPositions.get(j).setY(800.0f);
            // Duration grows by letter: letter 0 takes 0.3 s and letter 7 takes 1.3 s, so later
            // letters land later.
            Tween.to(this.letterPositions.get(j), 2, j / 7.0f + 0.3f).target(450.0f).ease(Bounce.OUT).start(LostAnimation.tweenManager);
        }
        this.fade.setX(0.0f);
        // Fade rises 0 to 1 in 1 s, then yoyos back to 0, and LettersHiddenCallback runs after 2
        // s.
        Tween.to(this.fade, 1, 1.0f).target(1.0f).repeatYoyo(1, 0.0f).ease(Cubic.OUT).start(LostAnimation.tweenManager).setCallback(new LettersHiddenCallback(this));
    }
    
    public final void hideLabels() {
        LostAnimation.tweenManager.killAll();
        for(int i = 0; i < this.text.length(); ++i) {
            this.letterLabels.get(i).setVisible(false);
        }
    }
    
    public final void renderLetters(final float dt) {
        Gdx.gl.glEnable(GL10.GL_BLEND);
        this.shapeRenderer.begin(ShapeType.Filled);
        // The overlay alpha is half the fade, so it reaches at most 0.5.
        this.shapeRenderer.setColor(0.0f, 0.0f, 0.0f, this.fade.getX() / 2.0f);
        this.shapeRenderer.rect(-WorldUnits.padding, -WorldUnits.halfBaseHeight, 1024.0f, 768.0f);
        this.shapeRenderer.end();
        Gdx.gl.glDisable(GL10.GL_BLEND);
        for(int i = 0; i < this.text.length(); ++i) {
            this.letterLabels.get(i).setX(this.letterPositions.get(i).getX());
            this.letterLabels.get(i).setY(this.letterPositions.get(i).getY());
            // Letter alpha follows the same fade as the overlay.
            this.letterLabels.get(i).getColor().a = this.fade.getX();
        }
        LostAnimation.tweenManager.update(dt);
    }
}
