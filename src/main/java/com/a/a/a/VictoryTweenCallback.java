/*
 * When its tween starts, rewards the current profile, or the default one if no user is current,
 * and moves from the victory sequence to the next scene.
 */
package com.a.a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.Reward;
import com.a.a.SceneId;
import com.badlogic.gdx.Gdx;

/**
 * On the START event it stores any piece reward in the profile and picks the next scene.
 */
final class VictoryTweenCallback implements TweenCallback {
    public final void onEvent(int type, BaseTween<?> source) {
        if (type != TweenCallback.START) {
            return;
        }
        UserProfile profile = GameContext.users.getCurrent();
        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();
        }
        Reward currentReward = VictoryScreen.currentReward();
        boolean hasPiece = false;
        // Piece rewards are recognised by ordinal, so PIECE_1 to PIECE_16 must stay contiguous in
        // Reward. The matching level piece sits at the same offset from LEVEL_PIECE_1, so PIECE_3
        // maps to the entry two places after it.
        if (currentReward.ordinal() >= Reward.PIECE_1.ordinal() && currentReward.ordinal() <= Reward.PIECE_16.ordinal()) {
            hasPiece = true;
            Gdx.app.log("SceneVictory", "Got piece " + currentReward);
            profile.addMessage(currentReward);
            profile.addMessage(Reward.values()[Reward.LEVEL_PIECE_1.ordinal() + (currentReward.ordinal() - Reward.PIECE_1.ordinal())]);
        }
        // A piece leads to the PIECES scene, and anything else to LEVEL_VICTORY.
        if (!hasPiece) {
            GameContext.game.changeScene(SceneId.LEVEL_VICTORY);
        } else {
            GameContext.game.changeScene(SceneId.PIECES);
        }
    }
}
