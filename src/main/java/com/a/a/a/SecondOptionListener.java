package com.a.a.a;

import com.app.game.Game;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Acts only when the click leaves the second option checked, making it exclusive with the first.
 */
final class SecondOptionListener extends ClickListener {
    private OptionsScreen screen;

    SecondOptionListener(OptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (this.screen.secondOption.isChecked()) {
            this.screen.firstOption.setChecked(false);
            this.screen.secondOption.setChecked(true);
            Game.applySecondOption();
        }
    }
}
