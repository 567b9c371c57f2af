package com.game.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Movement state of an entity.
 */
public class Movement {

	protected float rotation = 0, speed = 0, lifetime = 0;
	protected boolean alive = false;
	/**
	 * Default damping is 0.17 until changed.
	 */
	private float damping = 0.17f;

	/**
	 * The base movement is never stuck or flying, so callers that draw only when stuck draw
	 * nothing with it.
	 */
	public boolean isStuck() { return false;}
	public boolean isFlying() {	return false; }
	public final float getRotation() { return rotation; }
	public void setRotation(float newRotation) { rotation = newRotation; }
	public final float getSpeed() { return speed; }
	public void setSpeed(float linearSpeed) { speed = linearSpeed; }
	public final boolean isAlive() { return alive; }
	public final float getLifetime() { return lifetime;}
	public final void setAlive(boolean alive) { this.alive = alive; }
	public final void setLifetime(float lifetime) { this.lifetime = lifetime; }
	public final float getDamping() { return damping; }
	public final void setDamping(float dampingValue) { this.damping = dampingValue; }
	
	/**
	 * The base movement draws nothing.
	 */
	public void draw(SpriteBatch spriteBatch, float x, float y) {}

}
