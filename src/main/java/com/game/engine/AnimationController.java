package com.game.engine;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Plays back an {@link Animation}, keeping track of the elapsed time, looping,
** pausing and whether a non-looping animation has finished.
** @see TextureRegion **/
public class AnimationController {
	
    protected Animation animation = null;
    private boolean looping = true;
    protected float stateTime = 0;
	private boolean finished = false;
	private boolean paused = false;

    
    // Creates a controller for the given animation.<br>
    // The animation will be looped.
    public AnimationController (Animation animation) {
    	this.animation = animation;
    }

    // Creates a controller for the given animation with the given looping mode.
    public AnimationController (Animation animation, boolean looping) {
    	this.animation = animation;
    	this.looping = looping;
    }

    // Whether the animation would be played back in a loop.
    // @param looping is whether the animation should loop or not
    public final void setLooping (boolean looping) {
        this.looping = looping;
    }
    
    // Whether the animation is paused.
    // @param paused 	pauses or resumes the animation.
    public final void setPaused (boolean paused) {
    	this.paused = paused;
    }
    
    // Updates the stateTime with delta time.
    // @param deltaTime		time elapsed since the last cycle
    public void update (float deltaTime) {
    	// While paused, time does not advance, but frame skipping still moves stateTime.
    	if (paused)	return;
        stateTime += deltaTime;		// Accumulate elapsed time
    }
    
    // Skips to the next animation frame.
    public final void nextFrame() { 
    	// Snaps to the start of the next frame, e.g. frameDuration 0.1 and stateTime 0.25 give
    	// frame 2 and stateTime 0.3.
    	int currentFrame = (int)(stateTime / animation.frameDuration);
		stateTime = (currentFrame + 1) * animation.frameDuration;
    }

    // Goes back to the previous animation frame, stopping at the first one.
    public final void previousFrame() {
    	int currentFrame = (int)(stateTime / animation.frameDuration);
    	// From frame 1 this falls back to 0 rather than to frame 0's own start, which is the same
    	// time; frame 0 never goes negative.
    	if (currentFrame - 1 > 0) {
    		stateTime = (currentFrame - 1) * animation.frameDuration;
    	} else {
    		stateTime = 0;
    	}
	}
	
    // Whether the animation has run past its duration.
    public final boolean isFinished () {
    	return finished;
    }
    
    // Returns the current key-frame index.
    public final int currentFrameIndex () {
        int frameNumber = (int)(stateTime / animation.frameDuration);
        // With duration 1.0 and frame time 0.25 this gives 4 frames; a non-looping animation stays
        // on index 3, a looping one wraps.
        int totalFrames = (int)(animation.animationDuration / animation.frameDuration);
        return !looping ? Math.min(totalFrames - 1, frameNumber) : frameNumber % totalFrames;
    }
    
    // Returns a {@link TextureRegion} based on the currently elapsed state. It cycles automatically if the animation loops.
    public final TextureRegion getCurrentFrame () {
        // finished is only set here, so it changes when a frame is fetched, not on update; once
        // set, only reset clears it.
        if (!finished && stateTime > animation.animationDuration) {
        	finished = true;
        }
        return animation.getKeyFrame(stateTime, looping);
    }
	

    // Resets the animation state to the initial state.
    // Clear the times and the state.
    public final void reset () {
    	stateTime = 0;
    	finished = false;
    }

    // Restarts the animation from its first frame and resumes it.
    public final void play () {
    	reset();
    	paused = false;
    }
}
