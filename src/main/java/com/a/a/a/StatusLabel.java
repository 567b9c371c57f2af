/*
 * Creates an empty label in the default skin at x 10, y 680, aligned left and top, and adds it to
 * the stage.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.SkinStyle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public final class StatusLabel
{
	private final Stage stage;
	private final Skin skin;
	private Label label;

	public StatusLabel(Stage stage)
	{
		this.stage = stage;
		skin = GameContext.getSkin(SkinStyle.DEFAULT);
		label = new Label("", skin);
		label.setX(10);
		label.setY(680);
		label.setAlignment(Align.left, Align.top);
		// Pack sizes the label to its current text, which is still empty here.
		label.pack();
		stage.addActor(label);
	}
}
