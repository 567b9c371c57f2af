/*
 * Draws the destination screen, then lays a black rectangle over it whose alpha is one minus the
 * transition time.
 */
package com.a.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public final class FadeOutTransition extends BaseScreen {
	
	private Color fadeColor = new Color();

	public FadeOutTransition() {}
	
	@Override
	public void transition(float delta, Screen from, Screen to) {
		to.render(delta);
		// Alpha is 1 - getTime(), so at time 0 the overlay is opaque and at time 1 it is clear.
		fadeColor.set(0f, 0f, 0f, 1f-getTime());
		Gdx.gl.glEnable(GL10.GL_BLEND);

		// This takes the shared batch's matrices so the fixed 1024 by 768 rectangle covers the
		// same space that batch draws into.
		renderer.setProjectionMatrix(com.a.a.GameContext.batch.getProjectionMatrix());
		renderer.setTransformMatrix(com.a.a.GameContext.batch.getTransformMatrix());
		renderer.begin(ShapeType.Filled);
		renderer.setColor(fadeColor);
		renderer.rect(0, 0, 1024f, 768f);
		renderer.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}
}
