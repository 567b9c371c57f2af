/*
 * Plays a prize reward animation on a 1024x768 screen. The animation has a spinning, growing,
 * fading glow over a gradient, a particle explosion, a prize image that fades in and bobs, and
 * three firework effects relaunched at random spots. startGlow cancels every tween on the static
 * manager and picks the prize image, so it must run before launchPrize. Otherwise launchPrize's
 * tweens would be killed, and it would centre the wrong image. Both draw and renderGlow end the
 * shared GameContext batch, draw with their own batch or shape renderer, and begin it again.
 * renderGlow also advances the tweens that drive every animated value.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.a.a.UserProfile;
import com.a.a.Reward;
import com.a.a.SoundEffect;

public final class PrizeRewardFx {
	/**
	 * This caps the relaunches made in draw across all three firework effects together, on top of
	 * the three launches in launchPrize.
	 */
	private static final int MAX_BURSTS = 9;
	
	private final SpriteBatch batch;
	private final ShapeRenderer shapes;
	/**
	 * rotation, scale and alpha each keep their animated value in X, set by startGlow's tweens and
	 * read by renderGlow.
	 */
	private com.a.a.Position rotation = new com.a.a.Position();
	private com.a.a.Position scale = new com.a.a.Position();
	private com.a.a.Position alpha = new com.a.a.Position();
	private Vector2 glowPos = new Vector2(0, 0);
	private com.a.a.Position sparkPos = new com.a.a.Position();
	/**
	 * The manager is static, so all instances share it, and killAll in startGlow cancels tweens
	 * started by any instance.
	 */
	private static TweenManager tweenManager = new TweenManager();
	private int slotRows = 6;
	private int slotColumns = 8;
	private Array <com.a.a.Position> sparks = new Array <com.a.a.Position>();
	private TextureRegion glowRegion = null;
	private ParticleEffect explosion;
	private ParticleEffect fireworks1;
	private ParticleEffect fireworks2;
	private ParticleEffect fireworks3;
	private static TextureRegion coinRegion;
	/**
	 * Only slots 0 to 5 are filled. Being static, these arrays are refilled by every new
	 * instance's setup.
	 */
	private static TextureRegion trophyRegions[] = new TextureRegion[16];
	private static TextureRegion pieceRegions[] = new TextureRegion[16];
	/**
	 * The image drawn as the prize; it is reset to the coin image by startGlow and replaced when a
	 * trophy or piece is found.
	 */
	private TextureRegion prizeRegion;
	private com.a.a.Position prizePos = new com.a.a.Position();
	/**
	 * The prize's opacity is kept in X and tweened from 0 to 1 by launchPrize.
	 */
	private com.a.a.Position prizeAlpha = new com.a.a.Position();
	
	/**
	 * A scratch colour array taken from fireworks1's tint. Its first three entries are overwritten
	 * with random values and then cloned into an emitter, so no two effects share one array.
	 */
	private float tintColors[];
	private int burstCount;
	
	/**
	 * Screen-space point the prize is placed from, set by setTargetPosition and read only in
	 * launchPrize.
	 */
	private float targetX = 100;
	private float targetY = 100;
	
	public PrizeRewardFx(Stage stage) {
		this.batch = stage.getSpriteBatch();
		this.shapes = com.a.a.GameContext.shapeRenderer;
		setup();
	}
		
	private void setup() {
		// The atlas must already be loaded in the asset manager, since get looks it up without
		// loading it.
		TextureAtlas atlas = com.a.a.GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		glowRegion = atlas.findRegion("resplandor");
		explosion = new ParticleEffect();
		explosion.load(Gdx.files.internal("data/particles/ballexplosionforchest"), Gdx.files.internal("data/particles"));
		explosion.start();
		explosion.setPosition(0, 0);
		// Add in-flight sparks
		for (int i = 0; i < slotRows*slotColumns; i++) sparks.add(new com.a.a.Position());
		
		coinRegion = atlas.findRegion("monedasCofrePeque");
		trophyRegions[0] = atlas.findRegion("trofeoPequeCohete");
		trophyRegions[1] = atlas.findRegion("trofeoPequeCopa");
		trophyRegions[2] = atlas.findRegion("trofeoPequeCopo");
		trophyRegions[3] = atlas.findRegion("trofeoPequeMedalla");
		trophyRegions[4] = atlas.findRegion("trofeoPequeNinja");
		trophyRegions[5] = atlas.findRegion("trofeoPequePlaca");
		
		pieceRegions[0] = atlas.findRegion("EstrellaGrande");
		pieceRegions[1] = atlas.findRegion("plataformaPieza");
		pieceRegions[2] = atlas.findRegion("tamborGrande");
		pieceRegions[3] = atlas.findRegion("chimeneaGrande");
		pieceRegions[4] = atlas.findRegion("esferaCristalGrande");
		pieceRegions[5] = atlas.findRegion("BaseMaqGrande");
		
		pieceRegions[6] = atlas.findRegion("pegaPeque");
		pieceRegions[7] = atlas.findRegion("polvoArcoirisPeque");
		pieceRegions[8] = atlas.findRegion("chiclePeque");
		pieceRegions[9] = atlas.findRegion("AguaEstrellaPeque");
		pieceRegions[10] = atlas.findRegion("tuercasPeque");
		pieceRegions[11] = atlas.findRegion("engranajePeque");
		pieceRegions[12] = atlas.findRegion("resortesPeque");
		pieceRegions[13] = atlas.findRegion("tornillosPeque");
		pieceRegions[14] = atlas.findRegion("EsenciaNubesPeque");
		pieceRegions[15] = atlas.findRegion("coloresPeque");
		
		prizeRegion = coinRegion;

		fireworks1 = new ParticleEffect();
		fireworks1.load(Gdx.files.internal("data/particles/fireworks3"), Gdx.files.internal("data/particles"));
		fireworks1.start();
		// x falls in 0 to 1024 and y in 600 to 700, near the top of the screen.
		fireworks1.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
		// fireworks1 keeps its tint from file, and the clone serves as the template for the other
		// two effects' colours.
		tintColors = fireworks1.getEmitters().get(0).getTint().getColors().clone();
		
		fireworks2 = new ParticleEffect();
		fireworks2.load(Gdx.files.internal("data/particles/fireworks3"), Gdx.files.internal("data/particles"));
		fireworks2.start();
		fireworks2.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
		// Each channel is 0.3 + 0.7 * r with r in 0 to 1, so it lies between 0.3 and 1.0; for
		// example r = 0.5 gives 0.65. This keeps the colours from turning too dark.
		tintColors[0] = 0.3f+0.7f*MathUtils.random();
		tintColors[1] = 0.3f+0.7f*MathUtils.random();
		tintColors[2] = 0.3f+0.7f*MathUtils.random();
		fireworks2.getEmitters().get(0).getTint().setColors(tintColors.clone());
		
		fireworks3 = new ParticleEffect();
		fireworks3.load(Gdx.files.internal("data/particles/fireworks3"), Gdx.files.internal("data/particles"));
		fireworks3.start();
		fireworks3.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
		tintColors[0] = 0.3f+0.7f*MathUtils.random();
		tintColors[1] = 0.3f+0.7f*MathUtils.random();
		tintColors[2] = 0.3f+0.7f*MathUtils.random();
		fireworks3.getEmitters().get(0).getTint().setColors(tintColors.clone());
	}
		
	public void setTargetPosition(float x, float y) {
		// Maps scene coordinates centred on zero to 1024x768. For example, x = baseWidth/4 gives
		// 0.75 * 1024 = 768.
		targetX = com.a.a.WorldUnits.toScreenX(x);
		// The new target takes effect only on the next launchPrize call, which reads targetX and
		// targetY.
		targetY = com.a.a.WorldUnits.toScreenY(y);
	}
	
	public void launchPrize(Vector2 sceneCoordinates) {
		Vector2 screenCoordinates = new Vector2(sceneCoordinates);
		screenCoordinates.x = com.a.a.WorldUnits.toScreenX(sceneCoordinates.x);
		screenCoordinates.y = com.a.a.WorldUnits.toScreenY(sceneCoordinates.y);
		// The explosion is reloaded from file before it is placed and started at the converted
		// screen point.
		explosion.dispose();
		explosion.load(Gdx.files.internal("data/particles/ballexplosionforchest"), Gdx.files.internal("data/particles"));
		explosion.setPosition(screenCoordinates.x, screenCoordinates.y);
		explosion.start();
		// Setup in-flight sparks
		sparkPos.setX(screenCoordinates.x);
		sparkPos.setY(screenCoordinates.y);
		Tween.to(sparkPos, 1, 2.5f).target(screenCoordinates.x + 100f ).ease(Linear.INOUT).start(tweenManager);
		// These lines centre the prize image on the target, then shift it 30 left and 20 up. With
		// a 64x64 region and a target of (100, 100), x = 100 - 32 - 30 = 38 and y = 100 - 32 + 20
		// = 88. The halving is integer division.
		prizePos.setX(targetX - (prizeRegion.getRegionWidth()/2) - 30f);
		prizePos.setY(targetY - (prizeRegion.getRegionHeight()/2) + 20f);
		// Both targets are taken from the starting Y. After the 1 s delay, the prize rises 200
		// above it. It then swings between 200 and 160 above it, eight 1.2 s legs in all from
		// repeatYoyo(7, 0).
		Tween rise = Tween.to(prizePos, 2, 1.0f).target(prizePos.getY() + 200f ).ease(Quad.OUT);
		Tween fall = Tween.to(prizePos, 2, 1.2f).target(prizePos.getY() + 160f ).ease(Quad.INOUT).repeatYoyo(7, 0);
		Timeline.createSequence().delay(1.0f).push(rise).push(fall).start(tweenManager);
		prizeAlpha.setX(0);
		// The fade-in uses the same 1.0 s delay as the rise, so the prize appears as it starts to
		// move.
		Tween.to(prizeAlpha, 1, 0.3f).target(1).delay(1.0f).ease(Linear.INOUT).start(tweenManager);
		Gdx.app.log("WINFX", "Prize delay: 1.0");
		// Resetting the counter lets draw relaunch the fireworks up to MAX_BURSTS more times.
		burstCount = 0;
		fireworks1.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
		fireworks1.start();
		fireworks2.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
		// The top speed is randomised: 270 to 370 here, and 270 to 770 for fireworks3.
		fireworks2.getEmitters().get(0).getVelocity().setHighMax(270 + 100*MathUtils.random());
		tintColors[0] = 0.3f+0.7f*MathUtils.random();
		tintColors[1] = 0.3f+0.7f*MathUtils.random();
		tintColors[2] = 0.3f+0.7f*MathUtils.random();
		fireworks2.getEmitters().get(0).getTint().setColors(tintColors.clone());
		fireworks2.start();
		fireworks3.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
		fireworks3.getEmitters().get(0).getVelocity().setHighMax(270 + 500f * MathUtils.random());
		tintColors[0] = 0.3f+0.7f*MathUtils.random();
		tintColors[1] = 0.3f+0.7f*MathUtils.random();
		tintColors[2] = 0.3f+0.7f*MathUtils.random();
		fireworks3.getEmitters().get(0).getTint().setColors(tintColors.clone());
		fireworks3.start();
		com.a.a.GameContext.sound.play(SoundEffect.FIREWORKS);
	}
	
	public void startGlow(Vector2 sceneCoordinates) {
		// Cancels every tween on the shared manager, including any prize animation from an earlier
		// launchPrize.
		tweenManager.killAll();
		Vector2 screenCoordinates = new Vector2(sceneCoordinates);
		screenCoordinates.x = com.a.a.WorldUnits.toScreenX(sceneCoordinates.x);
		screenCoordinates.y = com.a.a.WorldUnits.toScreenY(sceneCoordinates.y);
		glowPos.set(screenCoordinates);
		// Offsetting by half the region centres the glow on the point; renderGlow rotates and
		// scales it about that centre.
		glowPos.x -= (glowRegion.getRegionWidth()/2f);
		glowPos.y -= (glowRegion.getRegionHeight()/2f);
		rotation.setX(0);
		// Over 2.5 s the glow turns twice (720 degrees), grows from 0.4 to 2 times its size, and
		// fades from 1 to 0.
		Tween.to(rotation, 1, 2.5f).target(360 * 2).ease(Linear.INOUT).start(tweenManager);
		scale.setX(0.4f);
		Tween.to(scale, 1, 2.5f).target(2).ease(Linear.INOUT).start(tweenManager);
		alpha.setX(1);
		Tween.to(alpha, 1, 2.5f).target(0f).ease(Linear.INOUT).start(tweenManager);
		prizeRegion = coinRegion;
		UserProfile tracker = com.a.a.GameContext.users.getCurrent();
		// With no current profile the default profile is used; if that is also null, the prize
		// stays the coin.
		if(tracker == null) tracker = com.a.a.ProfileManager.getDefaultProfile();
		if(tracker!=null) {
			boolean hasTrophy = tracker.hasMessage(Reward.TROPHY_1) ||
								tracker.hasMessage(Reward.TROPHY_2) ||
								tracker.hasMessage(Reward.TROPHY_3) ||
								tracker.hasMessage(Reward.TROPHY_4) ||
								tracker.hasMessage(Reward.TROPHY_5) ||
								tracker.hasMessage(Reward.TROPHY_6);
			if(hasTrophy) {
				Gdx.app.log("WINFX", "Has trophy"); //$NON-NLS-1$ //$NON-NLS-2$
				int trophyIndex = 0;  
				// The first trophy message found, checked from 1 to 6, picks image 0 to 5 and is
				// cancelled, so each call uses up at most one trophy.
				if( tracker.hasMessage(Reward.TROPHY_1)) {
					trophyIndex = 0;
					tracker.cancelMessage(Reward.TROPHY_1);
				} else if( tracker.hasMessage(Reward.TROPHY_2)) {
					trophyIndex = 1;
					tracker.cancelMessage(Reward.TROPHY_2);
				} else if( tracker.hasMessage(Reward.TROPHY_3)) {
					trophyIndex = 2;
					tracker.cancelMessage(Reward.TROPHY_3);
				} else if( tracker.hasMessage(Reward.TROPHY_4)) {
					trophyIndex = 3;
					tracker.cancelMessage(Reward.TROPHY_4);
				} else if( tracker.hasMessage(Reward.TROPHY_5)) {
					trophyIndex = 4;
					tracker.cancelMessage(Reward.TROPHY_5);
				} else if( tracker.hasMessage(Reward.TROPHY_6)) {
					trophyIndex = 5;
					tracker.cancelMessage(Reward.TROPHY_6);
				}
				prizeRegion = trophyRegions[trophyIndex];
			} else {
				Reward reward = VictoryScreen.currentReward();
				Gdx.app.log("WINFX", "Got prize "+reward); //$NON-NLS-1$ //$NON-NLS-2$
				if(reward != Reward.COINS) {
					// Any reward other than COINS maps by its offset from PIECE_1, so PIECE_1
					// gives 0. The offset must be within 0 to 15 to index the array.
					prizeRegion = pieceRegions[reward.ordinal() - Reward.PIECE_1.ordinal()];
				}
			}
		}
	}
	
	/**
	 * Must be called while GameContext.batch is active. It is ended here and begun again at the
	 * end, because only one batch may be drawing at a time.
	 */
	public void draw(float delta) {
		com.a.a.GameContext.batch.end();
		batch.begin();
		// The explosion is drawn in its current state first and then advanced by delta for the
		// next frame.
		explosion.draw(batch);
		batch.end();
		explosion.update(delta);
		// Until the fade-in tween starts after its 1 s delay, the opacity is 0 and the prize is
		// not drawn.
		if(prizeAlpha.getX() > 0.05f) {
			batch.begin();
			batch.setColor(1f, 1f, 1f, prizeAlpha.getX()); 
			batch.draw(prizeRegion, prizePos.getX(), prizePos.getY());
			// White is restored so later draws on this batch are not left semi-transparent.
			batch.setColor(1f, 1f, 1f, 1f);
			batch.end();
		}
		{	// fireworks 1
			Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batch.enableBlending();
			batch.begin(); 
			// Turning additive off keeps the emitter from switching the batch's blend function
			// while it draws, so the two passes below control blending.
			fireworks1.getEmitters().get(0).setAdditive(false);
			// The first pass adds no colour and darkens what is behind by each particle's alpha.
			// The second adds the particle colour scaled by alpha, so the particles stay visible
			// over bright backgrounds.
			batch.setBlendFunction(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);		// Paint layer #1
			fireworks1.draw(batch);
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);		// Paint layer #2
			fireworks1.draw(batch);
			batch.end();
			// The default alpha blending is restored for later users of this batch.
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			fireworks1.update(delta); 
		}
		{	// fireworks 2
			// Same two-pass drawing as fireworks 1.
			Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batch.enableBlending();
			batch.begin(); 
			fireworks2.getEmitters().get(0).setAdditive(false);
			batch.setBlendFunction(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);		// Paint layer #1
			fireworks2.draw(batch);
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);		// Paint layer #2
			fireworks2.draw(batch);
			batch.end();
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			fireworks2.update(delta); 
		}
		{	// fireworks 3
			Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batch.enableBlending();
			batch.begin(); 
			fireworks3.getEmitters().get(0).setAdditive(false);
			batch.setBlendFunction(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);		// Paint layer #1
			fireworks3.draw(batch);
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);		// Paint layer #2
			fireworks3.draw(batch);
			batch.end();
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			fireworks3.update(delta); 
		}
		// burstCount is shared by all three effects. Once it reaches 9, a finished effect stays
		// idle until launchPrize resets the counter.
		if(fireworks1.isComplete() && (burstCount<MAX_BURSTS)) {
			fireworks1.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
			fireworks1.start(); 
			com.a.a.GameContext.sound.play(SoundEffect.FIREWORKS);
			burstCount++;
		}
		if(fireworks2.isComplete() && (burstCount<MAX_BURSTS)) {
			fireworks2.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
			fireworks2.getEmitters().get(0).getVelocity().setHighMax(270 + 100*MathUtils.random());
			tintColors[0] = 0.3f+0.7f*MathUtils.random();
			tintColors[1] = 0.3f+0.7f*MathUtils.random();
			tintColors[2] = 0.3f+0.7f*MathUtils.random();
			fireworks2.getEmitters().get(0).getTint().setColors(tintColors.clone());
			fireworks2.start(); 
			com.a.a.GameContext.sound.play(SoundEffect.FIREWORKS);
			burstCount++;
		}
		if(fireworks3.isComplete() && (burstCount<MAX_BURSTS)) {
			fireworks3.setPosition((float)Math.random()*1024f, 600f + 100f*MathUtils.random());
			fireworks3.getEmitters().get(0).getVelocity().setHighMax(270 + 500f * MathUtils.random());
			tintColors[0] = 0.3f+0.7f*MathUtils.random();
			tintColors[1] = 0.3f+0.7f*MathUtils.random();
			tintColors[2] = 0.3f+0.7f*MathUtils.random();
			fireworks3.getEmitters().get(0).getTint().setColors(tintColors.clone());
			fireworks3.start(); 
			com.a.a.GameContext.sound.play(SoundEffect.FIREWORKS);
			burstCount++;
		}
		// Reopens the shared batch, so the caller finds it active as it was on entry.
		com.a.a.GameContext.batch.begin();
	}
	
	public void renderGlow(float delta) {
		// Returning here also skips the tween update at the end, so no tween advances on such
		// frames.
		if(glowRegion==null) return;
		com.a.a.GameContext.batch.end();
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The two bottom corners are opaque black and the two top corners are transparent. The
		// rectangle therefore shades from black at the bottom to clear at the top, behind the
		// glow.
		Color top = new Color(0f, 0f, 1f, 0f);
		Color bottom = new Color(0f, 0f, 0f, 1f); 
		shapes.begin(ShapeType.Filled);
		shapes.setColor(0f, 0f, 0f, 1f);
		shapes.rect(-com.a.a.WorldUnits.halfScaledWidth, -com.a.a.WorldUnits.halfBaseHeight, com.a.a.WorldUnits.scaledWidth, com.a.a.WorldUnits.baseHeight, bottom, bottom, top, top);
		shapes.end();
		batch.begin();
		batch.setColor(1f, 1f, 1f, alpha.getX()); 
		// The glow is drawn with its origin at the region's centre, so the tweened scale and
		// rotation act about the glow's midpoint.
		batch.draw(glowRegion, glowPos.x, glowPos.y, glowRegion.getRegionWidth()/2f, glowRegion.getRegionHeight()/2f, glowRegion.getRegionWidth(), glowRegion.getRegionHeight(), scale.getX(), scale.getX(), rotation.getX());
		batch.end();
		batch.setColor(1f, 1f, 1f, 1f);
		com.a.a.GameContext.batch.begin();
		// Every tween on the shared manager advances here, including launchPrize's prize
		// animation, so those values change only on frames where renderGlow runs.
		tweenManager.update(delta);
	}

}
