package com.game.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Movement state of an entity.
 */
public class Movement {

	protected float rotation = 0, localX = 0, localY = 0;
	protected boolean activeRotation = false;
	/**
	 * Default damping is 0.17 until changed.
	 */
	private float frameDuration = 0.17f;

	/**
	 * The base movement is never stuck or flying, so callers that draw only when stuck draw
	 * nothing with it.
	 */
	public boolean hasTexture() { return false;}
	public boolean isAnimated() {	return false; }
	public final float getRotation() { return rotation; }
	public void setRotation(float newRotation) { rotation = newRotation; }
	public final float getLocalX() { return localX; }
	public void setLocalX(float linearSpeed) { localX = linearSpeed; }
	public final boolean isActiveRotation() { return activeRotation; }
	public final float getLocalY() { return localY;}
	public final void setActiveRotation(boolean alive) { this.activeRotation = alive; }
	public void setLocalY(float lifetime) { this.localY = lifetime; }
	public final float getFrameDuration() { return frameDuration; }
	public final void setFrameDuration(float dampingValue) { this.frameDuration = dampingValue; }
	
	/**
	 * The base movement draws nothing.
	 */
	public void draw(SpriteBatch spriteBatch, float x, float y) {}

}
