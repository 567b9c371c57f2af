package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Queues texture atlases and reports load progress relative to the batch queued since the last
 * load call.
 */
public final class AssetLoader {
    public AssetManager manager = new AssetManager();
    Array loadedPaths = new Array();
    int totalAssets = 0;
    int baseLoaded = 0;

    /**
     * Starting at 1 keeps getProgress from dividing by zero before anything is queued.
     */
    public AssetLoader() {
        this.totalAssets = 1;
    }

    /**
     * Repeat paths are ignored, so each atlas is queued once.
     */
    public final void load(String str) {
        if (this.loadedPaths.contains(str, false)) {
            return;
        }
        this.loadedPaths.add(str);
        this.manager.load(str, TextureAtlas.class);
        // One update step lets the counts below reflect the new queue.
        this.manager.update();
        this.totalAssets = this.manager.getQueuedAssets();
        this.baseLoaded = this.manager.getLoadedAssets();
        Gdx.app.log("ASSETS", new StringBuilder("maxAssets: ").append(this.totalAssets).toString());
    }

    /**
     * An empty path counts as loaded so callers can skip an optional asset.
     */
    public final boolean isLoaded(String str) {
        if (str.equals("")) {
            return true;
        }
        return this.manager.isLoaded(str);
    }

    /**
     * Example: 3 queued, 2 loaded at queue time, 4 loaded now gives (4-2)/3 = 0.67, clamped to 1.
     */
    public final float getProgress() {
        return Math.min(((float) (this.manager.getLoadedAssets() - this.baseLoaded)) / ((float) this.totalAssets), 1.0f);
    }

    /**
     * Blocks until everything queued is loaded, then filters the atlas linearly; an empty path
     * only waits.
     */
    public final void finishLoading(String str) {
        this.manager.finishLoading();
        if (!str.equals("")) {
            applyLinearFilter(str);
        }
    }

    public final void applyLinearFilter(String str) {
        TextureAtlas textureAtlas = (TextureAtlas) this.manager.get(str, TextureAtlas.class);
        if (textureAtlas == null) {
            return;
        }
        Gdx.app.log("ASSETS", new StringBuilder("Enforcing linear filtering of ").append(str).toString());
        Iterator it = textureAtlas.getTextures().iterator();
        while (it.hasNext()) {
            ((Texture) it.next()).setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }
}
