/*
 * On a click, calls hide() on the MessageOverlay passed to the constructor; the listener holds
 * only that reference.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ContinueClickListener extends ClickListener {
	private MessageOverlay owner;
	
	ContinueClickListener(MessageOverlay owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void clicked (InputEvent event, float x, float y) {
		owner.hide();
	}
}
