/*
 * Moves a point along a polyline with the Universal Tween Engine and exposes it as the path's
 * current x and y. The parameters form a flat x, y list: the first pair is the start and each
 * later pair adds one segment to a sequential timeline, started on the inherited tween manager so
 * it advances when that manager updates.
 */
package com.a.a;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.utils.Array;

public class LineTween extends EntityPath {
    private Position position;
    private Timeline timeline;

    public LineTween() {
        this.position = new Position();
        this.timeline = null;
        this.type = PathType.LINE;
    }

    public LineTween(Array params, float duration, boolean yoyo, boolean repeat, boolean alwaysMoving, Easing easing) {
        super("LINE", params);
        this.position = new Position();
        this.timeline = null;
        this.duration = duration;
        this.yoyo = yoyo;
        this.repeat = repeat;
        this.alwaysMoving = alwaysMoving;
        this.ease = easing;
        // Fewer than three values builds no timeline, leaving the position where Position starts
        // it.
        if (this.points.size >= 3) {
            if (this.timeline != null) {
                this.timeline.kill();
            }
            this.position.setX(((Float) this.points.get(0)).floatValue());
            this.position.setY(((Float) this.points.get(1)).floatValue());
            this.timeline = Timeline.createSequence();
            // Each following x/y pair becomes one tween segment of the path
            int i = 2;
            // A lone trailing value is skipped: for 0,0,4,0,4,3 the point starts at (0,0), goes to
            // (4,0) then (4,3), each leg taking duration.
            while (true) {
                if (i >= this.points.size || i + 1 >= this.points.size) {
                    break;
                }
                // Tween type 3 is passed to PositionTweenAccessor, and each segment takes the
                // full duration.
                Tween target = Tween.to(this.position, 3, duration).target(((Float) this.points.get(i)).floatValue(), ((Float) this.points.get(i + 1)).floatValue());
                // Only LINEAR sets an ease here; other values keep the tween's own default.
                switch (easing) {
                    case LINEAR:
                        target.ease(Linear.INOUT);
                        break;
                }
                this.timeline.push(target);
                i += 2;
            }
            // Yoyo wins over repeat, and -1 means repeat without end.
            if (this.yoyo) {
                this.timeline.repeatYoyo(-1, 0.0f);
            } else if (this.repeat) {
                this.timeline.repeat(-1, 0.0f);
            }
            this.timeline.start(this.tweenManager);
        }
    }

    @Override
    public final float getX() {
        return this.position.getX();
    }

    @Override
    public final float getY() {
        return this.position.getY();
    }
}
