package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.SkinStyle;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class WinMessagePanel extends MapMessagePanel
{
  private final LevelScreen level;

  public WinMessagePanel(LevelScreen levelScreen, Stage stage)
  {
    super(stage);
    // Return value is unused; the call only fetches the default skin.
    GameContext.getSkin(SkinStyle.DEFAULT);
    this.level = levelScreen;
    this.panel.setHeight(500.0F);
    this.panel.setWidth(500.0F);
    this.button.setText(Messages.getMessage("WinLevelMessage.0"));
    // Pack runs after the text is set so the panel sizes to fit the button label.
    this.panel.pack();
  }

  @Override
  public final void hide()
  {
    // Hiding the panel also resumes the level via onResultClosed, so this is the only path back
    // into play.
    this.panel.setVisible(false);
    this.level.onResultClosed();
  }
}
