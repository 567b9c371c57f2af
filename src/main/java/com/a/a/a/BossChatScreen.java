/*
 * Shows the boss chat before a level: a full-screen background region under a wrapped message
 * label, and any touch leaves for the selected level. The constructor builds the stage and the
 * label with default text. show takes input, starts the boss music and picks the message from the
 * profile's startValue and defaultLevel. render draws the background through the shared batch
 * beneath the stage. Profile lookup falls back to the default profile, and with neither the label
 * keeps its current text.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.MusicTrack;
import com.a.a.ProfileManager;
import com.a.a.SkinStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public final class BossChatScreen
  implements InputProcessor, Screen
{
  private SpriteBatch batch = GameContext.batch;
  private TextureRegion background;
  private final TextureAtlas atlas;
  private Label label;
  private Skin skin;
  /**
   * Stage sized to the window at construction and sharing GameContext.batch, the same batch render
   * uses for the background.
   */
  private Stage stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.batch);

  public BossChatScreen()
  {
    this.atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
    this.skin = GameContext.getSkin(SkinStyle.RAINBOW);
    this.background = this.atlas.findRegion("ScreenJefe");
    Table table = new Table();
    table.setX(100.0F);
    table.setY(40.0F);
    // Starts with the message show uses for startValue 1, so the label has text before show runs.
    this.label = new Label(Messages.getMessage("SceneBossChat.4"), this.skin.get("bosschat", Label.LabelStyle.class));
    this.label.setWidth(800.0F);
    this.label.setHeight(100.0F);
    this.label.setAlignment(Align.top, Align.left);
    this.label.setWrap(true);
    this.label.setX(0.0F);
    this.label.setY(0.0F);
    this.label.pack();
    table.columnDefaults(0).width(800.0F);
    // The cell fixes the label at 800 by 100, left-aligned; with wrap on, longer text breaks
    // within that width.
    table.add(this.label).width(800.0F).height(100.0F).left().expandX();
    table.pack();
    this.stage.addActor(table);
    UserProfile profile;
    // Input is taken here only if a current or default profile exists; show takes it again
    // regardless.
    if ((profile = GameContext.users.getCurrent()) == null)
      profile = ProfileManager.getDefaultProfile();
    if (profile == null)
      return;
    Gdx.input.setInputProcessor(this);
  }

  @Override
  public final void dispose()
  {
    this.stage.dispose();
  }

  @Override
  public final void hide()
  {
  }

  public final boolean keyDown(int keycode)
  {
    return false;
  }

  public final boolean keyTyped(char character)
  {
    return false;
  }

  public final boolean keyUp(int keycode)
  {
    return false;
  }

  public final boolean mouseMoved(int screenX, int screenY)
  {
    return false;
  }

  @Override
  public final void pause()
  {
  }

  @Override
  public final void render(float delta)
  {
    Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    // Clears the frame to opaque black before the background is drawn.
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // The background uses the stage camera's combined matrix, so it shares coordinates with the
    // actors and is drawn beneath them.
    this.stage.getCamera().update();
    this.batch.setProjectionMatrix(this.stage.getCamera().combined);
    this.batch.begin();
    this.batch.draw(this.background, 0.0F, 0.0F);
    this.batch.end();
    // Clamps the step to 1/30 s, so a 0.1 s frame hitch advances the stage by only about 0.033 s.
    this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335F));
    this.stage.draw();
  }

  @Override
  public final void resize(int width, int height)
  {
    GameContext.fitStage(this.stage, width, height);
  }

  @Override
  public final void resume()
  {
  }

  @Override
  public final void show()
  {
    Gdx.input.setInputProcessor(this);
    GameContext.music.play(MusicTrack.LEVEL_BOSS);
    UserProfile profile;
    if ((profile = GameContext.users.getCurrent()) == null)
      profile = ProfileManager.getDefaultProfile();
    if (profile == null)
      return;
    // Default for startValue 1 and for any value outside 1 to 6.
    String text = Messages.getMessage("SceneBossChat.4");
    switch (profile.startValue)
    {
    default:
      break;
    case 1:
      text = Messages.getMessage("SceneBossChat.4");
      break;
    case 2:
      // For startValues 2 to 6, defaultLevel 2 picks one message and any other value picks
      // another; startValue 3 with defaultLevel 1 yields the profile label followed by
      // SceneBossChat.1.
      if (profile.defaultLevel == 2)
        text = Messages.getMessage("SceneBossChat.2");
      else
        text = Messages.getMessage("SceneBossChat.3");
      break;
    case 3:
      if (profile.defaultLevel == 2)
        text = Messages.getMessage("SceneBossChat.5");
      else
        text = profile.label + Messages.getMessage("SceneBossChat.1");
      break;
    case 4:
      if (profile.defaultLevel == 2)
        text = Messages.getMessage("SceneBossChat.6");
      else
        text = Messages.getMessage("SceneBossChat.9");
      break;
    case 5:
      if (profile.defaultLevel == 2)
        text = Messages.getMessage("SceneBossChat.7");
      else
        text = Messages.getMessage("SceneBossChat.10");
      break;
    case 6:
      if (profile.defaultLevel == 2)
        text = Messages.getMessage("SceneBossChat.8");
      else
        text = Messages.getMessage("SceneBossChat.11") + profile.label + Messages.getMessage("SceneBossChat.12");
      break;
    }
    this.label.setText(text);
  }

  /**
   * Any touch, with any pointer or button, opens the selected level and reports the event as
   * handled.
   */
  public final boolean touchDown(int screenX, int screenY, int pointer, int button)
  {
    GameContext.game.goToSelectedLevel();
    return true;
  }

  public final boolean touchDragged(int screenX, int screenY, int pointer)
  {
    return false;
  }

  public final boolean touchUp(int screenX, int screenY, int pointer, int button)
  {
    return false;
  }

  public final boolean scrolled(int amount)
  {
    return false;
  }
}
