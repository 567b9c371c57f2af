package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

/**
 * Delayed-call timer; the manager is static, so one update drives every hub and restart cancels
 * the timers of all hubs.
 */
public final class TimerHub {
    final LevelScreen owner;
    private static TweenManager timers = new TweenManager();

    public TimerHub(LevelScreen screen) {
        this.owner = screen;
    }

    public final void restart() {
        timers.killAll();
        // Schedules a single StartTweenCallback 1.5 seconds after the restart, once updateAll
        // advances the timers.
        Tween.call(new StartTweenCallback(this)).delay(1.5f).start(timers);
    }

    public static void updateAll(float delta) {
        timers.update(delta);
    }
}
