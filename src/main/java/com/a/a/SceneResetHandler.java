/*
 * Acceptor that calls resetScene on each non-null entity it receives.
 */
package com.a.a;

public final class SceneResetHandler extends Acceptor {
	@Override
	public final void accept(Object t) {
		if (t == null) {
			return;
		}
		Entity entity = (Entity) t;
		entity.resetScene();
	}
}
