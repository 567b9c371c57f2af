/*
 * Advances a tutorial on each reset: it bumps the step counter and applies the next step while
 * messages remain. After the last step it finishes the overlay and hands input to the tutorial's
 * multiplexer.
 */
package com.a.a.a;

import com.a.a.Acceptor;
import com.badlogic.gdx.Gdx;

final class Tutorial2ResetCallback extends Acceptor {

    private Tutorial2Screen tutorial;

    public Tutorial2ResetCallback(Tutorial2Screen scene) {
        tutorial = scene;
    }

    @Override
    public final void reset() {
    	tutorial.step++;

        if (tutorial.step < tutorial.messages.length) {
        	tutorial.applyStep();
        } else {
        	assert !tutorial.overlay.isMessageShown();

        	tutorial.overlay.finish();
        	tutorial.savedProcessor = tutorial.inputMultiplexer;
            Gdx.input.setInputProcessor(tutorial.inputMultiplexer);
        }
    }
}
