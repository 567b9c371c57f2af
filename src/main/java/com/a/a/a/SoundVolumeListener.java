/*
 * Slider change handler for the options screen: each change sets the global sound volume to a
 * tenth of the sound slider's value, so 10 gives 1.0.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class SoundVolumeListener extends ChangeListener {
	private OptionsScreen owner;

	SoundVolumeListener(OptionsScreen optionsScreen) {
		owner = optionsScreen;
	}

	@Override
    public final void changed(ChangeEvent event, Actor actor) {
        GameContext.setSoundVolume(owner.soundSlider.getValue() / 10.0F);
    }
}
