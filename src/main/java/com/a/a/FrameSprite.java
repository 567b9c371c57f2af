package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.game.engine.AnimationController;
import com.game.engine.Movement;

/**
 * Sprite drawn from one atlas region, or animated when the atlas holds several regions with the
 * same name.
 */
public final class FrameSprite extends Movement {
    private String regionName;
    /**
     * Read once when the class loads, so the main atlas must already be loaded by then.
     */
    private static TextureAtlas atlas = (TextureAtlas) GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
    private Array regions;
    private TextureRegion region;
    private AnimationController animation;
    private float offsetX;
    private float offsetY;
    private float width;
    private float height;
    /**
     * When true the region is mirrored horizontally while drawing.
     */
    private boolean flipped;

    public FrameSprite() {
        this.regionName = "";
        this.region = null;
        this.animation = null;
        this.width = 1.0f;
        this.height = 1.0f;
        this.flipped = false;
    }

    public final String getRegionName() {
        return this.regionName;
    }

    public final AnimationController getAnimation() {
        return this.animation;
    }

    @Override
    public final boolean isAnimated() {
        if (this.animation != null) {
            return true;
        }
        return false;
    }

    /**
     * Copies position, rotation, frame duration and region; a null source leaves this sprite
     * unchanged.
     */
    public final void copyFrom(FrameSprite frameSprite) {
        if (frameSprite == null) {
            return;
        }
        setLocalX(frameSprite.getLocalX());
        setLocalY(frameSprite.getLocalY());
        // Rotation is copied only when the source uses it, so otherwise the current rotation
        // stays.
        this.activeRotation = frameSprite.isActiveRotation();
        if (frameSprite.isActiveRotation()) {
            setRotation(frameSprite.getRotation());
        }
        setFrameDuration(frameSprite.getFrameDuration());
        setRegion(frameSprite.regionName);
    }

    /**
     * offsetX always holds localX minus half the width; swapping the old localX for the new one
     * keeps that true without knowing the width.
     */
    @Override
    public final void setLocalX(float f) {
        this.offsetX -= this.localX;
        super.setLocalX(f);
        this.offsetX += f;
    }

    /**
     * Same rule as setLocalX: offsetY holds localY minus half the height.
     */
    @Override
    public final void setLocalY(float f) {
        this.offsetY -= this.localY;
        super.setLocalY(f);
        this.offsetY += f;
    }

    /**
     * Tints the shared sprite batch that entities draw with; callers set white again after
     * drawing.
     */
    public final void setColor(float r, float g, float b, float a) {
        GameContext.batch.setColor(r, g, b, a);
    }

    public final void setFlipped(boolean z) {
        this.flipped = z;
    }

    @Override
    public final boolean hasTexture() {
        if (this.region == null && this.animation == null) {
            return false;
        }
        return true;
    }

    /**
     * An unknown name keeps the earlier region and size and changes only the stored name.
     */
    public final void setRegion(String str) {
        this.regionName = str;
        Array findRegions = atlas.findRegions(str);
        if (findRegions != null && findRegions.size != 0) {
            Array array = findRegions;
            this.region = null;
            this.animation = null;
            this.regions = array;
            if (array != null && array.size != 0) {
                // A single region is drawn as-is, several regions become an animation
                if (this.regions.size == 1) {
                    this.region = (TextureRegion) array.get(0);
                } else {
                    // The frame duration is read now, so setFrameDuration must be called before
                    // setRegion to affect the animation.
                    this.animation = new AnimationController(new Animation(getFrameDuration(), array));
                }
                // Size comes from the first frame scaled to world units; all frames are drawn at
                // that size.
                this.width = ((float) ((AtlasRegion) array.get(0)).getRegionWidth()) * WorldUnits.unitScale;
                this.height = ((float) ((AtlasRegion) array.get(0)).getRegionHeight()) * WorldUnits.unitScale;
                // Centers the sprite on its anchor. Example: width 2 and localX 1 give offsetX 0.
                this.offsetX = (-this.width) / 2.0f;
                this.offsetY = (-this.height) / 2.0f;
                this.offsetX += this.localX;
                this.offsetY += this.localY;
            }
        }
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float f, float f2) {
        if (this.animation != null) {
            // The frame is taken before the time step, so each draw shows the frame for the time
            // elapsed up to the previous draw.
            this.region = this.animation.getCurrentFrame();
            this.animation.update(Gdx.graphics.getDeltaTime());
        }
        if (this.region == null) {
            return;
        }
        if (!this.activeRotation) {
            if (!this.flipped) {
                spriteBatch.draw(this.region, this.offsetX + f, this.offsetY + f2, this.width, this.height);
                return;
            }
            // A negative width mirrors the region; shifting x by the width keeps the mirrored
            // image in the same place.
            spriteBatch.draw(this.region, (this.offsetX + f) + this.width, this.offsetY + f2, -this.width, this.height);
            return;
        }
        // Rotates about the sprite center by using half the width and height as the origin.
        spriteBatch.draw(this.region, f + this.offsetX, f2 + this.offsetY, this.width / 2.0f, this.height / 2.0f, this.width, this.height, 1.0f, 1.0f, this.rotation);
    }

    /**
     * Builds a sprite from XML children; a missing child or a bad number makes the whole parse
     * return null.
     */
    public static FrameSprite parse(Element element) {
        try {
            if (element == null || element.getChildCount() == 0) {
                return null;
            }
            String text = element.getChildByName("region").getText();
            String text2 = element.getChildByName("offsetx").getText();
            float f = 0.0f;
            if (text2 != null) {
                f = Float.parseFloat(text2);
            }
            String text3 = element.getChildByName("offsety").getText();
            float f2 = 0.0f;
            if (text3 != null) {
                f2 = Float.parseFloat(text3);
            }
            boolean z = false;
            String text4 = element.getChildByName("activeRotation").getText();
            if (text4 != null) {
                z = Boolean.parseBoolean(text4);
            }
            String text5 = element.getChildByName("rotation").getText();
            float f3 = 0.0f;
            if (text5 != null) {
                f3 = Float.parseFloat(text5);
            }
            String text6 = element.getChildByName("frameDuration").getText();
            float f4 = 0.0f;
            if (text6 != null) {
                f4 = Float.parseFloat(text6);
            }
            FrameSprite frameSprite = new FrameSprite();
            frameSprite.setLocalX(f);
            frameSprite.setLocalY(f2);
            frameSprite.setRotation(f3);
            frameSprite.setActiveRotation(z);
            // The frame duration is set before the region so an animation picks it up.
            frameSprite.setFrameDuration(f4);
            frameSprite.setRegion(text);
            return frameSprite;
        } catch (Exception e) {
            return null;
        }
    }
}
