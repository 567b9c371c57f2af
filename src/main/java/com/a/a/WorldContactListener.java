/*
 * Turns Box2D contact callbacks into requests recorded on a PhysicalWorld, which holds the flags,
 * pending state and entity lists written here. beginContact checks each side's action against the
 * other side, mostly testing whether the other side is the main ball. postSolve stores the first
 * normal impulse, the contact normal and a contact point on the world's main entity. endContact
 * and preSolve do nothing.
 */
package com.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;

public final class WorldContactListener implements ContactListener {

	private PhysicalWorld world;

	WorldContactListener(final PhysicalWorld world) {
		this.world = world;
	}

	public final void beginContact(final Contact contact) {
		if (contact == null)
			return;
		// Both bodies must carry an Entity as user data; any other contact is ignored.
		if (contact.getFixtureA() == null || contact.getFixtureA().getBody() == null
				|| contact.getFixtureA().getBody().getUserData() == null || contact.getFixtureB() == null
				|| contact.getFixtureB().getBody() == null || contact.getFixtureB().getBody().getUserData() == null)
			return;

		final Entity a = (Entity) contact.getFixtureA().getBody()
				.getUserData();
		final Entity b = (Entity) contact.getFixtureB().getBody()
				.getUserData();

		//
		// A
		//
		if (a.isCollisionable() || contact.getFixtureA().isSensor()) {
			// Only a collisionable entity or a sensor fixture acts. A bounce is requested when the
			// main ball hits a collisionable body through a fixture that is not a sensor.
			if (a.isMainBall() && b.isCollisionable()
					&& !contact.getFixtureB().isSensor()) {
				world.bounceRequested = true;
			}
			switch (a.getAction()) {
			case IMPULSEUP:
				if (b.isMainBall()) {
					world.impulseRequested = true;
					world.impulseEntity = a;
				}
				break;

			case LEVEL_SUCCESS:
				if (b.isMainBall()) {
					// The position is copied into chestPosition instead of being kept by
					// reference.
					world.pendingState = TaskStatus.SUCCESS;
					world.chest = a;
					world.chestPosition.set(contact.getFixtureA().getBody()
							.getPosition());
				}
				break;

			case LEVEL_FAILURE:
				if (b.isMainBall() && !world.started)
					world.pendingState = TaskStatus.FAILED;
				break;

			case GOTCOIN:
				if (b.isMainBall())
					world.coinEntities.add(a);
				break;

			case BOSSHIT:
				// Unlike the other cases, a boss hit does not require the main ball: whatever
				// entity touches is passed on.
				GameContext.setBossHit(b);
				break;

			case BREAK:
				// Both entities must carry BREAK and the other must be a circle. That circle is
				// recorded as the bomb, and this entity as the one to break.
				if (b.isCircle() && b.getAction() == ContactAction.BREAK) {
					world.breakEntities.add(a);
					world.bombEntities.add(b);
				}
				break;

			default:
				break;
			}
		}

		//
		// B
		//
		if (b.isCollisionable() || contact.getFixtureB().isSensor()) {
			// This block mirrors the A block with the roles swapped, so each side's own action is
			// applied; if both sides qualify, both take effect.
			if (b.isMainBall() && a.isCollisionable()
					&& !contact.getFixtureA().isSensor()) {
				world.bounceRequested = true;
			}
			switch (b.getAction()) {
			case IMPULSEUP:
				if (a.isMainBall()) {
					world.impulseRequested = true;
					world.impulseEntity = b;
				}
				break;

			case LEVEL_SUCCESS:
				if (a.isMainBall()) {
					world.pendingState = TaskStatus.SUCCESS;
					world.chest = b;
					world.chestPosition.set(contact.getFixtureB().getBody()
							.getPosition());
				}
				break;

			case LEVEL_FAILURE:
				if (a.isMainBall() && !world.started)
					world.pendingState = TaskStatus.FAILED;
				break;

			case GOTCOIN:
				if (a.isMainBall())
					world.coinEntities.add(b);
				break;

			case BOSSHIT:
				GameContext.setBossHit(a);
				break;

			case BREAK:
				if (a.isCircle() && a.getAction() == ContactAction.BREAK) {
					world.breakEntities.add(b);
					world.bombEntities.add(a);
				}
				break;

			default:
				break;
			}
		}
	}

	public final void endContact(final Contact contact) {
	}

	public final void preSolve(final Contact contact,
			final Manifold oldManifold) {
	}

	public final void postSolve(final Contact contact,
			final ContactImpulse impulse) {
		// The first normal impulse becomes the main entity's power, and a contact with no impulses
		// sets power to -1.
		if (impulse.getNormalImpulses().length > 0) {
			world.mainEntity.power = impulse
					.getNormalImpulses()[0];

			// overwrite contact point
			final WorldManifold manifold = contact.getWorldManifold();
			world.mainEntity.direction.set(manifold
					.getNormal());
			// When the manifold has no points, the main entity's body position is used as the
			// contact point.
			if (manifold.getPoints().length > 0) {
				final Vector2 p = manifold.getPoints()[0];
				world.mainEntity.contactX = p.x;
				world.mainEntity.contactY = p.y;
			} else {
				world.mainEntity.contactX = world.mainEntity.body
						.getPosition().x;
				world.mainEntity.contactY = world.mainEntity.body
						.getPosition().y;
			}
		} else
			world.mainEntity.power = -1.0f;
	}
}
