package com.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;

/**
 * Turns Box2D contacts into pending game state; changes are only recorded here and applied later.
 */
public final class WorldContactListener implements ContactListener {

	private GameWorld game;

	WorldContactListener(final GameWorld game) {
		this.game = game;
	}

	public final void beginContact(final Contact contact) {
		if (contact == null)
			return;
		// Entities come from body user data; contacts without it on both sides are ignored.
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
		if (a.isTrigger() || contact.getFixtureA().isSensor()) {
			if (a.isPlayer() && b.isTrigger()
					&& !contact.getFixtureB().isSensor()) {
				GameWorld.access$000(game);
			}
			switch (a.getContactAction()) {
			case IMPULSEUP:
				if (b.isPlayer()) {
					game.impulsePending = true;
					game.impulseEntity = a;
				}
				break;

			case LEVEL_SUCCESS:
				if (b.isPlayer()) {
					game.pendingState = TaskStatus.SUCCESS;
					game.finishEntity = a;
					game.finishPosition.set(contact.getFixtureA().getBody()
							.getPosition());
				}
				break;

			case LEVEL_FAILURE:
				// Failure only counts before the game has started.
				if (b.isPlayer() && !game.started)
					game.pendingState = TaskStatus.FAILED;
				break;

			case GOTCOIN:
				if (b.isPlayer())
					game.collectedCoins.add(a);
				break;

			// Fires for any other entity, not only the player.
			case BOSSHIT:
				GameContext.setPendingLevel(b);
				break;

			case BREAK:
				// Needs both sides marked BREAK, the other being a circle that is recorded as the
				// bomb.
				if (b.isCircle() && b.getContactAction() == ContactAction.BREAK) {
					game.brokenEntities.add(a);
					game.bombEntities.add(b);
				}
				break;

			default:
				break;
			}
		}

		//
		// B
		//
		if (b.isTrigger() || contact.getFixtureB().isSensor()) {
			if (b.isPlayer() && a.isTrigger()
					&& !contact.getFixtureA().isSensor()) {
				GameWorld.access$000(game);
			}
			switch (b.getContactAction()) {
			case IMPULSEUP:
				if (a.isPlayer()) {
					game.impulsePending = true;
					game.impulseEntity = b;
				}
				break;

			case LEVEL_SUCCESS:
				if (a.isPlayer()) {
					game.pendingState = TaskStatus.SUCCESS;
					game.finishEntity = b;
					game.finishPosition.set(contact.getFixtureB().getBody()
							.getPosition());
				}
				break;

			case LEVEL_FAILURE:
				if (a.isPlayer() && !game.started)
					game.pendingState = TaskStatus.FAILED;
				break;

			case GOTCOIN:
				if (a.isPlayer())
					game.collectedCoins.add(b);
				break;

			case BOSSHIT:
				GameContext.setPendingLevel(a);
				break;

			case BREAK:
				if (a.isCircle() && a.getContactAction() == ContactAction.BREAK) {
					game.brokenEntities.add(b);
					game.bombEntities.add(a);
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

	/**
	 * Every solved contact overwrites the main entity's values, so they hold the last contact of
	 * the step.
	 */
	public final void postSolve(final Contact contact,
			final ContactImpulse impulse) {
		if (impulse.getNormalImpulses().length > 0) {
			game.mainEntity.contactImpulse = impulse
					.getNormalImpulses()[0];

			// overwrite contact point
			final WorldManifold manifold = contact.getWorldManifold();
			game.mainEntity.contactNormal.set(manifold
					.getNormal());
			if (manifold.getPoints().length > 0) {
				final Vector2 p = manifold.getPoints()[0];
				game.mainEntity.contactX = p.x;
				game.mainEntity.contactY = p.y;
			} else {
				game.mainEntity.contactX = game.mainEntity.body
						.getPosition().x;
				game.mainEntity.contactY = game.mainEntity.body
						.getPosition().y;
			}
		} else
			game.mainEntity.contactImpulse = -1.0f;
	}
}
