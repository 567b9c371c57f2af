package com.a.a;

/**
 * Holds at most one actor with its timers; clear removes the actor and resets both timers.
 */
public final class ActorSlot {
    public Entity actor = null;
    public float elapsed = 0.0f;
    public float timer = 0.0f;

    public final boolean isEmpty() {
        if (this.actor == null) {
            return true;
        }
        return false;
    }

    public final void clear() {
        if (this.actor != null) {
            this.actor.setAlive(false);
        }
        this.actor = null;
        this.timer = 0.0f;
        this.elapsed = 0.0f;
    }
}
