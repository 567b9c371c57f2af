/*
 * Click handler that calls the static IntroScreen.openOptions on every click, whatever the click
 * position.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class OptionsPageListener extends ClickListener {
    private IntroScreen owner;

    OptionsPageListener(IntroScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        IntroScreen.openOptions();
    }
}
