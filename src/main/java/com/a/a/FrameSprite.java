/*
 * Draws one atlas region or a frame animation centred on a given point, with optional horizontal
 * flip or rotation about the image centre. setRegion looks up every region sharing a name in the
 * shared main atlas, sizes the image in world units and derives the draw offset from half the size
 * plus the local offset; setLocalX and setLocalY keep that offset in step when the local position
 * changes. parse builds a sprite from an XML element and copyFrom clones another sprite; both set
 * the frame duration before the region, because an animation takes the duration when it is
 * created.
 */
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

public final class FrameSprite extends Movement {
    private String regionName;
    /**
     * Read once when the class is first used; AssetManager.get throws if the main atlas has not
     * finished loading by then.
     */
    private static TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
    private Array regions;
    private TextureRegion region;
    private AnimationController animation;
    private float offsetX;
    private float offsetY;
    private float width;
    private float height;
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

    public final void copyFrom(FrameSprite other) {
        if (other == null) {
            return;
        }
        setLocalX(other.getLocalX());
        setLocalY(other.getLocalY());
        this.activeRotation = other.isActiveRotation();
        // Rotation is copied only when the other sprite rotates; otherwise this sprite keeps its
        // own rotation value.
        if (other.isActiveRotation()) {
            setRotation(other.getRotation());
        }
        setFrameDuration(other.getFrameDuration());
        setRegion(other.regionName);
    }

    @Override
    public final void setLocalX(float x) {
        // Swaps the old local x for the new one inside offsetX: with width 2 and local x 0.5 the
        // offset is -0.5, and moving to 1.5 makes it 0.5.
        this.offsetX -= this.localX;
        super.setLocalX(x);
        this.offsetX += x;
    }

    @Override
    public final void setLocalY(float y) {
        this.offsetY -= this.localY;
        super.setLocalY(y);
        this.offsetY += y;
    }

    /**
     * Tints the shared sprite batch that entities draw with; callers set white again after
     * drawing.
     */
    public final void setColor(float r, float g, float b, float a) {
        GameContext.batch.setColor(r, g, b, a);
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public final boolean hasTexture() {
        if (this.region == null && this.animation == null) {
            return false;
        }
        return true;
    }

    public final void setRegion(String name) {
        // The name is stored even when nothing is found; in that case the previous image,
        // animation and size remain.
        this.regionName = name;
        Array found = atlas.findRegions(name);
        if (found != null && found.size != 0) {
            this.region = null;
            this.animation = null;
            this.regions = found;
            if (found != null && found.size != 0) {
                // A single region is drawn as-is, several regions become an animation
                if (this.regions.size == 1) {
                    this.region = (TextureRegion) found.get(0);
                } else {
                    this.animation = new AnimationController(new Animation(getFrameDuration(), found));
                }
                this.width = ((AtlasRegion) found.get(0)).getRegionWidth() * WorldUnits.unitScale;
                this.height = ((AtlasRegion) found.get(0)).getRegionHeight() * WorldUnits.unitScale;
                // Centres the image on the draw point: a region 2 units wide gets offsetX -1
                // before the local x is added.
                this.offsetX = (-this.width) / 2.0f;
                this.offsetY = (-this.height) / 2.0f;
                this.offsetX += this.localX;
                this.offsetY += this.localY;
            }
        }
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float x, float y) {
        if (this.animation != null) {
            // The frame is taken before the animation advances, so each draw shows the state
            // reached by the previous frame's delta.
            this.region = this.animation.getCurrentFrame();
            this.animation.update(Gdx.graphics.getDeltaTime());
        }
        if (this.region == null) {
            return;
        }
        if (!this.activeRotation) {
            if (!this.flipped) {
                spriteBatch.draw(this.region, this.offsetX + x, this.offsetY + y, this.width, this.height);
                return;
            }
            // Drawing from the right edge with a negative width mirrors the image horizontally in
            // the same footprint.
            spriteBatch.draw(this.region, (this.offsetX + x) + this.width, this.offsetY + y, -this.width, this.height);
            return;
        }
        // Rotation ignores the flip flag and turns the image by rotation degrees around its
        // centre.
        spriteBatch.draw(this.region, x + this.offsetX, y + this.offsetY, this.width / 2.0f, this.height / 2.0f, this.width, this.height, 1.0f, 1.0f, this.rotation);
    }

    public static FrameSprite parse(Element element) {
        try {
            if (element == null || element.getChildCount() == 0) {
                return null;
            }
            // Every child looked up here must exist: getChildByName returns null for a missing
            // one, and the resulting exception makes parse return null; an empty child keeps the
            // default.
            String region = element.getChildByName("region").getText();
            String offsetXText = element.getChildByName("offsetx").getText();
            float offsetX = 0.0f;
            if (offsetXText != null) {
                offsetX = Float.parseFloat(offsetXText);
            }
            String offsetYText = element.getChildByName("offsety").getText();
            float offsetY = 0.0f;
            if (offsetYText != null) {
                offsetY = Float.parseFloat(offsetYText);
            }
            boolean activeRotation = false;
            String activeRotationText = element.getChildByName("activeRotation").getText();
            if (activeRotationText != null) {
                activeRotation = Boolean.parseBoolean(activeRotationText);
            }
            String rotationText = element.getChildByName("rotation").getText();
            float rotation = 0.0f;
            if (rotationText != null) {
                rotation = Float.parseFloat(rotationText);
            }
            String frameDurationText = element.getChildByName("frameDuration").getText();
            float frameDuration = 0.0f;
            if (frameDurationText != null) {
                frameDuration = Float.parseFloat(frameDurationText);
            }
            FrameSprite frameSprite = new FrameSprite();
            frameSprite.setLocalX(offsetX);
            frameSprite.setLocalY(offsetY);
            frameSprite.setRotation(rotation);
            frameSprite.setActiveRotation(activeRotation);
            frameSprite.setFrameDuration(frameDuration);
            frameSprite.setRegion(region);
            return frameSprite;
        } catch (Exception e) {
            return null;
        }
    }
}
