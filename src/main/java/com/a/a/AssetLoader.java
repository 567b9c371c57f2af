/*
 * Queues texture atlases on one libGDX AssetManager, skipping paths already requested, and reports
 * load progress relative to what was queued at the last request. finishLoading blocks until the
 * queue drains and can then switch an atlas's textures to linear filtering.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class AssetLoader {
    public AssetManager manager = new AssetManager();
    Array loadedPaths = new Array();
    int totalAssets = 0;
    int baseLoaded = 0;

    public AssetLoader() {
        // Starts at 1 so getProgress divides by one before the first load.
        this.totalAssets = 1;
    }

    public final void load(String path) {
        if (this.loadedPaths.contains(path, false)) {
            return;
        }
        this.loadedPaths.add(path);
        this.manager.load(path, TextureAtlas.class);
        // One update step runs before the counts are read, so the baseline includes assets
        // finished by then.
        this.manager.update();
        this.totalAssets = this.manager.getQueuedAssets();
        this.baseLoaded = this.manager.getLoadedAssets();
        Gdx.app.log("ASSETS", "maxAssets: " + this.totalAssets);
    }

    public final boolean isLoaded(String path) {
        if (path.equals("")) {
            return true;
        }
        return this.manager.isLoaded(path);
    }

    public final float getProgress() {
        // Counts only assets finished since the last load call: with baseLoaded 3, totalAssets 4
        // and 5 loaded, progress is 2/4 = 0.5, capped at 1.
        return Math.min(((float) (this.manager.getLoadedAssets() - this.baseLoaded)) / ((float) this.totalAssets), 1.0f);
    }

    /**
     * Blocks until everything queued is loaded, then filters the atlas linearly; an empty path
     * only waits.
     */
    public final void finishLoading(String path) {
        this.manager.finishLoading();
        if (!path.equals("")) {
            applyLinearFilter(path);
        }
    }

    public final void applyLinearFilter(String path) {
        TextureAtlas textureAtlas = this.manager.get(path, TextureAtlas.class);
        if (textureAtlas == null) {
            return;
        }
        Gdx.app.log("ASSETS", "Enforcing linear filtering of " + path);
        Iterator it = textureAtlas.getTextures().iterator();
        while (it.hasNext()) {
            ((Texture) it.next()).setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }
}
