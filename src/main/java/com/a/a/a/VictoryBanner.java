/*
 * showResult picks one of two regions from the main atlas, plays the victory track, and starts a
 * timeline that flickers and then fades a Position's X, which renderFrame uses as the draw alpha.
 * The main atlas must already be loaded when the constructor runs. Tweens and the delayed callback
 * only advance while renderFrame keeps being called.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.a.a.GameContext;
import com.a.a.MusicTrack;
import com.a.a.Position;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Banner that fades a result image in and out after a level is won, then runs VictoryTweenCallback.
 */
public final class VictoryBanner {
	private final SpriteBatch batch;
	private Position progress = new Position();
	/**
	 * Static, so killAll in any instance also cancels tweens and pending callbacks started by
	 * every other instance.
	 */
	private static TweenManager tweenManager = new TweenManager();
	private final TextureRegion successRegion;
	private final TextureRegion awesomeRegion;
	private TextureRegion currentRegion;
	private final float successX;
	private final float awesomeX;
	private float currentX;
	private float currentY;

	public VictoryBanner (Stage stage) {
		batch = stage.getSpriteBatch();
		
		TextureAtlas mainAtlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		successRegion = mainAtlas.findRegion("success");
		awesomeRegion = mainAtlas.findRegion("awesomeFirstTry");

		// Centres each region in a 1024-wide layout.
		successX = (1024f - successRegion.getRegionWidth()) / 2f;
		awesomeX = (1024f - awesomeRegion.getRegionWidth()) / 2f;
		
		currentRegion = successRegion;
		currentX = successX;
		currentY = 300;
	}

	public final void showResult (boolean hadAce) {
		
		if (!hadAce) {
			currentRegion = successRegion;
			currentX = successX;
			currentY = 300;
		} else {
			currentRegion = awesomeRegion;
			currentX = awesomeX;
			currentY = 300;
		}
		
		GameContext.music.play(MusicTrack.LEVEL_VICTORY);
		
		tweenManager.killAll();
		
		progress.setX(0);		
		// Nine 0.1-s plays that alternate direction end at full opacity after 0.9 s; with the
		// 0.5-s pause and the 0.5-s fade, the image is gone after 1.9 s.
		Tween flash = Tween.to(progress, 1, 0.1f).target(1).repeatYoyo(8, 0).ease(Cubic.IN);
		Tween fadeOut = Tween.to(progress, 1, 0.5f).target(0).ease(Cubic.OUT);
		
		Timeline.createSequence()
				.push(flash)
				.pushPause(0.5f)
				.push(fadeOut)
				.start(tweenManager);
		
		// Fires 5 s after showResult regardless of the timeline, so the banner stays invisible for
		// about 3 s before the callback runs.
		Tween.call(new VictoryTweenCallback()).delay(5f).start(tweenManager);
	}

	public final void renderFrame (float delta) {
		batch.begin();
		batch.setColor(1, 1, 1, progress.getX());
		batch.draw(currentRegion, currentX, currentY);
		batch.end();
		// Restores opaque white, so later draws with this batch are not faded.
		batch.setColor(1, 1, 1, 1);
		
		tweenManager.update(delta);
	}
	

}
