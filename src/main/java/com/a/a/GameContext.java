/*
 * Global static holder for the game's shared services, rendering objects and session flags, plus
 * helpers that act on them. init must run first: it creates the asset loader, batches, scene
 * manager, audio players and profile manager, registers the tween accessor for Position, sets
 * blending and loads the profiles, and most other methods dereference those fields. Display
 * helpers size cameras and stages, storage and skin helpers resolve paths and cache skins, and the
 * remaining methods update the current user profile and save it.
 */
package com.a.a;

import aurelienribon.tweenengine.Tween;

import com.a.a.a.Toolbar;
import com.game.engine.EffectManager;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ArrayMap;

import java.io.File;

public class GameContext {
	public static SceneManager game;
	public static AssetLoader assets;
	public static ProfileManager users;
	public static SpriteBatch batch;
	public static SpriteBatch overlayBatch;
	public static ShapeRenderer shapeRenderer;
	public static MusicPlayer music;
	public static SoundPlayer sound;
	public static ListenerRegistry platform = new ListenerRegistry();
	public static PhysicalWorld level = null;
	public static EffectManager effects = new EffectManager();
	public static boolean initialized = false;
	/**
	 * Cache of skins keyed by SkinStyle, filled lazily by getSkin.
	 */
	private static ArrayMap skins = new ArrayMap();
	public static boolean bossHit = false;
	public static Entity bossHitEntity = null;
	public static Toolbar toolbar = null;
	public static boolean quitScreenClosed = true;
	private static boolean hintsHidden = false;
	/**
	 * Volumes captured by pauseGame and restored by resumeGame; both start at full volume.
	 */
	private static float savedMusicVolume = 1.0f;
	private static float savedSoundVolume = 1.0f;

	public static void init(ScreenHost host) {
		assets = new AssetLoader();

		Tween.registerAccessor(Position.class, new PositionTweenAccessor());

		batch = new SpriteBatch();
		overlayBatch = new SpriteBatch();
		
		shapeRenderer = new ShapeRenderer();

		game = new SceneManager(host);
		
		sound = new SoundPlayer();
		music = new MusicPlayer();

		users = new ProfileManager();
		
		users.ensureDefaultProfile();
		
		// Standard alpha blending: the output is src times alpha plus dst times one minus alpha.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		Texture.setEnforcePotImages(false);
		
		users.load();
	}
	
	public static void fitCamera(OrthographicCamera camera, int width, int height) {
		// The camera is always 30 world units high and 30 times the ratio wide; for example,
		// 1280x720 gives a ratio of 1.778 and a width of about 53.3. A fullscreen desktop uses the
		// display mode's ratio instead of the size passed in.
		float ratio = (float)width / (float)height;
		if (Gdx.app.getType() != ApplicationType.Android && Gdx.graphics.isFullscreen()) {
			ratio = (float)Gdx.graphics.getDesktopDisplayMode().width / (float)Gdx.graphics.getDesktopDisplayMode().height;
		}
		camera.setToOrtho(false, 30.0f * ratio, 30.0f);
		// Centring on the origin makes the visible y range -15 to 15 and the x range plus or minus
		// 15 times the ratio.
		camera.position.set(0, 0, 0);
	}
	
	public static void fitStage(Stage stage, int width, int height) {
		if (Gdx.app.getType() != ApplicationType.Android && Gdx.graphics.isFullscreen()) {
			float w = width;
			float h = height;
			float x = 0;
			float y = 0;
			float screenWidth = Gdx.graphics.getDesktopDisplayMode().width;
			float screenHeight = Gdx.graphics.getDesktopDisplayMode().height;
			float ratio = screenHeight / screenWidth;
			float viewRatio = h / w;
			// grow the viewport along one axis so it matches the screen's aspect ratio, centred
			if (ratio < viewRatio) {
				float dw = screenWidth - (w * (screenHeight / h));
				dw *= (h / screenHeight);
				w += dw;
				x = dw / 2;
			} else {
				float dh = screenHeight - (h * (screenWidth / w));
				dh *= (w / screenWidth);
				h += dh;
				y = dh / 2;
			}
			float cx = w / 2;
			float cy = h / 2;
			stage.setViewport(w,h,false);
			stage.getCamera().position.set(cx, cy, 0);
			stage.getCamera().viewportWidth = w;
			stage.getCamera().viewportHeight = h;
			stage.getCamera().translate(-x, -y, 0);
		} else {
			// Windowed or on Android, a fixed 1024x768 virtual size keeps its aspect ratio, and
			// the camera is shifted by the gutters.
			stage.setViewport(1024.0f,
								768.0f, true);
			stage.getCamera().translate(-stage.getGutterWidth(),
								-stage.getGutterHeight(), 0);
		}
	}
	
	public static void disposeAll() {
		music.dispose();
		sound.dispose();
		batch.dispose();
		overlayBatch.dispose();
	}
	
	/**
	 * Desktop paths end with a separator inside a .quamefen/10 folder under an OS-specific base;
	 * on Linux, for example, the path is user.home followed by /.quamefen/10/.
	 */
	public static String getStoragePath() {
		String ret = "";
		switch (Gdx.app.getType()) {
		case Android:
			if(Gdx.files.isLocalStorageAvailable()) {
				ret = Gdx.files.getLocalStoragePath();
			} else {
				ret = Gdx.files.getLocalStoragePath();
			}
			break;
		case Desktop:
			String OS = (System.getProperty("os.name")).toUpperCase();
			if(OS.contains("WIN")) {
				ret =  System.getenv("APPDATA");
			} else if(OS.contains("MAC")) {
				ret = System.getProperty("user.home") + "/Library/Application Support";
			} else if(OS.contains("NUX")) {
				ret =  System.getProperty("user.home");
			} else {
				ret =  System.getProperty("user.dir");
			}
			
			ret += File.separator + ".quamefen" + File.separator + "10" + File.separator;
			break;
		default:
			ret = Gdx.files.getExternalStoragePath();
			break;
		};
		return ret;
	}
	
