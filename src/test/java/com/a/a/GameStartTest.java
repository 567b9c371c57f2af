package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.a.a.a.DialogAction;
import com.a.a.a.IntroScreen;
import com.a.a.a.LevelScreen;
import com.a.a.a.MapScreen;
import com.a.a.a.MessageOverlay;
import com.a.a.a.QuitScreen;
import com.a.a.a.ScenePreloader;
import com.a.a.a.TutorialOverlay;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.quamefen.DesktopApplication;
import com.quamefen.DesktopRainbowGame;

/**
 * Starts the real game once, on the LWJGL backend, with the classes the desktop launcher uses, and drives its
 * scene changes on the game's thread. Needs a display (Xvfb) and sound (ALSOFT_DRIVERS=null).
 */
public class GameStartTest {
	/**
	 * Static because JUnit makes a new instance per test. Every test shares this one running game,
	 * its profiles and loaded atlases, so test order can change what a test finds.
	 */
	private static DesktopRainbowGame game;
	private static DesktopApplication application;
	/** The screen shown once the main menu is reached. */
	private static Screen menuScreen;

	@BeforeClass
	public static void startGame() throws Exception {
		// Profiles are saved under the home folder: keep the player's own out of the test.
		System.setProperty("user.home", Files.createTempDirectory("rainbow-home").toString());
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.useGL20 = true;
		config.width = 1024;
		config.height = 768;
		// The LWJGL backend then ends its loop without System.exit, so the JVM lives on. The class
		// teardown can join the loop thread and JUnit can report.
		config.forceExit = false;
		game = new DesktopRainbowGame();
		application = new DesktopApplication(game, config);
		// Splash, then the main menu, which is its own loader: it shows once the main atlas is in.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return currentScene() == SceneId.MAIN_MENU && GameContext.assets.isLoaded(SceneAtlas.MAIN.path)
						&& !GameContext.game.inTransition;
			}
		}, 600);
		// Kept here because later tests change the screen, and the menu check may run after them.
		menuScreen = game.screen;
	}

	@Test
	public void reachesTheMainMenuWithTheProfilesLoaded() throws Exception {
		assertTrue(SceneId.MAIN_MENU.instance instanceof IntroScreen);
		assertSame(SceneId.MAIN_MENU.instance, menuScreen);
		assertNotNull(GameContext.users);
	}

	@Test
	public void aProfileIsSavedAndLoadsBackAfterARestart() throws Exception {
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				assertEquals(UserResult.NONE, GameContext.users.createProfile("Tester"));
				assertEquals(UserResult.DUPLICATED_USER, GameContext.users.createProfile("tester"));
				GameContext.users.activate("Tester");
				GameContext.users.getCurrent().limit = 123;
				GameContext.setMusicVolume(0.25f);
				GameContext.users.save();
				// A point is kept as soon as it is won.
				GameContext.addPoint();
				return null;
			}
		});
		// A fresh manager loading from disk stands for the restart. It runs on the test thread
		// once the job above has returned.
		ProfileManager restarted = new ProfileManager();
		restarted.load();
		assertEquals("Tester", restarted.getCurrent().label);
		// 123 saved, plus the one point added after the save, gives 124. That shows addPoint wrote
		// the profile itself.
		assertEquals(124, restarted.getCurrent().limit);
		// The music volume set before the save comes back as the profile's multiplier.
		assertEquals(0.25f, restarted.getCurrent().multiplier, 0f);
	}

	@Test
	public void aLevelIsLostOutOfBoundsAndWonOnTheChest() throws Exception {
		// An earlier test may have left a scene change running.
		waitFor(TRANSITION_DONE, 300);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				// A level is played by an active player.
				GameContext.users.createProfile("Player");
				GameContext.users.activate("Player");
				GameContext.game.goToLevel(1, 3);
				((LevelScreen) SceneId.ISLAND_1.instance).loadLevel("test-fall.xml");
				return null;
			}
		});
		play();
		// The ball falls out of the world: the level is lost and starts again.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return GameContext.level.getState() != TaskStatus.RUN;
			}
		}, 300);
		assertTrue(GameContext.level.getState() != TaskStatus.SUCCESS);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				((LevelScreen) SceneId.ISLAND_1.instance).loadLevel("test-chest.xml");
				return null;
			}
		});
		play();
		// The ball drops on the chest: the level is won, and the won piece or the victory screen
		// follows.
		waitFor(LEVEL_WON, 300);
	}

	@Test
	public void theToolbarsExitAsksThenLeadsToTheMapOrBackToTheLevel() throws Exception {
		enterLevel("Player", 1, 3, SceneId.ISLAND_1);
		final LevelScreen level = (LevelScreen) SceneId.ISLAND_1.instance;
		final MessageOverlay overlay = (MessageOverlay) read(level, LevelScreen.class, "messageOverlay");
		// A null owner: the field is declared in the overlay's own class.
		final Group panel = (Group) read(overlay, null, "panel");
		// Taken before the first click, to check later that closing the overlay hands the input
		// back to the level.
		final InputProcessor levelInput = Gdx.input.getInputProcessor();
		// Each click is a frame of its own, as a player's are: the overlay's stage is drawn between.
		click(read(GameContext.toolbar, null, "exitButton"));
		assertTrue(overlay.isShowing());
		assertSame(overlay.stage, Gdx.input.getInputProcessor());
		// The other button closes the question and the level goes on.
		click(panel.findActor("back"));
		assertFalse(overlay.isShowing());
		assertSame(levelInput, Gdx.input.getInputProcessor());
		click(read(GameContext.toolbar, null, "exitButton"));
		click(panel.findActor("map"));
		assertFalse(overlay.isShowing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return currentScene() == SceneId.MAP && !GameContext.game.inTransition;
			}
		}, 300);
	}

	/** Makes the player, makes it the active one and goes to the level; returns once the level is ready. */
	private static void enterLevel(final String player, final int island, final int level, final SceneId scene)
			throws Exception {
		waitFor(TRANSITION_DONE, 300);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				// A name made by an earlier test gives DUPLICATED_USER here, which is ignored.
				// Activating the existing profile is enough.
				GameContext.users.createProfile(player);
				GameContext.users.activate(player);
				GameContext.game.goToLevel(island, level);
				return null;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return currentScene() == scene && GameContext.level.getState() == TaskStatus.READY
						&& !GameContext.game.inTransition;
			}
		}, 300);
	}

	/** Clicks the middle of the actor, on the game's thread, through the input processor that has the input. */
	private static void click(final Object actor) throws Exception {
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				Actor target = (Actor) actor;
				// Middle of the actor in its own coordinates, then in stage coordinates, then in
				// screen coordinates with y growing downwards, as touchDown expects.
				Vector2 point = target.localToStageCoordinates(new Vector2(target.getWidth() / 2, target.getHeight() / 2));
				target.getStage().stageToScreenCoordinates(point);
				Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, Buttons.LEFT);
				Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, Buttons.LEFT);
				return null;
			}
		});
	}

	@Test
	public void tutorialOneIsWonWithTheRainbowLayoutItAsksFor() throws Exception {
		// A player who has just made a profile starts on 1-1, whose scene is tutorial 1.
		enterLevel("Newcomer", 1, 1, SceneId.LEVEL_RUN_TUTORIAL_1);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				// The rainbow's ends are picked, carried and dropped where tutorial 1 asks for them.
				Rebounder rainbow = GameContext.level.getMobileEntity(0);
				moveAnchor((CircleBody) rainbow.link.getPairFirst(), -18, 7);
				moveAnchor((CircleBody) rainbow.link.getPairSecond(), -12, 4);
				return null;
			}
		});
		play(SceneId.LEVEL_RUN_TUTORIAL_1);
		// The ball bounces into the chest: the level is won and the scene moves on.
		waitFor(LEVEL_WON, 300);
	}

	@Test
	public void tutorialOneLetsTheRainbowBeMovedAgainAfterALoss() throws Exception {
		enterLevel("Retry", 1, 1, SceneId.LEVEL_RUN_TUTORIAL_1);
		final Object tutorial = SceneId.LEVEL_RUN_TUTORIAL_1.instance;
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				// The tutorial's last step, pressing Play: the ball falls past the rainbow as it
				// was laid out, and the level is lost.
				Object sequencer = read(tutorial, null, "tutorial");
				Field step = sequencer.getClass().getDeclaredField("step");
				step.setAccessible(true);
				step.setInt(sequencer, 7);
				return null;
			}
		});
		play(SceneId.LEVEL_RUN_TUTORIAL_1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// An attempt count of 2 means the loss was counted once and the level was reset
				// for a retry.
				return GameContext.level.getState() == TaskStatus.READY
						&& (Integer) read(tutorial, LevelScreen.class, "attempt") == 2;
			}
		}, 300);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				// A click on a rainbow end picks it up for the retry.
				CircleBody end = (CircleBody) GameContext.level.getMobileEntity(0).link.getPairFirst();
				// Screen y grows downwards, as in the tutorial's own conversion (TutorialSequencer).
				int x = (int) WorldUnits.toScreenX(end.positionX), y = (int) (768 - WorldUnits.toScreenY(end.positionY));
				Gdx.input.getInputProcessor().touchDown(x, y, 0, Buttons.LEFT);
				assertFalse(PhysicalWorld.actorSlot.isEmpty());
				Gdx.input.getInputProcessor().touchDown(x, y, 0, Buttons.LEFT);
				// Leaves the tutorial so the next test does not start inside it.
				GameContext.game.changeScene(SceneId.MAP);
				return null;
			}
		});
	}

	private static void moveAnchor(CircleBody anchor, float x, float y) {
		GameContext.level.selectEntityAt(anchor.positionX, anchor.positionY);
		PhysicalWorld.dragSelected(x, y);
		// Selecting again at the point where the anchor now lies drops it there.
		GameContext.level.selectEntityAt(x, y);
	}

	/** Presses play once the level is ready. */
	private static void play() throws Exception {
		// Without a scene given, the level is taken to run in ISLAND_1.
		play(SceneId.ISLAND_1);
	}

	private static void play(final SceneId scene) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return GameContext.level.getState() == TaskStatus.READY && !GameContext.game.inTransition;
			}
		}, 300);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				((LevelScreen) scene.instance).onPlayPressed();
				// Checked in the same job, before a frame can move the level past RUN.
				assertEquals(TaskStatus.RUN, GameContext.level.getState());
				return null;
			}
		});
	}

	@Test
	public void goToLevelChoosesTheSceneOfTheIslandAndSublevel() throws Exception {
		waitFor(TRANSITION_DONE, 300);
		int[][] levels = { { 2, 21 }, { 3, 25 }, { 4, 7 }, { 6, 6 }, { 7, 1 } };
		// The pairs match levels by index. An island of 7 keeps the scene of the pair before it,
		// so {6, 6} must stay just ahead of {7, 1}.
		SceneId[] expected = { SceneId.LEVEL_RUN_TUTORIAL_5, SceneId.LEVEL_RUN_BOSS_3, SceneId.ISLAND_4,
				SceneId.LEVEL_RUN_TUTORIAL_9, SceneId.LEVEL_RUN_TUTORIAL_9 };
		for (int i = 0; i < levels.length; i++) {
			final int[] level = levels[i];
			// The scene is read in the same job as goToLevel, before any frame can start a
			// transition.
			SceneId scene = onGameThread(new Callable<SceneId>() {
				public SceneId call() throws Exception {
					GameContext.game.goToLevel(level[0], level[1]);
					return currentScene();
				}
			});
			// An island outside 1 to 6 leaves the scene as it was.
			assertEquals(level[0] + "-" + level[1], expected[i], scene);
		}
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				// The next level of the island whose scene runs is loaded into that scene.
				GameContext.game.goToLevel(6, 7);
				// Both calls run in one job, so no frame passes between them. A new world object
				// shows the level was reloaded.
				PhysicalWorld before = GameContext.level;
				GameContext.game.goToLevel(6, 8);
				assertEquals(SceneId.ISLAND_6, currentScene());
				assertNotSame(before, GameContext.level);
				return null;
			}
		});
		assertNotNull(GameContext.level.getMainEntity());
		waitFor(TRANSITION_DONE, 300);
	}

	@Test
	public void aSceneWhoseAtlasIsNotLoadedGoesThroughThePreloader() throws Exception {
		waitFor(TRANSITION_DONE, 300);
		// Holds only while no earlier test has visited STORY, since loaded atlases stay in the
		// shared game.
		assertFalse(GameContext.assets.isLoaded(SceneAtlas.STORY.path));
		onGameThread(new Callable<SceneId>() {
			public SceneId call() throws Exception {
				GameContext.game.changeScene(SceneId.STORY);
				// Checked in the same job as changeScene: the preloader is current before any
				// frame has run.
				assertEquals(SceneId.DEFAULT_LOADER, currentScene());
				assertEquals(SceneId.STORY, GameContext.game.getPendingScene());
				assertTrue(game.screen instanceof ScenePreloader);
				return null;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return currentScene() == SceneId.STORY && GameContext.game.getPendingScene() == SceneId.NONE;
			}
		}, 300);
		waitFor(TRANSITION_DONE, 300);
		assertTrue(GameContext.assets.isLoaded(SceneAtlas.STORY.path));
	}

	@Test
	public void theMapsLevelPickerIsFullyShownAfterAFrameLongerThanItsFade() throws Exception {
		waitFor(TRANSITION_DONE, 300);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				GameContext.users.createProfile("Mapper");
				GameContext.users.activate("Mapper");
				GameContext.game.changeScene(SceneId.MAP);
				return null;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return currentScene() == SceneId.MAP && !GameContext.game.inTransition;
			}
		}, 300);
		float alpha = onGameThread(new Callable<Float>() {
			public Float call() throws Exception {
				MapScreen map = (MapScreen) SceneId.MAP.instance;
				Method selectIsland = MapScreen.class.getDeclaredMethod("selectIsland", int.class);
				selectIsland.setAccessible(true);
				selectIsland.invoke(map, 0);
				// One slow frame: longer than the picker's 0.3 s fade.
				map.render(0.5f);
				Object page = read(read(map, MapScreen.class, "levelPicker"), null, "selectedPage");
				return ((Window) read(page, null, "window")).getColor().a;
			}
		});
		assertEquals(1f, alpha, 0f);
	}

	@Test
	public void tutorialSixGivesTheInputToTheLevelOnItsFirstAttempt() throws Exception {
		enterLevel("Player", 4, 1, SceneId.LEVEL_RUN_TUTORIAL_6);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				Object level = SceneId.LEVEL_RUN_TUTORIAL_6.instance;
				assertEquals(1, read(level, LevelScreen.class, "attempt"));
				assertSame(read(level, LevelScreen.class, "inputMultiplexer"), Gdx.input.getInputProcessor());
				return null;
			}
		});
	}

	@Test
	public void aFocusLossAndReturnLeaveTheVolumesAsTheyWere() throws Exception {
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				GameContext.setMusicVolume(0.6f);
				GameContext.setSoundVolume(0.4f);
				// The backend's pause on focus loss, then the desktop's own focus check.
				game.pause();
				GameContext.pauseGame();
				assertEquals(0f, GameContext.music.getVolume(), 0f);
				GameContext.resumeGame();
				assertEquals(0.6f, GameContext.music.getVolume(), 0f);
				assertEquals(0.4f, GameContext.sound.getVolume(), 0f);
				return null;
			}
		});
	}

	@Test
	public void effectsAndTheTutorialOverlayGiveBackWhatTheyTook() throws Exception {
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				// Count before the effect, so the effect's textures must all be released by clear.
				int textures = Texture.getNumManagedTextures();
				GameContext.effects.spawn(EffectType.CHESTOPEN, 0, 0, 0);
				GameContext.effects.clear();
				assertEquals(textures, Texture.getNumManagedTextures());
				// Two tutorial messages in a row, then hidden: the input goes back to where it was.
				TutorialOverlay overlay = new TutorialOverlay();
				InputProcessor input = Gdx.input.getInputProcessor();
				overlay.showMessage("a", 490, 485, DialogAction.NEXT);
				overlay.showMessage("b", 490, 485, DialogAction.NEXT);
				overlay.hideMessage();
				assertSame(input, Gdx.input.getInputProcessor());
				overlay.dispose();
				// Pixmap keeps this private flag, read here by reflection to see the mask was
				// disposed.
				assertTrue((Boolean) read(read(overlay, TutorialOverlay.class, "maskPixmap"), Pixmap.class, "disposed"));
				return null;
			}
		});
	}

	/** A request to leave shows the quit screen; leaving from there ends the application. */
	@AfterClass
	public static void quitThroughTheQuitScreen() throws Exception {
		waitFor(TRANSITION_DONE, 300);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				Gdx.app.exit();
				return null;
			}
		});
		// Read on the test thread after the exit job has returned. Gdx.app.exit led to the quit
		// screen, not to the end of the loop.
		assertTrue(game.screen instanceof QuitScreen);
		assertFalse(game.needsExitConfirmation());
		Field loop = LwjglApplication.class.getDeclaredField("mainLoopThread");
		loop.setAccessible(true);
		// The loop thread is taken before the game is closed, while Gdx.app still refers to this
		// application.
		Thread thread = (Thread) loop.get(application);
		onGameThread(new Callable<Object>() {
			public Object call() throws Exception {
				GameContext.closeGame();
				return null;
			}
		});
		// Without forceExit, the loop thread ending is the sign the application shut down. 120 s
		// is the longest wait.
		thread.join(120000);
		assertFalse(thread.isAlive());
	}

	private static final Callable<Boolean> TRANSITION_DONE = new Callable<Boolean>() {
		public Boolean call() throws Exception {
			return !GameContext.game.inTransition;
		}
	};

	/** A won level leads to the won piece or to the victory screen. */
	private static final Callable<Boolean> LEVEL_WON = new Callable<Boolean>() {
		public Boolean call() throws Exception {
			return (currentScene() == SceneId.PIECES || currentScene() == SceneId.LEVEL_VICTORY)
					&& !GameContext.game.inTransition;
		}
	};

	private static SceneId currentScene() throws Exception {
		// The private current scene, read by reflection from the test thread while polling.
		Field field = SceneManager.class.getDeclaredField("currentScene");
		field.setAccessible(true);
		return (SceneId) field.get(GameContext.game);
	}

	/** A field of the target, declared in owner (or in the target's own class when owner is null). */
	private static Object read(Object target, Class<?> owner, String name) throws Exception {
		// getDeclaredField looks only at the given class, not its superclasses. A field
		// LevelScreen declares must be read with LevelScreen.class as owner when the target is a
		// subclass such as a tutorial scene.
		Field field = (owner != null ? owner : target.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	private static <T> T onGameThread(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		Gdx.app.postRunnable(task);
		// A job failing an assertion on the game thread comes back here as an ExecutionException,
		// so the test still fails. The call blocks until a frame has run the job, for at most 300
		// s.
		return task.get(300, TimeUnit.SECONDS);
	}

	private static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		// Long multiplication: 600 s gives 600000 ms, and larger values still cannot overflow an
		// int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			// The condition is not tried until the game has set its context. Until then it would
			// fail on a null. It is polled every 200 ms.
			if (GameContext.game != null && condition.call()) return;
			Thread.sleep(200);
		}
		// The scene is read only to name it in the failure message.
		throw new AssertionError("timed out after " + seconds + " s in scene " + currentScene());
	}
}
