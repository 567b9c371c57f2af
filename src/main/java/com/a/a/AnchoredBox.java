/*
 * Builds a resizable box body held by two anchor boxes at its top-left and bottom-right corners,
 * and reshapes the box when an anchor moves. createBody makes the physics body, creates and resets
 * both anchors, points each anchor's link at this box and records them as this box's pair.
 * adjustToAnchor takes the moved anchor's position as one corner and keeps the opposite one. From
 * those two corners it recomputes the centre, size, transform and the polygon of the first
 * fixture.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class AnchoredBox extends BoxBody {

	@Override
	protected final void createBody() {
		// Without a level there is nothing to attach to, so neither the body nor the anchors are
		// made.
		if (GameContext.level == null)
			return;

		super.createBody();

		/*
		 * Anchors at the top-left and bottom-right corners
		 */
		final BoxBody leftAnchor = new BoxBody(positionX - width / 2.0f,
				positionY + height / 2.0f);
		final BoxBody rightAnchor = new BoxBody(positionX + width / 2.0f,
				positionY - height / 2.0f);

		leftAnchor.resetScene();
		rightAnchor.resetScene();

		// link anchors to this box
		leftAnchor.link.setCurrent(this);
		rightAnchor.link.setCurrent(this);

		// set names
		leftAnchor.setName("anchorLeft-"
				+ String.valueOf(GameContext.level.getEntityCount() - 2));
		rightAnchor.setName("anchorRight-"
				+ String.valueOf(GameContext.level.getEntityCount() - 1));

		// register both anchors on this box
		link.setPair(leftAnchor, rightAnchor);
	}

	@Override
	protected final void adjustToAnchor(final Entity entity) {
		float x1 = 0f;
		float y1 = 0f;

		// Any other entity type leaves the box as it is.
		if (entity.isBox()) {
			final BoxBody anchor = (BoxBody) entity;
			x1 = anchor.positionX;
			y1 = anchor.positionY;
		} else if (entity.isCircle()) {
			final CircleBody anchor = (CircleBody) entity;
			x1 = anchor.positionX;
			y1 = anchor.positionY;
		} else {
			Gdx.app.log("EntityRainbowBoxAnchored",
					"Invalid entity for adjustToAnchor");
			return;
		}

		final BoxBody box = this;

		assert box == entity.link.getCurrent();

		if (box != null) {
			float rx1 = box.positionX - box.width / 2.0f;
			float ry1 = box.positionY + box.height / 2.0f;
			float rx2 = box.positionX + box.width / 2.0f;
			float ry2 = box.positionY - box.height / 2.0f;

			// the moved anchor replaces its own corner
			if (entity.link.isCurrentPaired()) {
				rx1 = x1;
				ry1 = y1;
			} else {
				rx2 = x1;
				ry2 = y1;
			}

			// Example: a box at (0,0) with width 4 and height 2 has corners (-2,1) and (2,-1); a
			// paired anchor moved to (-4,3) gives centre (-1,1), width 6 and height 4.
			box.positionX = (rx1 + rx2) / 2.0f;
			box.positionY = (ry1 + ry2) / 2.0f;

			// update new size
			box.width = rx2 - rx1;
			box.height = ry1 - ry2;

			// set location
			box.body.setTransform(
					new Vector2(box.positionX, box.positionY),
					box.body.getAngle());

			// setAsBox takes half extents, so the new width and height are halved.
			final PolygonShape shape = (PolygonShape) box.body
					.getFixtureList().get(0).getShape();
			shape.setAsBox(box.width / 2.0f, box.height / 2.0f);
		}
	}

}
