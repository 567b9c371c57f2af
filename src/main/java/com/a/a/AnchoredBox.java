package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * Box whose size and position follow two corner anchors, top-left and bottom-right.
 */
public class AnchoredBox extends BoxBody {

	@Override
	protected final void createBody() {
		// Without a physics context no body or anchors are made.
		if (GameContext.level == null)
			return;

		super.createBody();

		/*
		 * Anchors at the top-left and bottom-right corners
		 */
		final BoxBody eL = new BoxBody(positionX - width / 2.0f,
				positionY + height / 2.0f);
		final BoxBody eR = new BoxBody(positionX + width / 2.0f,
				positionY - height / 2.0f);

		eL.resetScene();
		eR.resetScene();

		// link anchors to this box
		eL.link.setCurrent(this);
		eR.link.setCurrent(this);

		// set names
		eL.setName("anchorLeft-"
				+ String.valueOf(GameContext.level.getEntityCount() - 2));
		eR.setName("anchorRight-"
				+ String.valueOf(GameContext.level.getEntityCount() - 1));

		// register both anchors on this box
		link.setPair(eL, eR);
	}

	@Override
	protected final void adjustToAnchor(final Entity entity) {
		float x1 = 0f;
		float y1 = 0f;

		// Any other entity type leaves the box as it is.
		if (entity.isBox()) {
			final BoxBody e = (BoxBody) entity;
			x1 = e.positionX;
			y1 = e.positionY;
		} else if (entity.isCircle()) {
			final CircleBody e = (CircleBody) entity;
			x1 = e.positionX;
			y1 = e.positionY;
		} else {
			Gdx.app.log("EntityRainbowBoxAnchored",
					"Invalid entity for adjustToAnchor");
			return;
		}

		final BoxBody eB = this;

		assert eB == entity.link.getCurrent();

		if (eB != null) {
			float rx1 = eB.positionX - eB.width / 2.0f;
			float ry1 = eB.positionY + eB.height / 2.0f;
			float rx2 = eB.positionX + eB.width / 2.0f;
			float ry2 = eB.positionY - eB.height / 2.0f;

			// the moved anchor replaces its own corner
			if (entity.link.isCurrentPaired()) {
				rx1 = x1;
				ry1 = y1;
			} else {
				rx2 = x1;
				ry2 = y1;
			}

			// Centre and size come from the two corners, e.g. corners (0,4) and (6,0) give centre
			// (3,2), width 6, height 4.
			eB.positionX = (rx1 + rx2) / 2.0f;
			eB.positionY = (ry1 + ry2) / 2.0f;

			// update new size
			eB.width = rx2 - rx1;
			// If an anchor crosses the other, width or height turn negative.
			eB.height = ry1 - ry2;

			// set location
			eB.body.setTransform(
					new Vector2(eB.positionX, eB.positionY),
					eB.body.getAngle());

			// Assumes the first fixture holds a PolygonShape; its box is resized in place to match
			// the new size.
			final PolygonShape shape = (PolygonShape) eB.body
					.getFixtureList().get(0).getShape();
			shape.setAsBox(eB.width / 2.0f, eB.height / 2.0f);
		}
	}

}
