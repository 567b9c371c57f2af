package com.a.a.a;

import com.game.app.GameGlobals;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the map panel and hands input back to the processor that was active before the panel took
 * it.
 */
final class MapButtonListener extends ClickListener
{
  private MapMenu owner;

  MapButtonListener(MapMenu menu)
  {
    this.owner = menu;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    GameGlobals.game.setScene(SceneId.MAP);
    owner.panel.setVisible(false);
    Gdx.input.setInputProcessor(owner.previousInputProcessor);
  }
}
