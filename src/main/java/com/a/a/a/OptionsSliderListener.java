/*
 * Copies the options screen's music slider into the global music volume on every slider change.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.a.a.GameContext;

final class OptionsSliderListener extends ChangeListener {
   private OptionsScreen target;

   OptionsSliderListener(OptionsScreen options) {
      this.target = options;
   }

   public final void changed(ChangeEvent event, Actor actor) {
      // Dividing by 10 scales the slider reading, so a slider value of 7 gives a volume of 0.7.
      GameContext.setMusicVolume(this.target.musicSlider.getValue() / 10.0F);
   }
}
