/*
 * Models a straight edge between a start point and an end point. The edge counts as triggered when
 * it is stretched past a maximum length or when its two linked circle bodies come close together.
 * It becomes a Box2D edge fixture on a body at the origin, so its coordinates are world
 * coordinates. resetScene subscribes to draw ticks and rebuilds the body. Each draw tick then
 * draws the line in an overstretched, contacted or passive style with the shape renderer.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.XmlReader;

public class Rebounder extends Entity {

	public float startX = 0.0f;
	public float startY = 0.0f;
	public float endX = 0.0f;
	public float endY = 0.0f;

	// squared distance below which the linked bodies count as touching
	private float contactThreshold = 5.0f;

	/**
	 * Checks go through maxLengthSquared, and setMaxLength and loadXml update both values so they
	 * stay consistent.
	 */
	private float maxLength = 10.0f;

	private float maxLengthSquared = maxLength * maxLength;

	public boolean reversed = false; // indicates if vector points from start to
										// end, or reverse

	public Rebounder() {
		super(EntityType.REBOUNDER);
	}

	/**
	 * The default edge runs from (-5,0) to (5,0), which is length 10, equal to the default
	 * maximum.
	 */
	public Rebounder(final byte marker) {
		super(EntityType.REBOUNDER);

		/*
		 * init location
		 */
		startX = -5;
		startY = 0;
		endX = 5;
		endY = 0;
	}

	@Override
	public final void copyFrom(final Entity e) {
		super.copyFrom(e);
		final Rebounder other = (Rebounder) e;

		startX = other.startX;
		startY = other.startY;
		endX = other.endX;
		endY = other.endY;

		// This goes through setMaxLength so the squared value matches the copied length.
		setMaxLength(other.maxLength);
	}

	public final void setMaxLength(final float maxLength) {
		this.maxLength = maxLength;
		maxLengthSquared = maxLength * maxLength;
	}

	public final float getMaxLength() {
		return maxLength;
	}

	public boolean isOverstretched() {
		// Squared lengths avoid a square root. Only a length strictly greater than maxLength
		// counts: start (0,0) and end (6,8) give 100, which is overstretched only if maxLength is
		// under 10.
		if ((startX - endX)
				* (startX - endX)
				+ (startY - endY)
				* (startY - endY) > maxLengthSquared)
			return true;

		return false;
	}

	public final boolean isContacted() {
		// calculate contacts
		final float x1 = ((CircleBody) link.getPairFirst()).positionX;
		final float y1 = ((CircleBody) link.getPairFirst()).positionY;
		final float x2 = ((CircleBody) link.getPairSecond()).positionX;
		final float y2 = ((CircleBody) link.getPairSecond()).positionY;

		if ((x1 - x2) * (x1 - x2) + (y1 - y2)
				* (y1 - y2) < contactThreshold)
			return true;
		return false;
	}

	public final boolean isTriggered() {
		if (isOverstretched() || isContacted())
			return true;

		return false;
	}

	/**
	 * Returns the point that lies length units from the end toward the start; for (-5,0) to (5,0),
	 * a length of 3 gives (2,0).
	 */
	public final Vector2 pointFromEnd(final float length) {
		Vector2 d = new Vector2(startX - endX, startY
				- endY);
		d = d.nor();
		d = d.mul(length);
		return (new Vector2(endX, endY).add(d));
	}

	public final Vector2 pointFromStart(final float length) {
		Vector2 d = new Vector2(endX - startX, endY - startY);
		d = d.nor();
		d = d.mul(length);
		return (new Vector2(startX, startY).add(d));
	}

	public Rebounder(final XmlReader.Element def) {
		super(EntityType.REBOUNDER);

		// The overridden loadXml reads only this class's fields, so the base class's loadXml is
		// called separately.
		loadXml(def);

		super.loadXml(def);
	}

	@Override
	public final void loadXml(final XmlReader.Element def) {
		// A missing child or a bad number ends parsing silently. Fields read before the failure
		// keep their new values, and maxLengthSquared changes only when maxlength parses.
		try {
			startX = Float.parseFloat(def.getChildByName("x1").getText());
			startY = Float.parseFloat(def.getChildByName("y1").getText());
			endX = Float.parseFloat(def.getChildByName("x2").getText());
			endY = Float.parseFloat(def.getChildByName("y2").getText());
			maxLength = Float
					.parseFloat(def.getChildByName("maxlength").getText());
			maxLengthSquared = maxLength * maxLength;
		} catch (final Exception e) {
		}
	}

	@Override
	public final void resetScene() {
		/*
		 * listen for draw ticks
		 */
		GameContext.platform.addListener(GameEvent.DRAW_TICK,
				this);

		/*
		 * recreate
		 */
		removeFromWorld();
		// The old body is removed first, and the new one is built from the current end points.
		createPhysicsBody();

		super.resetScene();

		// Linked bodies take a copy of this rebounder's sprite.
		if (sprite != null) {
			if (link.getPairFirst() != null)
				link.getPairFirst().sprite
						.copyFrom(sprite);
			if (link.getPairSecond() != null)
				link.getPairSecond().sprite.copyFrom(
						sprite);
		}
	}

	protected void createPhysicsBody() {
		if (GameContext.level == null)
			return;
		final World world = GameContext.level
				.getWorld();
		if (world == null)
			return;

		// A default BodyDef is static; placing it at the origin lets the edge vertices serve as
		// world coordinates.
		final BodyDef def = new BodyDef();
		def.position.set(new Vector2(0, 0));
		body = world.createBody(def);
		body.setUserData(this);

		final EdgeShape shape = new EdgeShape();
		shape.set(new Vector2(startX, startY), new Vector2(
				endX, endY));
		body.createFixture(shape, 0.0f);
		// The fixture holds its own copy of the shape, so the native shape can be freed here.
		shape.dispose();

		load();

		// An unnamed rebounder gets its name from the level's entity count.
		if (name.equals(""))
			setName("rebounder-"
					+ String.valueOf(GameContext.level
							.getEntityCount() - 1));
	}

	/**
	 * Hook run before each level run; the base edge needs nothing.
	 */
	public void refresh() {
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public final boolean accepts(final GameEvent event) {
		switch (event) {
		case DRAW_TICK:
			// A disabled rebounder draws nothing but still returns true, so dispatch goes on.
			if (!isEnabled())
				break;

			applyColor();

			final float x1 = startX;
			final float y1 = startY;
			final float x2 = endX;
			final float y2 = endY;

			// The sprite batch is ended before drawing with ShapeRenderer and begun again
			// afterwards, because the two cannot draw at the same time.
			GameContext.batch.end();

			// enable blending for line
			Gdx.gl.glEnable(GL10.GL_LINE_SMOOTH);
			Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glEnable(GL10.GL_BLEND);

			if (isOverstretched()) {
				/*
				 * draw line that has been overstretched
				 */
				shapeRenderer.begin(ShapeType.Line);

				Gdx.gl.glLineWidth(6);
				shapeRenderer.setColor(new Color(
						255 / 255f,
						100 / 255f,
						100 / 255f,
						255 / 255f));
				shapeRenderer.line(x1, y1, x2, y2);

				shapeRenderer.end();

				/*
				 * draw arrow
				 */
				shapeRenderer.begin(ShapeType.Line);

				// The white segment marks the allowed maxLength, measured from the start, or from
				// the end when reversed.
				if (reversed) {
					Vector2 k = new Vector2(startX - endX, startY - endY);
					k = k.nor();
					k = k.mul(maxLength);
					final Vector2 e = new Vector2(endX, endY).add(k);

					shapeRenderer.setColor(Color.WHITE);
					Gdx.gl.glLineWidth(3);
					shapeRenderer.line(e.x, e.y, x2, y2);
				} else {
					Vector2 k = new Vector2(endX - startX, endY - startY);
					k = k.nor();
					k = k.mul(maxLength);
					final Vector2 e = new Vector2(startX, startY).add(k);

					shapeRenderer.setColor(Color.WHITE);
					Gdx.gl.glLineWidth(3);
					shapeRenderer.line(x1, y1, e.x, e.y);
				}

				shapeRenderer.end();
			} else if (isContacted()) {
				/*
				 * draw line that has been contacted
				 */
				shapeRenderer.begin(ShapeType.Line);

				shapeRenderer.setColor(new Color(
						255 / 255f,
						100 / 255f,
						100 / 255f,
						255 / 255f));
				// A contacted edge is drawn between the centres of the two linked circles instead
				// of between the edge points.
				shapeRenderer
						.line(((CircleBody) link
								.getPairFirst()).positionX,
								((CircleBody) link
										.getPairFirst()).positionY,
								((CircleBody) link
										.getPairSecond()).positionX,
								((CircleBody) link
										.getPairSecond()).positionY);

				shapeRenderer.end();
			} else {
				/*
				 * draw passive line
				 */
				shapeRenderer.begin(ShapeType.Line);

				shapeRenderer.setColor(new Color(
						141 / 255f,
						141 / 255f,
						116 / 255f,
						255 / 255f));
				// A wide tinted line under a narrower white one gives the passive edge an outline.
				Gdx.gl.glLineWidth(6);
				shapeRenderer.line(x1, y1, x2, y2);

				shapeRenderer.end();

				shapeRenderer.begin(ShapeType.Line);

				Gdx.gl.glLineWidth(4);
				shapeRenderer.setColor(Color.WHITE);
				shapeRenderer.line(x1, y1, x2, y2);

				shapeRenderer.end();
			}

			// The GL state and line width are reset so that later drawing is not affected.
			Gdx.gl.glDisable(GL10.GL_LINE_SMOOTH);
			Gdx.gl.glDisable(GL10.GL_BLEND);

			Gdx.gl.glLineWidth(1);

			GameContext.batch.begin();

			break;

		// WORLD_RUN is consumed with no work, and other events go to the base class.
		case WORLD_RUN:
			break;

		default:
			return super.accepts(event);
		}

		return true;
	}
}
