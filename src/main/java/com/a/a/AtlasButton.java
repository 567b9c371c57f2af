/*
 * Builds a scene2d button from two regions of the main atlas: the first for the idle state, the
 * second for both pressed and hover. Each button fills its own Skin from the atlas, and the
 * constructor calls AssetManager.get, which throws if the atlas has not finished loading.
 */
package com.a.a;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class AtlasButton extends Button {
    private final ButtonStyle style;
    private final Skin skin = new Skin();

    private AtlasButton(ButtonStyle buttonStyle) {
        super(buttonStyle);
        this.style = buttonStyle;
    }

    public AtlasButton(String name, String upRegion, String downRegion) {
        this(new ButtonStyle());
        setName(name);
        TextureAtlas textureAtlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.skin.addRegions(textureAtlas);
        this.style.up = this.skin.getDrawable(upRegion);
        this.style.down = this.skin.getDrawable(downRegion);
        this.style.over = this.skin.getDrawable(downRegion);
    }
}
