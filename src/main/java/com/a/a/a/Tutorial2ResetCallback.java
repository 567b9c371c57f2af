package com.a.a.a;

import com.a.a.ActionCallback;
import com.badlogic.gdx.Gdx;

/**
 * Advances the tutorial one message per reset and hands input back after the last message.
 */
final class Tutorial2ResetCallback extends ActionCallback {

    private Tutorial2Screen tutorial;
    private static boolean assertionsDisabled = !Tutorial2Screen.class.desiredAssertionStatus();

    public Tutorial2ResetCallback(Tutorial2Screen scene) {
        tutorial = scene;
    }

    @Override
    public final void reset() {
    	// Incremented first, so the step shown is the next one; once it reaches messages.length
    	// the tutorial ends.
    	tutorial.stepIndex++;

        if (tutorial.stepIndex < tutorial.messages.length) {
        	tutorial.applyStep();
        } else {
        	// By the end no messages may remain queued.
        	if (!assertionsDisabled && tutorial.messageQueue.hasPending()) {
                throw new AssertionError();
            }

        	tutorial.hud.finish();
        	// Saved as the previous input so later code can restore this processor.
        	tutorial.previousInput = tutorial.inputStage;
            Gdx.input.setInputProcessor(tutorial.inputStage);
        }
    }
}
