/*
 * Places Tutorial1Screen's overlay markers for the current tutorial step each time reset is
 * called. All tutorial arrows are hidden first; then the case for owner.tutorial.step shows and
 * positions only the arrows that step needs and sets the continue controls.
 */
package com.a.a.a;

import com.a.a.Acceptor;

/**
 * Places the overlay markers for each step of Tutorial1Screen's progress.
 */
final class LayoutStateUpdater extends Acceptor {
    private Tutorial1Screen owner;

    public LayoutStateUpdater(Tutorial1Screen tutorialScreen) {
        owner = tutorialScreen;
    }

    public void reset() {
        // Hiding first means each case only has to show its own markers; a step outside 0 to 7
        // matches no case, so it leaves every arrow hidden and the continue controls as they were.
        owner.overlay.hideTutorialArrows();
        switch (owner.tutorial.step) {
            case 0:
                owner.overlay.clickToContinue.setVisible(false);
                owner.overlay.continueButton.setVisible(true);
                break;

            // Steps 1 to 4 leave continueButton and clickToContinue untouched, so these keep the
            // visibility set by whichever step ran before.
            case 1:
                owner.overlay.ballArrow.setX(90.0F);
                owner.overlay.ballArrow.setY(690.0F);
                owner.overlay.ballArrow.setVisible(true);
                break;

            // reboundArrow is reused by step 4 at a different position, so both steps write X and
            // Y rather than relying on an earlier placement.
            case 2:
                owner.overlay.reboundArrow.setX(140.0F);
                owner.overlay.reboundArrow.setY(510.0F);
                owner.overlay.reboundArrow.setVisible(true);
                break;

            case 3:
                owner.overlay.chestArrow.setX(357.0F);
                owner.overlay.chestArrow.setY(315.0F);
                owner.overlay.chestArrow.setVisible(true);
                break;

            case 4:
                owner.overlay.reboundArrow.setX(570F);
                owner.overlay.reboundArrow.setY(380F);
                owner.overlay.reboundArrow.setVisible(true);
                break;

            // Step 5 shows two pairs of circle arrows and hides continue; saveInput gives the
            // input to the screen until the player acts.
            case 5:
                // Each of the four circle arrows is placed before it is shown; the second arrow of
                // each pair sits slightly up and right of the first, for example 33,450 and then
                // 50,470.
                owner.overlay.circleArrow.setX(33F);
                owner.overlay.circleArrow.setY(450F);
                owner.overlay.circleArrow.setVisible(true);
                owner.overlay.circleArrowSecond.setX(50F);
                owner.overlay.circleArrowSecond.setY(470F);
                owner.overlay.circleArrowSecond.setVisible(true);
                owner.overlay.circleArrowRight.setX(245F);
                owner.overlay.circleArrowRight.setY(270F);
                owner.overlay.circleArrowRight.setVisible(true);
                owner.overlay.circleArrowThird.setX(260F);
                owner.overlay.circleArrowThird.setY(290F);
                owner.overlay.circleArrowThird.setVisible(true);
                owner.overlay.continueButton.setVisible(false);
                owner.overlay.clickToContinue.setVisible(false);
                owner.tutorial.saveInput();
                break;

            // Step 6 leaves the right pair of arrows hidden, since hideTutorialArrows ran first,
            // and shows only the first pair.
            case 6:
                owner.overlay.circleArrow.setX(143F);
                owner.overlay.circleArrow.setY(355F);
                owner.overlay.circleArrow.setVisible(true);
                owner.overlay.circleArrowSecond.setX(190F);
                owner.overlay.circleArrowSecond.setY(385F);
                owner.overlay.circleArrowSecond.setVisible(true);
                owner.overlay.continueButton.setVisible(false);
                owner.overlay.clickToContinue.setVisible(false);
                owner.tutorial.saveInput();
                break;

            // Step 7 calls cancel on the tutorial rather than saveInput and, like steps 5 and 6,
            // hides both continue controls.
            case 7:
                owner.overlay.ballArrowTutorial.setX(586F);
                owner.overlay.ballArrowTutorial.setY(136F);
                owner.overlay.ballArrowTutorial.setVisible(true);
                owner.tutorial.cancel();
                owner.overlay.continueButton.setVisible(false);
                owner.overlay.clickToContinue.setVisible(false);
                break;
        }

    }
}
