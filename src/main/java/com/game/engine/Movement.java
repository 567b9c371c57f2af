package com.game.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Drawing state of an entity's sprite: rotation, offset from the entity and frame duration; the
 * base draws nothing.
 */
public class Movement {

	protected float rotation = 0, localX = 0, localY = 0;
	protected boolean activeRotation = false;
	/**
	 * Default frame duration is 0.17 until changed.
	 */
	private float frameDuration = 0.17f;

	/**
	 * The base movement has no texture and no animation, so callers that draw only when there is a
	 * texture draw nothing with it.
	 */
	public boolean hasTexture() { return false;}
	public boolean isAnimated() {	return false; }
	public final float getRotation() { return rotation; }
	public void setRotation(float newRotation) { rotation = newRotation; }
	public final float getLocalX() { return localX; }
	public void setLocalX(float newLocalX) { localX = newLocalX; }
	public final boolean isActiveRotation() { return activeRotation; }
	public final float getLocalY() { return localY;}
	public final void setActiveRotation(boolean newActiveRotation) { this.activeRotation = newActiveRotation; }
	public void setLocalY(float newLocalY) { this.localY = newLocalY; }
	public final float getFrameDuration() { return frameDuration; }
	public final void setFrameDuration(float newFrameDuration) { this.frameDuration = newFrameDuration; }
	
	/**
	 * The base movement draws nothing.
	 */
	public void draw(SpriteBatch spriteBatch, float x, float y) {}

}
