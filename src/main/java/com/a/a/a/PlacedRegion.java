package com.a.a.a;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A photo of the ending: its region, the off-screen point it flies in from, and the place and
 * rotation it comes to rest at.
 */
final class PlacedRegion {

	TextureRegion region;
	float startX;
	float startY;
	float targetX;
	float targetY;
	float targetRotation;

	public PlacedRegion(TextureRegion textureRegion, float startX, float startY, float targetX,
			float targetY, float targetRotation) {
		this.region = textureRegion;
		this.startX = startX;
		this.startY = startY;
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetRotation = targetRotation;
	}

}
