/*
 * Acceptor that lays out the tutorial 4 overlay for the owner's current stepIndex, first hiding
 * the tutorial arrows so a step shows only its own.
 */
package com.a.a.a;

import com.a.a.Acceptor;

final class Tutorial4StepAction extends Acceptor
{
  private LevelRunTutorial4Screen owner;

  public Tutorial4StepAction(LevelRunTutorial4Screen screen)
  {
    this.owner = screen;
  }

  @Override
  public final void reset()
  {
    owner.overlay.hideTutorialArrows();
    switch (owner.stepIndex)
    {
    case 0:
      owner.overlay.clickToContinue.setVisible(false);
      owner.overlay.continueButton.setVisible(true);
      return;
    case 1:
      owner.overlay.ballArrow.setX(650.0F);
      owner.overlay.ballArrow.setY(500.0F);
      owner.overlay.ballArrow.setVisible(true);
      // Places the label so its top edge sits at y = 125; a 25-high label gets y = 100.
      owner.overlay.clickToContinue.setY(125.0F - owner.overlay.clickToContinue.getPrefHeight());
      owner.overlay.clickToContinue.setVisible(true);
      break;
    default:
      break;
    }
  }
}
