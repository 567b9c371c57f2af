package com.a.a.a;

import com.game.app.GameGlobals;
import com.a.a.HintTracker;
import com.game.app.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Two-step tutorial for the level-run scene: step 0 shows an intro message, step 1 demonstrates a
 * swipe with the pointer.
 */
public class LevelRunTutorialScreen extends TutorialScreen
{
  int step = 0;
  String[] tutorialTexts;

  public LevelRunTutorialScreen()
  {
    String[] texts = new String[2];
    texts[0] = Messages.get("SceneLevelRunTutorial3.0");
    texts[1] = Messages.get("SceneLevelRunTutorial3.1");
    this.tutorialTexts = texts;
    TutorialSetup.init();
    tutorial.setNextHandler(new TutorialNextHandler(this));
    tutorial.setFinishHandler(new TutorialFinishHandler(this));
  }

  @Override
  protected final void start()
  {
    // Always restarts at the first step, so a repeated start replays the whole tutorial.
    this.step = 0;
    updateTutorialStep();
    // Saved after the first step is drawn so it can be restored when the tutorial ends.
    this.previousInputProcessor = Gdx.input.getInputProcessor();
  }

  final void updateTutorialStep()
  {
    tutorial.clear();
    // Steps other than 0 and 1 only clear the tutorial and show nothing.
    switch (this.step)
    {
    case 0:
      tutorial.pointerActive = false;
      tutorial.pointer.setVisible(false);
      tutorial.lowerImage.setVisible(false);
      // Centres the image horizontally on the 1024-wide layout; for a 300-wide image x is 362.
      tutorial.centerImage.setX((1024.0F - tutorial.centerImage.getPrefWidth()) / 2.0F);
      tutorial.centerImage.setY(230.0F);
      tutorial.centerImage.setVisible(true);
      tutorial.centerCaption.setX((1024.0F - tutorial.centerCaption.getPrefWidth()) / 2.0F);
      tutorial.centerCaption.setY(200.0F);
      tutorial.centerCaption.setVisible(true);
      tutorial.textLabel.setColor(Color.BLACK);
      tutorial.textLabel.setWidth(300.0F);
      // Step 0 waits for the player to press next; step 1 shows no button and disables touch while
      // the pointer animates.
      tutorial.showMessage(this.tutorialTexts[this.step], 480.0F, 520.0F, DialogAction.NEXT);
      return;
    case 1:
      tutorial.pointerActive = true;
      tutorial.pointer.setVisible(true);
      tutorial.textLabel.setColor(Color.WHITE);
      tutorial.centerCaption.setVisible(false);
      tutorial.textLabel.setWidth(310.0F);
      // Pointer travels from x 1000 to x 80 at y 530, sweeping right to left across the screen.
      tutorial.movePointer(1000.0F, 530.0F, 80.0F, 530.0F, 70.0F, 70.0F);
      tutorial.touchEnabled = false;
      tutorial.showMessage(this.tutorialTexts[this.step], 470.0F, 240.0F, DialogAction.NONE);
      break;
    default:
      break;
    }
  }

  @Override
  public void render(float delta)
  {
    super.render(delta);
    if (tutorial.isActive())
      tutorial.update(delta);
  }

  @Override
  public void show()
  {
    super.show();
    HintTracker profile;
    // Falls back to the default profile when no tracker is current; if both are null nothing is
    // recorded.
    if ((profile = GameGlobals.profileManager.getCurrentTracker()) == null)
      profile = ProfileManager.getDefaultProfile();
    if (profile != null)
      profile.data = SceneId.LEVEL_RUN_TUTORIAL_3.ordinal();
  }
}
