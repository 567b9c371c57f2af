package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the options page through a static call, so the owner screen it holds is not used here.
 */
final class OptionsPageListener extends ClickListener {
    private IntroScreen owner;

    OptionsPageListener(IntroScreen optionsScreen) {
        this.owner = optionsScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        final IntroScreen optionsScreen = this.owner;
        IntroScreen.openOptions();
    }
}
