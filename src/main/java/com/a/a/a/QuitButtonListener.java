package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listener of the main menu's quit button: entering it makes the mascot play its "no" animation,
 * exiting returns the mascot to idle, and a click quits the game.
 */
final class QuitButtonListener extends ClickListener {
    private IntroScreen owner;

    QuitButtonListener(IntroScreen screen) {
        this.owner = screen;
    }

    /**
     * Quitting goes through the static IntroScreen.quitGame, so the click does not depend on the
     * owner.
     */
    public final void clicked(InputEvent event, float x, float y) {
        IntroScreen.quitGame();
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        // super.enter runs first so ClickListener keeps its own hover tracking.
        super.enter(event, x, y, pointer, fromActor);
        // Entering sets mascotStateIndex to 2 and exiting sets it to 0; no other value is written here.
        this.owner.mascotStateIndex = 2;
        // The "no" animation restarts on every enter, after the hover state is already set.
        this.owner.mascotNoAnim.play();
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        // Calls super first, as enter does, before the mascot goes back to idle.
        super.exit(event, x, y, pointer, toActor);
        this.owner.mascotStateIndex = 0;
    }
}
