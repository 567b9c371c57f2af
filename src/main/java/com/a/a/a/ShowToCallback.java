/*
 * On reset, clears the map HUD's tutorial arrows, then shows only the chest arrow at (110, 225)
 * when messageState is 1.
 */
package com.a.a.a;

final class ShowToCallback extends com.a.a.Acceptor {
	private MapScreen screen;
	
	public ShowToCallback(MapScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void reset() {
		screen.hud.hideTutorialArrows();
		if (screen.messageState == 1) {
			screen.hud.chestArrow.setX(110);
			screen.hud.chestArrow.setY(225);
			screen.hud.chestArrow.setVisible(true);
		}
	}
}
