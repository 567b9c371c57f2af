package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Goes to the map, closes the message panel and hands input back to the processor that was active
 * before the panel took it.
 */
final class MapButtonListener extends ClickListener
{
  private MessageOverlay owner;

  MapButtonListener(MessageOverlay menu)
  {
    this.owner = menu;
  }

  public final void clicked(InputEvent event, float x, float y)
  {
    GameContext.game.changeScene(SceneId.MAP);
    owner.panel.setVisible(false);
    Gdx.input.setInputProcessor(owner.previousInputProcessor);
  }
}
