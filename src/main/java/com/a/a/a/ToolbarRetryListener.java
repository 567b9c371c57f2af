/*
 * Retry button handler of the level toolbar; each click goes to the toolbar's scene, whose
 * onRetryPressed decides how the level restarts.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Retry restarts the level through the owning scene.
 */
final class ToolbarRetryListener extends ClickListener {
   private Toolbar target;

   ToolbarRetryListener(Toolbar toolbar) {
      this.target = toolbar;
   }

   public final void clicked(InputEvent event, float x, float y) {
      this.target.scene.onRetryPressed();
   }
}
