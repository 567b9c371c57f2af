package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that passes the value 2 to its ChoiceScreen.
 */
final class ParentActionListener extends ClickListener {
    private JackpotScreen parent;

    ParentActionListener(JackpotScreen parent) {
        this.parent = parent;
    }

    public void clicked(InputEvent event, float x, float y) {
        JackpotScreen.stopReel(parent, 2);
    }
}
