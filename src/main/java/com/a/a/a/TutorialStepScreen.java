package com.a.a.a;

import com.game.app.ResetCallback;

final class TutorialStepScreen extends ResetCallback
{
  private GuideScreen owner;

  public TutorialStepScreen(GuideScreen screen)
  {
    this.owner = screen;
  }

  @Override
  public final void reset()
  {
    // Clears before setting up the step so images from the previous step do not remain visible.
    owner.tutorial.clear();
    switch (owner.step)
    {
    case 0:
      owner.tutorial.lowerImage.setVisible(false);
      owner.tutorial.centerImage.setVisible(true);
      return;
    case 1:
      owner.tutorial.cornerImage.setX(650.0F);
      owner.tutorial.cornerImage.setY(500.0F);
      owner.tutorial.cornerImage.setVisible(true);
      // Places the lower image so its top edge sits at y 125; a 100-high image goes to y 25.
      owner.tutorial.lowerImage.setY(125.0F - owner.tutorial.lowerImage.getPrefHeight());
      owner.tutorial.lowerImage.setVisible(true);
      break;
    default:
      break;
    }
  }
}
