package com.a.a;

import com.a.a.a.BossLevelScreen;
import com.a.a.a.Tutorial1Screen;
import com.a.a.a.LevelRunTutorialScreen;
import com.a.a.a.VictoryScreen;
import com.a.a.a.IntroScreen;
import com.a.a.a.MapScreen;
import com.a.a.a.OptionsScreen;
import com.a.a.a.PlayersScreen;
import com.a.a.a.QuitScreen;
import com.a.a.a.RainDropScreen;
import com.a.a.a.ScenePreloader;
import com.a.a.a.SplashScreen;
import com.a.a.a.StoryScene;
import com.a.a.a.Tutorial2Screen;
import com.a.a.a.Tutorial5Screen;
import com.a.a.a.TransitionScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class SceneManager {
    private ScreenHost game;

    /** Previous, current and pending scene */
    private SceneId previousScene = SceneId.NONE;
    private SceneId currentScene = SceneId.NONE;
    private SceneId pendingScene = SceneId.NONE;
    /** One transition screen, created once and reused for every scene change */
    private TransitionScreen transition = null;
    /** Set once a transition to a new scene has been started */
    public boolean inTransition = false;

    /** Level and sublevel last requested through goToLevel */
    private int level = 1;
    private int sublevel = 1;
    
    boolean quitting = false;

    public SceneManager(ScreenHost game) {
        this.game = game;
        
        Gdx.app.log("SCENES", "Creating preloaders");
        
        // The loader and main menu exist before any scene change, since loadScene asserts its
        // loader's instance is set.
        SceneId.DEFAULT_LOADER.instance = new ScenePreloader();
        SceneId.MAIN_MENU.instance = new IntroScreen();
        
        // Created once here; every scene change reuses this instance.
        transition = new TransitionScreen(game);
    }

    /**
     * Returns the scene that was running before the current one.
     */
    public final SceneId getPreviousScene() {
        return previousScene;
    }
    
    /**
     * The scene the preloader returns control to when loading is done.
     */
    public final SceneId getPendingScene() {
        return pendingScene;
    }

    /**
     * Prepare and jump into the game splash sequence.
     */
    public final void goToSplash() {
        Gdx.app.log("SCENES", "Going to splash scene");
        // Screens are cached on their SceneId and created only the first time they are needed.
        if (SceneId.SPLASH.instance == null) {
            SceneId.SPLASH.instance = createScreen(SceneId.SPLASH);
        }
        game.setScreen(SceneId.SPLASH.instance);
    }

    /**
     * Drops the player in the main menu.
     */
    public final void goToFirstScene() {
        Gdx.app.log("SCENES", "Going to first scene");
        changeScene(SceneId.MAIN_MENU);
    }

    /**
     * A function to easily tell if we're in this game "quit scene" thing.
     */
    public final boolean isQuitting() {
        return quitting;
    }
    
    /**
     * Shows the quit scene on top of the current scene or of a running transition.
     */
    public final void quit() {
        
        // Outside a transition the quit screen just replaces the current screen; returnFromQuit
        // puts currentScene back.
        if (!inTransition) {

            if (SceneId.QUIT.instance == null) {
                Gdx.app.log("SCENES", "Creating instance of " + SceneId.QUIT);
                SceneId.QUIT.instance = createScreen(SceneId.QUIT);
            }
            
            setupScene(SceneId.QUIT);
            
            game.setScreen(SceneId.QUIT.instance);
            quitting = true;
            
        } else {
            
            // During a transition, show() is called here before handing over, and returnFromQuit
            // goes back to the shared transition screen instead of currentScene.
            if (SceneId.QUIT.instance == null) {
                Gdx.app.log("SCENES", "Creating instance of " + SceneId.QUIT);
                SceneId.QUIT.instance = createScreen(SceneId.QUIT);
            }
            
            setupScene(SceneId.QUIT);
            
            quitting = true;
            SceneId.QUIT.instance.show();
            game.setScreen(SceneId.QUIT.instance);
        }
    }
    
    /**
     * Resets the quit scene.
     */
    public final void clearQuitting() {
        quitting = false;
    }

    /**
     * Leaves the quit scene, or returns to the previous scene if not quitting.
     */
    public final void returnFromQuit() {
        // With quitting false this acts as a back step through changeScene, which only sets the
        // scene up again when previousScene equals currentScene.
        if (!quitting) {
            changeScene(previousScene);
        } else {
            if (!inTransition) {
                Gdx.app.log("SCENES", "Returning from inner quit");
                game.setScreen(currentScene.instance);
                return;
            }
            else {
                Gdx.app.log("SCENES", "Returning from inner quit (and we have to return to an active transition)");
                // quitting is cleared only on this path; after the non-transition return it stays
                // set until clearQuitting.
                game.setScreen(transition);
                quitting = false;
                return;
            }
        }
    }

    /**
     * Nothing to synchronise; kept for ScreenHost.syncGame().
     */
    public final void sync() {
    }

    //region Jump to scene

    /**
     * Go to selected island, player's selected level.
     */
    public final void goToSelectedLevel() {

        UserProfile profile = GameContext.users.getCurrent();
        if (profile == null) profile = ProfileManager.getDefaultProfile();
        // Without an active or default profile the call does nothing.
        if (profile == null) return;
        
        goToLevel(profile.startValue, profile.defaultLevel);
    }

    /**
     * Goes to the scene for the given island and sublevel.
     */
    public final void goToLevel(int level, int sublevel) {

        // Stored before changeScene, since setupScene builds the island file name from these
        // fields.
        this.level = level;
        this.sublevel = sublevel;
        
        // Levels outside 1 to 6 match no case, so no scene changes, yet level and sublevel are
        // still stored. Example: goToLevel(2, 21) opens LEVEL_RUN_TUTORIAL_5, and goToLevel(2, 7)
        // opens ISLAND_2, which loads "2-7.xml".
        switch (level) {
            case 1: {
                
                if (sublevel == 1)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_1);
                else if (sublevel == 2)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_2);
                else if (sublevel == 8)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_3);
                else if (sublevel >= 15)
                    changeScene(SceneId.LEVEL_RUN_BOSS_1);
                else
                    changeScene(SceneId.ISLAND_1);
                break;
            }
            
            case 2: {
                
                if (sublevel == 2)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_4);
                else if (sublevel == 21)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_5);
                else if (sublevel >= 25)
                    changeScene(SceneId.LEVEL_RUN_BOSS_2);
                else
                    changeScene(SceneId.ISLAND_2);
                break;
            }
            case 3: {
                
                if (sublevel >= 25)
                    changeScene(SceneId.LEVEL_RUN_BOSS_3);
                else
                    changeScene(SceneId.ISLAND_3);
                break;
            }
            case 4: {
                
                if (sublevel == 1)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_6);
                else if (sublevel >= 25)
                    changeScene(SceneId.LEVEL_RUN_BOSS_4);
                else
                    changeScene(SceneId.ISLAND_4);
                break;
            }
            case 5: {
                
                if (sublevel == 1)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_7);
                else if (sublevel >= 25)
                    changeScene(SceneId.LEVEL_RUN_BOSS_5);
                else
                    changeScene(SceneId.ISLAND_5);
                break;
            }
            case 6: {
                
                if (sublevel == 1)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_8);
                else if (sublevel == 6)
                    changeScene(SceneId.LEVEL_RUN_TUTORIAL_9);
                else if (sublevel >= 25)
                    changeScene(SceneId.LEVEL_RUN_BOSS_6);
                else
                    changeScene(SceneId.ISLAND_6);
                break;
            }
        }
    }
    
    /**
     * This switches screens using a transition screen, or a preloader if the scene's assets aren't loaded yet.
     */
    public final void changeScene(SceneId scene) {

        // Asking for the scene already running starts no transition and previousScene is not
        // overwritten with itself; only its setup runs again, so a level scene loads the level
        // and sublevel just requested.
        if (currentScene == scene) {
            setupScene(scene);
            return;
        }

        // Loaded scenes go straight into a transition; otherwise a preloader takes over and
        // finishPreload resumes the change later.
        if (isSceneLoaded(scene)) {
            Gdx.app.log("SCENES", "Go to scene " + scene.toString() + " [LOADED]");
            assert (isSceneLoaded(scene));

            // Order matters: previousScene must capture the old scene before currentScene moves,
            // since startTransition needs both.
            previousScene = currentScene;
            currentScene = scene;

            // Scene
            if (currentScene.instance == null) {
                Gdx.app.log("SCENES", "Creating instance of " + currentScene);
                currentScene.instance = createScreen(currentScene);
            }
            
            // Level data is loaded into the screen before the transition begins, so the transition
            // sees a prepared scene.
            setupScene(currentScene);
            
            Screen transitionScreen = startTransition(previousScene, currentScene);
            game.setScreen(transitionScreen);
            // Set on every scene change and never cleared by this class; quit and returnFromQuit
            // branch on it.
            inTransition = true;
        }
        else {
            Gdx.app.log("SCENES", "Go to scene " + scene.toString() + " [NOT LOADED]");
            loadScene(scene);
        }
    }

    /**
     * Check if asset atlas is loaded.
     */
    private static boolean isSceneLoaded(SceneId scene) {
        // Depends on scene.atlas.path; an atlas with an empty path is looked up under that key
        // like any other.
        return GameContext.assets.isLoaded(scene.atlas.path);
    }

    /**
     * This loads a scene with a preloader scene in between. When preloading is done, this will jump into the requested scene.  
     */
    private void loadScene(SceneId scene) {

        // Find a usable preloader
        SceneId loader = (scene == SceneId.MAIN_MENU) ? SceneId.MAIN_MENU : SceneId.DEFAULT_LOADER;
        Gdx.app.log("SCENES", "Scene " + scene.toString() + " will be loaded with this Loader: " + loader.toString());
        assert (loader.instance != null);

        // Start loading the assets of this scene
        if (!isSceneLoaded(scene)) {
            Gdx.app.log("SCENES", "Scene " + scene.toString() + " requested asset loading of " + scene.atlas.path);
            GameContext.assets.load(scene.atlas.path);
        }

        // Change the scene to loader, in order for it to catch & show loading progress:
        Gdx.app.log("SCENES", "Control transferred to Loader " + loader.toString());
        // The loader becomes currentScene, so a later finishPreload records the loader, not the
        // scene left behind, as previousScene.
        currentScene = loader;
        pendingScene = scene;
        // The loader shows progress and is expected to call finishPreload when done.
        game.setScreen(loader.instance);
        
        Gdx.app.log("SCENES", "Control should be returned after loading to " + pendingScene.toString());
    }

    /**
     * Upon return from a preloader, the scene left in "pendingScene" is where we go.
     */
    public final void finishPreload() {

        Gdx.app.log("SCENES", "Control returned after preload");

        // No scene was set up to return to
        if (pendingScene == SceneId.NONE) {
            Gdx.app.log("SCENES", "!!! No scene to transfer control to after preloading!!!");
            return;
        }

        // Register the previous scene:
        previousScene = currentScene;

        // Current scene:
        this.currentScene = this.pendingScene;

        // Scene
        if (currentScene.instance == null) {
            Gdx.app.log("SCENES", "Creating instance of " + currentScene);
            currentScene.instance = createScreen(currentScene);
        }
        
        // Assets (once again)
        assert(GameContext.assets.isLoaded(currentScene.atlas.path));

        // Take the final steps before the Scene starts to run:
        setupScene(currentScene);

        Gdx.app.log("SCENES", "Finally, " + currentScene + " will be running");
        
        // Blocks until this atlas is fully loaded, so the scene never starts with its textures
        // still loading.
        GameContext.assets.finishLoading(currentScene.atlas.path);

        // Transition from known previous scene to known current scene
        Screen tscreen = startTransition(previousScene, currentScene);
        game.setScreen(tscreen);
        inTransition = true;

        // No longer pending
        pendingScene = SceneId.NONE;
    }

    /**
     * This forces reloading of the current scene after getting "paused".
     * Preloader scenes are left alone, as they reload by themselves.
     */
    public final void resume() {
        
        Gdx.app.log("SCENES", "Oh, resume(). " + currentScene + " will be paused while reloading.");
        
        // Preloaders return early; reloading one would make it its own pending scene.
        if (currentScene.isPreloader) {
            Gdx.app.log("SCENES", "However, we will do nothing, as " + currentScene + " is a preloader itself, and should know how to reload.");
            return;
        }
        
        // Puts the current scene back through a preloader, which replays setup and transition once
        // loading ends.
        loadScene(currentScene);
    }

    /**
     * Special scene setups.
     */
    private void setupScene(SceneId scene) {

        assert(scene.instance != null);

        Gdx.app.log("SCENES", "Setup scene " + scene + " (level:" + level + ", sublevel:" +
                                        sublevel + ")");

        // Each case casts the instance to the type createScreen makes for that id; pairing a scene
        // with a different screen class would throw ClassCastException here.
        switch (scene) {
            case LEVEL_EDIT:
                Gdx.app.log("SCENES", "No editor"); break;

            case LEVEL_RUN_TUTORIAL_1:
                ((Tutorial1Screen) scene.instance).loadLevel("1-1.xml"); break;

            case LEVEL_RUN_TUTORIAL_2:
                ((Tutorial2Screen) scene.instance).loadLevel("1-2.xml"); break;

            case LEVEL_RUN_TUTORIAL_3:
                ((LevelRunTutorialScreen) scene.instance).loadLevel("1-8.xml"); break;

            case LEVEL_RUN_TUTORIAL_4:
                ((com.a.a.a.LevelRunTutorial4Screen) scene.instance).loadLevel("2-2.xml"); break;

            case LEVEL_RUN_TUTORIAL_5:
                ((Tutorial5Screen) scene.instance).loadLevel("2-21.xml"); break;

            case LEVEL_RUN_TUTORIAL_6:
                ((com.a.a.a.Tutorial6Screen) scene.instance).loadLevel("4-1.xml"); break;
                
            case LEVEL_RUN_TUTORIAL_7:
                ((com.a.a.a.Tutorial7Screen) scene.instance).loadLevel("5-1.xml"); break;

            case LEVEL_RUN_TUTORIAL_8:
                ((com.a.a.a.LevelRunTutorial8Screen) scene.instance).loadLevel("6-1.xml"); break;

            case LEVEL_RUN_TUTORIAL_9:
                ((com.a.a.a.TutorialScreen) scene.instance).loadLevel("6-6.xml"); break;

            case LEVEL_RUN_BOSS_1: {
                Gdx.app.log("SCENES", "Setup of boss scene 1");
                ((BossLevelScreen) scene.instance).loadBossLevel("boss1.xml");
                break;
            }

            case LEVEL_RUN_BOSS_2: {
                Gdx.app.log("SCENES", "Setup of boss scene 2");
                ((com.a.a.a.BossLevel2Screen) scene.instance).loadBossLevel("boss2.xml");
                break;
            }
                
            case LEVEL_RUN_BOSS_3: {
                Gdx.app.log("SCENES", "Setup of boss scene 3");
                ((com.a.a.a.Boss3Screen) scene.instance).loadBossLevel("boss3.xml");
                break;
            }
                
            case LEVEL_RUN_BOSS_4: {
                Gdx.app.log("SCENES", "Setup of boss scene 4");
                ((com.a.a.a.LevelRunBoss4Screen) scene.instance).loadBossLevel("boss4.xml");
                break;
            }
                
            case LEVEL_RUN_BOSS_5: {
                Gdx.app.log("SCENES", "Setup of boss scene 5");
                ((com.a.a.a.Boss5Screen) scene.instance).loadBossLevel("boss5.xml");
                break;
            }
                
            case LEVEL_RUN_BOSS_6: {
                Gdx.app.log("SCENES", "Setup of boss scene 6");
                ((com.a.a.a.BossRunLevelScreen) scene.instance).loadBossLevel("boss6.xml");
                break;
            }
                
            // All six islands share one screen class and differ only by the file name taken from
            // level and sublevel, such as level 3, sublevel 4 giving "3-4.xml".
            case ISLAND_1: case ISLAND_2: case ISLAND_3: case ISLAND_4: case ISLAND_5: case ISLAND_6:
                Gdx.app.log("SCENES", "Loading level " + level + "-" + sublevel + ".xml"); 
                ((com.a.a.a.LevelScreen) scene.instance).loadLevel(level + "-" + sublevel + ".xml");
                break;

            default:
                break;
        }
    }

    /**
     * Creates the screen instance for a scene.
     */
    private Screen createScreen(SceneId scene) {

        switch (scene) {
        
            case MAIN_MENU: {
                // MAIN_MENU is built in the constructor, so reaching here means its instance was
                // cleared.
                assert(false); // since this should be created in the constructor
                return new IntroScreen();
            }
        
            case DEBUG:            return new RainDropScreen();
            case SPLASH:           return new SplashScreen();
            case STORY:            return new StoryScene();
            case MAP:              return new MapScreen();
            case PLAYERS:          return new PlayersScreen();
            case OPTIONS:          return new OptionsScreen();
            case QUIT:             return new QuitScreen();
            case ENDING:           return new com.a.a.a.EndingScreen();
            case PIECES:           return new com.a.a.a.MachinePartsScreen();
            case BOSS_CHAT:        return new com.a.a.a.BossChatScreen();
            case JACKPOT:          return new com.a.a.a.JackpotScreen();
            // LEVEL_EDIT has no screen; callers that go on to setupScene or startTransition would
            // then meet a null instance.
            case LEVEL_EDIT:       assert(false); return null;
            case LEVEL_VICTORY:    return new VictoryScreen();
            
            case LEVEL_RUN_TUTORIAL_1: return new Tutorial1Screen();
            case LEVEL_RUN_TUTORIAL_2: return new Tutorial2Screen();
            case LEVEL_RUN_TUTORIAL_3: return new LevelRunTutorialScreen();
            case LEVEL_RUN_TUTORIAL_4: return new com.a.a.a.LevelRunTutorial4Screen();
            case LEVEL_RUN_TUTORIAL_5: return new Tutorial5Screen();
            case LEVEL_RUN_TUTORIAL_6: return new com.a.a.a.Tutorial6Screen();
            case LEVEL_RUN_TUTORIAL_7: return new com.a.a.a.Tutorial7Screen();
            case LEVEL_RUN_TUTORIAL_8: return new com.a.a.a.LevelRunTutorial8Screen();
            case LEVEL_RUN_TUTORIAL_9: return new com.a.a.a.TutorialScreen();
            
            case LEVEL_RUN_BOSS_1:     return new BossLevelScreen();
            case LEVEL_RUN_BOSS_2:     return new com.a.a.a.BossLevel2Screen();
            case LEVEL_RUN_BOSS_3:     return new com.a.a.a.Boss3Screen();
            case LEVEL_RUN_BOSS_4:     return new com.a.a.a.LevelRunBoss4Screen();
            case LEVEL_RUN_BOSS_5:     return new com.a.a.a.Boss5Screen();
            case LEVEL_RUN_BOSS_6:     return new com.a.a.a.BossRunLevelScreen();
            
            case ISLAND_1:
            case ISLAND_2:
            case ISLAND_3:
            case ISLAND_4:
            case ISLAND_5:
            case ISLAND_6:
                
                return new com.a.a.a.LevelScreen();
        }
        
        // Reached only by ids without a case, such as NONE or DEFAULT_LOADER; with assertions off
        // a RainDropScreen is returned.
        assert(false);
        return new RainDropScreen();
    }
    
    private Screen startTransition(SceneId previous, SceneId next) {

        assert (previous.instance != null);
        assert (next.instance != null);
        
        Gdx.app.log("SCENES", "Transition from " + previous.toString() + " to " + next.toString());
        // The single transition instance is reused, so starting a new transition replaces the
        // previous and next of any one running.
        transition.beginTransition(previous, next);
        return transition;
    }

    //endregion
}
