package com.a.a;

/**
 * Texture atlas a scene needs, used for preloading. An empty path means no atlas.
 */
public enum SceneAtlas {
    /**
     * An empty path marks a scene with nothing to preload.
     */
    NONE(""),
    DEFAULT_LOADER(""),
    SPLASH(""),
    STORY("textures-story/pack.atlas"),
    ENDING("textures-ending/pack.atlas"),
    MAIN("textures-main/pack.atlas"),
    /**
     * Every island shares the main atlas, so once it is loaded any island opens without a
     * preloader.
     */
    ISLAND_1("textures-main/pack.atlas"),
    ISLAND_2("textures-main/pack.atlas"),
    ISLAND_3("textures-main/pack.atlas"),
    ISLAND_4("textures-main/pack.atlas"),
    ISLAND_5("textures-main/pack.atlas"),
    ISLAND_6("textures-main/pack.atlas");

    String path;
    SceneAtlas(String path) {
        this.path = path;
    }
}
