package com.a.a;

/**
 * Holds at most one actor with its grab offset; clear removes the actor and resets the offset.
 */
public final class ActorSlot {
    public Entity actor = null;
    public float grabOffsetX = 0.0f;
    public float grabOffsetY = 0.0f;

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
        this.grabOffsetY = 0.0f;
        this.grabOffsetX = 0.0f;
    }
}
