/*
 * Holds a splash texture, converting its size from pixels to world units by WorldUnits.unitScale
 * and setting its corner so the image is centred on the origin, then logs both sizes.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.a.a.WorldUnits;

final class Splash {
	final Texture texture;
	float x;
	float y;
	float width;
	float height;

	public Splash(Texture texture) {
		this.texture = texture;

		width = texture.getWidth() * WorldUnits.unitScale;
		height = texture.getHeight() * WorldUnits.unitScale;

		x = -width / 2;
		y = -height / 2;

		Gdx.app.log("SPLASH", "Texture dimensions are: " + width + "("
				+ texture.getWidth() + ") x " + height + "("
				+ texture.getHeight() + ")");
	}

}
