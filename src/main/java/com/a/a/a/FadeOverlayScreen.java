/*
 * Transition effect that fades to black. It renders the outgoing screen, then blends a black
 * rectangle over the 1024 by 768 area with alpha getTime(), so the cover darkens as that value
 * rises.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class FadeOverlayScreen extends BaseScreen
{
  private Color overlayColor = new Color();

  @Override
  public final void transition(float delta, Screen current, Screen next)
  {
    current.render(delta);
    this.overlayColor.set(0.0F, 0.0F, 0.0F, getTime());
    // Blending is on only around the rectangle, so its alpha mixes with the frame beneath.
    Gdx.gl.glEnable(GL10.GL_BLEND);
    this.renderer.setProjectionMatrix(GameContext.batch.getProjectionMatrix());
    this.renderer.setTransformMatrix(GameContext.batch.getTransformMatrix());
    this.renderer.begin(ShapeRenderer.ShapeType.Filled);
    this.renderer.setColor(this.overlayColor);
    this.renderer.rect(0.0F, 0.0F, 1024.0F, 768.0F);
    this.renderer.end();
    Gdx.gl.glDisable(GL10.GL_BLEND);
  }
}
