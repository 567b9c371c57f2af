/*
 * Names the game event kinds that event filters receive and accept or reject.
 */
package com.a.a;

public enum GameEvent {
    NONE,
    LOGIC_TICK,
    DRAW_TICK,
    ANIMATION_DONE,
    CUSTOM_EVENT,
    WORLD_RUN,
    WORLD_PAUSE,
    WORLD_COMPLETE,
    LAST
}
