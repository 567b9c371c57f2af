package com.a.a;

import com.badlogic.gdx.Screen;

/**
 * Every scene of the game, with its screen (created on first use), the atlas it needs and whether
 * it serves as a loader. The ordinal is saved in the player's profile: append new scenes only.
 */
public enum SceneId {
    /**
     * The profile stores the ordinal, so NONE is 0, STORY is 5 and MAP is 6; inserting a scene
     * above one shifts every saved value after it.
     */
    NONE(SceneAtlas.NONE, false),
    DEFAULT_LOADER(SceneAtlas.DEFAULT_LOADER, true),
    MAIN_MENU(SceneAtlas.MAIN, true),
    DEBUG(SceneAtlas.NONE, false),
    SPLASH(SceneAtlas.SPLASH, false),
    STORY(SceneAtlas.STORY, false),
    MAP(SceneAtlas.MAIN, false),
    PLAYERS(SceneAtlas.MAIN, false),
    OPTIONS(SceneAtlas.MAIN, false),
    QUIT(SceneAtlas.MAIN, false),
    ENDING(SceneAtlas.ENDING, false),
    PIECES(SceneAtlas.MAIN, false),
    BOSS_CHAT(SceneAtlas.MAIN, false),
    JACKPOT(SceneAtlas.MAIN, false),
    LEVEL_EDIT(SceneAtlas.MAIN, false),
    LEVEL_VICTORY(SceneAtlas.MAIN, false),
    LEVEL_RUN_TUTORIAL_1(SceneAtlas.ISLAND_1, false),
    LEVEL_RUN_TUTORIAL_2(SceneAtlas.ISLAND_1, false),
    LEVEL_RUN_TUTORIAL_3(SceneAtlas.ISLAND_1, false),
    LEVEL_RUN_TUTORIAL_4(SceneAtlas.ISLAND_2, false),
    LEVEL_RUN_TUTORIAL_5(SceneAtlas.ISLAND_2, false),
    LEVEL_RUN_TUTORIAL_6(SceneAtlas.ISLAND_4, false),
    LEVEL_RUN_TUTORIAL_7(SceneAtlas.ISLAND_5, false),
    LEVEL_RUN_TUTORIAL_8(SceneAtlas.ISLAND_6, false),
    LEVEL_RUN_TUTORIAL_9(SceneAtlas.ISLAND_6, false),
    LEVEL_RUN_BOSS_1(SceneAtlas.ISLAND_1, false),
    LEVEL_RUN_BOSS_2(SceneAtlas.ISLAND_2, false),
    LEVEL_RUN_BOSS_3(SceneAtlas.ISLAND_3, false),
    LEVEL_RUN_BOSS_4(SceneAtlas.ISLAND_4, false),
    LEVEL_RUN_BOSS_5(SceneAtlas.ISLAND_5, false),
    LEVEL_RUN_BOSS_6(SceneAtlas.ISLAND_6, false),
    ISLAND_1(SceneAtlas.ISLAND_1, false),
    ISLAND_2(SceneAtlas.ISLAND_2, false),
    ISLAND_3(SceneAtlas.ISLAND_3, false),
    ISLAND_4(SceneAtlas.ISLAND_4, false),
    ISLAND_5(SceneAtlas.ISLAND_5, false),
    ISLAND_6(SceneAtlas.ISLAND_6, false);

    /** The scene's screen; null until SceneManager creates it. */
    public Screen instance = null;
    public final SceneAtlas atlas;
    /**
     * Only DEFAULT_LOADER and MAIN_MENU are loaders, so theirs are the only screens that survive
     * dispose().
     */
    public final boolean isPreloader;

    SceneId(SceneAtlas atlas, boolean isPreloader) {
        this.atlas = atlas;
        this.isPreloader = isPreloader;
    }

    /**
     * Disposes the screen of a scene that is left; SceneManager creates it again on next use.
     * Loaders are kept, since SceneManager reuses them.
     */
    public void dispose() {
        // Calling this twice does no harm, because instance is nulled after the first call.
        if (isPreloader || instance == null) return;
        instance.dispose();
        instance = null;
    }
}
