package com.a.a.a;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A texture region with its placement, size and vertical origin for drawing.
 */
final class PlacedRegion {

	TextureRegion region;
	float x;
	float y;
	float width;
	float height;
	float originY;

	public PlacedRegion(TextureRegion textureRegion, float x, float y, float width,
			float height, float originY) {
		this.region = textureRegion;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.originY = originY;
	}

}