	/**
	 * Each skin is built once, from data/skins/<name>.json and the main texture atlas, which must
	 * already be loaded. All of its fonts get linear filtering so they scale smoothly.
	 */
	public static Skin getSkin(SkinStyle style) {
		String name = style.getSkinName();
		Skin styleSkin = (Skin) skins.get(style);
		if (styleSkin == null) {
			assert assets.isLoaded("textures-main/pack.atlas");
			Gdx.app.log("STYLES", "Creating style " + name);
			TextureAtlas atlas = assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
			styleSkin = new Skin(Gdx.files.internal("data/skins/" + name + ".json"), atlas);
			for (BitmapFont fnt : styleSkin.getAll(BitmapFont.class).values()) {
			    fnt.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			skins.put(style, styleSkin);
		}
		return styleSkin;
	}
	
	public static LabelStyle getLabelStyle(SkinStyle style) {
		return getSkin(style).get(LabelStyle.class);
	}

	public static void setSoundVolume(float volume) {
		sound.setVolume(volume);
		if (users.getCurrent() != null)
			users.getCurrent().speedFactor = volume;
	}
	
	public static void setMusicVolume(float volume) {
		music.setVolume(volume);
		if (users.getCurrent() != null)
			users.getCurrent().multiplier = volume;
	}
	
	public static void enableHints() {
		hintsHidden = false;
	}
	
	public static void disableHints() {
		hintsHidden = true;
	}
	
	public static boolean hintsHidden() {
		return hintsHidden;
	}
	public static void playSoundTest(){
		sound.play(SoundEffect.SOUND_TEST);
	}

	public static boolean isWindowed() {
		return !Gdx.graphics.isFullscreen();
	}
	
	/**
	 * The choice is saved to the current profile even when the display mode cannot change or is
	 * already windowed.
	 */
	public static void setWindowed() {
		if (users.getCurrent() != null) {
			Gdx.app.log("GAMEHUB", "Storing windowed choice for current user");
			users.getCurrent().debug = false;
			users.save();
		}
		if (!Gdx.graphics.supportsDisplayModeChange()) {
			return;
		}
		if (!Gdx.graphics.isFullscreen()) {
			return;
		}
		Gdx.graphics.setDisplayMode(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
	}
	
	/**
	 * As in setWindowed, the profile is saved before the capability and state checks.
	 */
	public static void setFullscreen() {
		if (users.getCurrent() != null) {
			Gdx.app.log("GAMEHUB", "Storing fullscreen choice for current user");
			users.getCurrent().debug = true;
			users.save();
		}
		if (!Gdx.graphics.supportsDisplayModeChange()) {
			return;
		}
		if (Gdx.graphics.isFullscreen()) {
			return;
		}
		Gdx.graphics.setDisplayMode(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	public static void closeGame() {
		Gdx.app.log("GAMEHUB", "Request to GameHub to definitively close the game");
		Gdx.app.exit();
	}
	
	public static void addPoint() {
		addCoinsAndSave(1);
	}
	
	/**
	 * Unlike addCoinsAndSave, this neither saves the profile nor refreshes the toolbar.
	 */
	public static void addCoins(int num) {
		if (GameContext.users.getCurrent() == null) {
			Gdx.app.log("GAMEHUB", "But user is null!!!");
			return;
		}
		GameContext.users.getCurrent().limit += num;
	}
	
	public static void addCoinsAndSave(int num) {
		Gdx.app.log("GAMEHUB", "Adding " + num + " to user");
		if (GameContext.users.getCurrent() == null) {
			Gdx.app.log("GAMEHUB", "But user is null!!!");
			return;
		}
		GameContext.users.getCurrent().limit += num;
		GameContext.users.save();
		
		if (toolbar != null) {
			toolbar.refreshLabels();
			Gdx.app.log("GAMEHUB", "updatePlayerData() was called");
		}
	}
	
	public static void setBossHit(Entity other) {
		bossHit = true;
		bossHitEntity = other;
	}
	
	/**
	 * A profile whose saved scene is ISLAND_1 goes straight to its saved level through goToLevel;
	 * any other saved scene index is mapped back to a SceneId by ordinal. With assertions off, a
	 * missing profile makes the method return.
	 */
	public static void loadUser(String userId) {
		Gdx.app.log("GAMEHUB", "We are going to play as user " + userId);
		users.activate(userId);
		
		assert users.getCurrent() != null;
		
		if (users.getCurrent() == null) {
			return;
		}
		
		if (users.getCurrent().scene == SceneId.ISLAND_1.ordinal()) {
			game.goToLevel(users.getCurrent().startValue, users.getCurrent().defaultLevel);
		} else {
			game.changeScene(SceneId.values()[users.getCurrent().scene]);
		}
	}
	
	/**
	 * Volumes are read before being zeroed so that resumeGame can restore them; a second call
	 * before resumeGame records zero as the saved volume.
	 */
	public static void pauseGame() {
		sound.setEnabled(false);
		savedSoundVolume = sound.getVolume();
		sound.setVolume(0);
		savedMusicVolume = music.getVolume();
		music.setVolume(0);
	}
	
	/**
	 * Restores the volumes saved by pauseGame, and re-enables sound only after its volume is back.
	 */
	public static void resumeGame() {
		sound.setVolume(savedSoundVolume);
		sound.setEnabled(true);
		music.setVolume(savedMusicVolume);
		music.resume();
	}
}
