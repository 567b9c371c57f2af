package com.a.a.a;

import com.a.a.AtlasButton;
import com.a.a.GameContext;
import com.a.a.SkinStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * The level's message window, on a stage of its own: the message, a button to the map and a button
 * back to the level. While it shows, it takes the input and gives it back when it closes.
 */
public class MessageOverlay {
	public final Stage stage;
	Window panel;
	InputProcessor previousInputProcessor;
	private Label label;

	public MessageOverlay(LevelScreen screen) {
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);
		Skin skin = GameContext.getSkin(SkinStyle.RAINBOW);
		label = new Label("", skin);
		AtlasButton map = new AtlasButton("map", "botonyes", "botonyesactivo");
		map.addListener(new MapButtonListener(this));
		AtlasButton back = new AtlasButton("back", "botonno", "botonnoactivo");
		back.addListener(new ContinueClickListener(this));

		panel = new Window("", skin.get(Window.WindowStyle.class));
		panel.setMovable(false);
		panel.add(label).colspan(2).padBottom(20);
		panel.row();
		panel.add(map).padRight(40);
		panel.add(back);
		// The window starts hidden, so isShowing() is false until showMessage runs.
		panel.setVisible(false);
		stage.addActor(panel);
	}

	public final void showMessage(String message) {
		label.setText(message);
		panel.pack();
		// Centred on the 1024x768 layout.
		panel.setPosition((1024 - panel.getWidth()) / 2, (768 - panel.getHeight()) / 2);
		// Saved so that hide() can hand input back to whatever had it before the message opened.
		previousInputProcessor = Gdx.input.getInputProcessor();
		Gdx.input.setInputProcessor(stage);
		panel.setVisible(true);
	}

	public final boolean isShowing() {
		return panel.isVisible();
	}

	public final void hide() {
		panel.setVisible(false);
		// Before any showMessage call, this is still null.
		Gdx.input.setInputProcessor(previousInputProcessor);
	}
}
