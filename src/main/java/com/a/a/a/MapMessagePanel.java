/*
 * Builds a hidden message panel on a stage, with a wrapping, left-aligned label placed above a
 * button whose listener calls hide, plus a separate frame image. The frame and the panel both
 * start invisible. Hide makes them invisible again and gives input back to the map screen's stage.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.SkinStyle;
import com.a.a.StyledTextButton;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class MapMessagePanel
{
	private Stage stage;

	public Table panel;
	private Label label;
	private Image frame;
	public StyledTextButton button;

	public MapMessagePanel(Stage stage)
	{
		this.stage = stage;
		TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		Skin skin = GameContext.getSkin(SkinStyle.RAINBOW);

		label = new Label("", skin);
		label.setAlignment(Align.left);
		label.setWrap(true);

		button = new StyledTextButton(Messages.getMessage("WinMapMessage.2"), skin.get("hover", TextButtonStyle.class));
		button.addListener(new PanelCloseListener(this));
		button.pack();

		frame = new Image(atlas.findRegion("ventanitaInternaTobi"));
		// Scaling.none draws the atlas region at its own size instead of stretching it to the
		// actor's bounds.
		frame.setScaling(Scaling.none);
		frame.setVisible(false);

		stage.addActor(frame);

		panel = new Table();
		panel.setWidth(440);
		panel.setHeight(600);
		panel.setX(130);
		panel.setY(80);

		Table buttonTable = new Table();
		buttonTable.add(button);
		buttonTable.row();
		buttonTable.pack();

		panel.row().padTop(10);
		// The label cell is fixed at 330 by 240, so wrapped text breaks at 330 pixels.
		panel.add(label).width(330).height(240).center();
		panel.row();
		panel.add(buttonTable);

		frame.setVisible(false);
		panel.setVisible(false);
		// The panel is added after the frame, so it is drawn on top of it.
		stage.addActor(panel);
	}

	public void hide()
	{
		panel.setVisible(false);
		frame.setVisible(false);
		((MapScreen)com.a.a.SceneId.MAP.instance).setStageInput();
	}
}
