package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Any click stops the first reel of the jackpot screen.
 */
final class StopReel1Listener extends ClickListener {
   private JackpotScreen target;

   StopReel1Listener(JackpotScreen screen) {
      this.target = screen;
   }

   public final void clicked(InputEvent event, float x, float y) {
      // Reel numbers are 1-based: 1, 2 and 3 match the three stop listeners.
      JackpotScreen.stopReel(this.target, 1);
   }
}
