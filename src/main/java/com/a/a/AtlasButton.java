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

    public AtlasButton(String str, String str2, String str3) {
        this(new ButtonStyle());
        setName(str);
        TextureAtlas textureAtlas = (TextureAtlas) GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        this.skin.addRegions(textureAtlas);
        this.style.up = this.skin.getDrawable(str2);
        this.style.down = this.skin.getDrawable(str3);
        this.style.over = this.skin.getDrawable(str3);
    }
}
