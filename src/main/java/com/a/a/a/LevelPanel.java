/*
 * Holds one level-picker page's widgets and identity; the title is read from the MapType at the
 * same index, and the window is left null to be built later.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;

/**
 * Per-page state for LevelPicker, keyed by position in MapType.values().
 */
final class LevelPanel {
	public Window window;
	public Array<LevelSlot> levelButtons;
	public Label titleLabel;
	public Label countLabel;

	int index;
	String title;

	final LevelPicker picker;

	public LevelPanel (LevelPicker picker, int index) {
		this.picker = picker;
		this.index = index;
		// An index outside the MapType values throws ArrayIndexOutOfBoundsException here.
		this.title = MapType.values()[index].getTitle();
		this.levelButtons = new Array<LevelSlot>();
		this.window = null;
	}
}
