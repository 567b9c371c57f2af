/*
 * Tutorial level screen that shows two messages over the running level. The constructor loads both
 * texts and hooks the overlay's dismiss and open callbacks. startTutorial resets step to 0 and
 * shows it, and updateTutorialStep lays out the overlay for the current step. show also records
 * this tutorial scene on the current or default profile.
 */
package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.ProfileManager;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class LevelRunTutorialScreen extends GameScreen
{
  /**
   * Index into tutorialTexts; only 0 and 1 change the overlay.
   */
  int step = 0;
  String[] tutorialTexts;

  public LevelRunTutorialScreen()
  {
    String[] texts = new String[2];
    texts[0] = Messages.getMessage("SceneLevelRunTutorial3.0");
    texts[1] = Messages.getMessage("SceneLevelRunTutorial3.1");
    this.tutorialTexts = texts;
    overlay.clearMask();
    overlay.setDismissCallback(new ProgressCallback(this));
    overlay.setOpenCallback(new TutorialResetListener(this));
  }

  @Override
  protected final void startTutorial()
  {
    this.step = 0;
    updateTutorialStep();
    this.savedProcessor = Gdx.input.getInputProcessor();
  }

  final void updateTutorialStep()
  {
    overlay.hideTutorialArrows();
    switch (this.step)
    {
    case 0:
      overlay.animating = false;
      overlay.tutorialCharacter.setVisible(false);
      overlay.clickToContinue.setVisible(false);
      // Centres on the 1024-wide screen; a 200-wide button gets x = (1024 - 200) / 2 = 412.
      overlay.continueButton.setX((1024.0F - overlay.continueButton.getPrefWidth()) / 2.0F);
      overlay.continueButton.setY(230.0F);
      overlay.continueButton.setVisible(true);
      overlay.windowImage.setX((1024.0F - overlay.windowImage.getPrefWidth()) / 2.0F);
      overlay.windowImage.setY(200.0F);
      overlay.windowImage.setVisible(true);
      overlay.messageLabel.setColor(Color.BLACK);
      overlay.messageLabel.setWidth(300.0F);
      overlay.showMessage(this.tutorialTexts[this.step], 480.0F, 520.0F, DialogAction.NEXT);
      return;
    case 1:
      overlay.animating = true;
      overlay.tutorialCharacter.setVisible(true);
      overlay.messageLabel.setColor(Color.WHITE);
      overlay.windowImage.setVisible(false);
      overlay.messageLabel.setWidth(310.0F);
      overlay.animateCircle(1000.0F, 530.0F, 80.0F, 530.0F, 70.0F, 70.0F);
      // Step 1 turns off overlay input and shows its message with DialogAction.NONE rather than
      // NEXT.
      overlay.inputEnabled = false;
      overlay.showMessage(this.tutorialTexts[this.step], 470.0F, 240.0F, DialogAction.NONE);
      break;
    default:
      break;
    }
  }

  @Override
  public void render(float delta)
  {
    super.render(delta);
    // The overlay is advanced only while a message is shown.
    if (overlay.isMessageShown())
      overlay.update(delta);
  }

  @Override
  public void show()
  {
    super.show();
    UserProfile profile;
    if ((profile = GameContext.users.getCurrent()) == null)
      profile = ProfileManager.getDefaultProfile();
    if (profile != null)
      profile.scene = SceneId.LEVEL_RUN_TUTORIAL_3.ordinal();
  }
}
