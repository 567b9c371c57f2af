package com.a.a;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Button skinned from the main atlas; the second region is used for the pressed, hover and checked
 * states.
 */
public final class CheckableAtlasButton extends Button {
    private final ButtonStyle style;
    /**
     * Each button has its own Skin built from the whole main atlas.
     */
    private final Skin skin = new Skin();

    private CheckableAtlasButton(ButtonStyle buttonStyle) {
        super(buttonStyle);
        this.style = buttonStyle;
    }

    public CheckableAtlasButton(String str, String str2, String str3) {
        this(new ButtonStyle());
        setName(str);
        // The main atlas must already be loaded, or this lookup fails.
        TextureAtlas textureAtlas = (TextureAtlas) GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.skin.addRegions(textureAtlas);
        this.style.up = this.skin.getDrawable(str2);
        this.style.down = this.skin.getDrawable(str3);
        this.style.over = this.skin.getDrawable(str3);
        this.style.checked = this.skin.getDrawable(str3);
    }
}
