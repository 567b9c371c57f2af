/*
 * Moves a point along a circular arc. A tween drives an angle from a start value to an end value,
 * and getX and getY place the point on the circle at that angle. The parameters are the centre x,
 * centre y, radius, start angle and end angle, with the angles in degrees.
 */
package com.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.utils.Array;

public class ArcPath extends EntityPath {

	private Position angle = new Position();

	private float centerX = 0.0f;
	private float centerY = 0.0f;
	private float radius = 0.0f;
	private float startAngle = 0.0f;
	private float endAngle = 0.0f;

	public ArcPath() {
		type = PathType.ARC;
	}

	public ArcPath(final Array params,
			final float duration, final boolean yoyo, final boolean repeat,
			final boolean alwaysMoving, final Easing easing) {
		super("ARC", params);
		this.duration = duration;
		this.yoyo = yoyo;
		this.repeat = repeat;
		this.alwaysMoving = alwaysMoving;
		this.ease = easing;

		// With fewer than five parameters no tween starts, and the centre and radius stay zero, so
		// the point stays at the origin.
		if (this.points.size >= 5) {
			centerX = ((Float) this.points.get(0)).floatValue();
			centerY = ((Float) this.points.get(1)).floatValue();
			radius = ((Float) this.points.get(2)).floatValue();
			// Degrees become radians, so 90 gives about 1.571.
			startAngle = ((Float) this.points.get(3)).floatValue()
					* (float) Math.PI / 180.0f;
			endAngle = ((Float) this.points.get(4)).floatValue() * (float) Math.PI
					/ 180.0f;

			angle.setX(startAngle);

			final Tween tween = Tween.to(angle, 1, duration).target(endAngle);
			switch (ease) {
			case LINEAR:
				tween.ease(Linear.INOUT);
				break;
			default:
				break;
			}
			// Yoyo takes precedence over repeat, and -1 repeats without end; with neither flag
			// set, the arc plays once.
			if (this.yoyo)
				tween.repeatYoyo(-1, 0.0f);
			else if (this.repeat)
				tween.repeat(-1, 0.0f);
			tween.start(tweenManager);
		}
	}

	@Override
	public final float getX() {
		return centerX + radius * (float) Math.cos(angle.getX());
	}

	@Override
	public final float getY() {
		return centerY + radius * (float) Math.sin(angle.getX());
	}
}
