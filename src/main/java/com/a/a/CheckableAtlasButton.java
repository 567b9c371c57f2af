/*
 * Same construction as the plain atlas-backed button, with a checked drawable added: the second
 * region shows while pressed, hovered or checked, so a toggled button keeps its pressed look.
 */
package com.a.a;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class CheckableAtlasButton extends Button {
    private final ButtonStyle style;
    private final Skin skin = new Skin();

    private CheckableAtlasButton(ButtonStyle buttonStyle) {
        super(buttonStyle);
        this.style = buttonStyle;
    }

    public CheckableAtlasButton(String name, String upRegion, String downRegion) {
        this(new ButtonStyle());
        setName(name);
        // AssetManager.get throws if the main atlas is not loaded yet, so construct only after it
        // finishes.
        TextureAtlas textureAtlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.skin.addRegions(textureAtlas);
        this.style.up = this.skin.getDrawable(upRegion);
        this.style.down = this.skin.getDrawable(downRegion);
        this.style.over = this.skin.getDrawable(downRegion);
        this.style.checked = this.skin.getDrawable(downRegion);
    }
}
