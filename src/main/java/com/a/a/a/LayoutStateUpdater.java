package com.a.a.a;

import com.game.core.StepCallback;

/**
 * Places the overlay markers for each step of TutorialScreen's progress.
 */
final class LayoutStateUpdater extends StepCallback {
    private TutorialScreen owner;

    public LayoutStateUpdater(TutorialScreen tutorialScreen) {
        owner = tutorialScreen;
    }

    public void reset() {
        // Clears the previous step's markers so each case only has to turn on its own.
        owner.overlay.hideMarkers();
        switch (owner.progress.step) {
            case 0:
                // Step 0 shows just the continue button, with no message.
                owner.overlay.messagePanel.setVisible(false);
                owner.overlay.continueButton.setVisible(true);
                break;

            case 1:
                owner.overlay.topArrow.setX(90.0F);
                owner.overlay.topArrow.setY(690.0F);
                owner.overlay.topArrow.setVisible(true);
                break;

            case 2:
                owner.overlay.pointer.setX(140.0F);
                owner.overlay.pointer.setY(510.0F);
                owner.overlay.pointer.setVisible(true);
                break;

            case 3:
                owner.overlay.arrow.setX(795.0F);
                owner.overlay.arrow.setY(315.0F);
                owner.overlay.arrow.setVisible(true);
                break;

            case 4:
                owner.overlay.pointer.setX(570F);
                owner.overlay.pointer.setY(380F);
                owner.overlay.pointer.setVisible(true);
                break;

            // Step 5 shows two frames with their icons and hides continue; hold pauses the
            // progress until the player acts.
            case 5:
                owner.overlay.frame.setX(33F);
                owner.overlay.frame.setY(450F);
                owner.overlay.frame.setVisible(true);
                owner.overlay.frameIcon.setX(50F);
                owner.overlay.frameIcon.setY(470F);
                owner.overlay.frameIcon.setVisible(true);
                owner.overlay.secondFrame.setX(245F);
                owner.overlay.secondFrame.setY(270F);
                owner.overlay.secondFrame.setVisible(true);
                owner.overlay.secondFrameIcon.setX(260F);
                owner.overlay.secondFrameIcon.setY(290F);
                owner.overlay.secondFrameIcon.setVisible(true);
                owner.overlay.continueButton.setVisible(false);
                owner.overlay.messagePanel.setVisible(false);
                owner.progress.hold();
                break;

            // Step 6 leaves secondFrame hidden, since hideMarkers ran first, and shows only the
            // first frame.
            case 6:
                owner.overlay.frame.setX(143F);
                owner.overlay.frame.setY(355F);
                owner.overlay.frame.setVisible(true);
                owner.overlay.frameIcon.setX(190F);
                owner.overlay.frameIcon.setY(385F);
                owner.overlay.frameIcon.setVisible(true);
                owner.overlay.continueButton.setVisible(false);
                owner.overlay.messagePanel.setVisible(false);
                owner.progress.hold();
                break;

            // Step 7 shows the goal marker and finishes the tutorial, hiding continue and the
            // message.
            case 7:
                owner.overlay.goalMarker.setX(586F);
                owner.overlay.goalMarker.setY(136F);
                owner.overlay.goalMarker.setVisible(true);
                owner.progress.finish();
                owner.overlay.continueButton.setVisible(false);
                owner.overlay.messagePanel.setVisible(false);
                break;
        }

    }
}
