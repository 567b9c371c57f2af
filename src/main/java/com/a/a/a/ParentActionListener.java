package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler that passes the value 2 to its ChoiceScreen.
 */
final class ParentActionListener extends ClickListener {
    private ChoiceScreen parent;

    ParentActionListener(ChoiceScreen parent) {
        this.parent = parent;
    }

    public void clicked(InputEvent event, float x, float y) {
        ChoiceScreen.access$100(parent, 2);
    }
}
