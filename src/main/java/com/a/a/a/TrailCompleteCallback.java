/*
 * Tween callback that startTrail sets on the trail tween. On COMPLETE it calls stopTrail before
 * revealPiece, so the trail and reveal emitters are reset before the reveal burst starts. Other
 * event types return without effect.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class TrailCompleteCallback implements TweenCallback {
    private MachinePartsScreen owner;

    TrailCompleteCallback(MachinePartsScreen screen) {
        this.owner = screen;
    }

    public final void onEvent(int type, BaseTween source) {
        switch (type) {
            case TweenCallback.COMPLETE:
                // A cancelled trail leaves targetPiece at -1, so a late completion event must not
                // reveal anything.
                if (this.owner.targetPiece < 0) {
                    return;
                }
                MachinePartsScreen.stopTrail(this.owner);
                MachinePartsScreen.revealPiece(this.owner);
            default:
                return;
        }
    }
}
