/*
 * Holds progress for six levels: completion counts against per-level limits, lock flags, hint
 * values and a fixed queue of pending reward messages. updateTimers unlocks level indexes 1 to 4
 * by elapsed time or by the previous level passing its limit, and index 5 once indexes 0 to 4 all
 * pass theirs, queuing one unlock reward each. getProgress folds the counts into one fraction.
 */
package com.a.a;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

public class UserProfile {
	public boolean active;
	public String label;
	public int elapsed;
	public int limit;
	public int startValue;
	public int defaultLevel;
	public int[] done;
	private int[] maxValues;
	public int[] counters;
	public int[] progress;
	/**
	 * Per level, 1 while locked and 0 once unlocked; index 0 starts unlocked.
	 */
	public int[] flags;
	/**
	 * Highest hint value per level and message, addressed 1-based by setHint and getHint, and 0
	 * until set.
	 */
	private int[][] hints;
	/**
	 * Fifteen reward slots, with Reward.NONE marking a free one.
	 */
	private Reward[] messages;
	public int pending;
	public int count;
	public int total;
	public float multiplier;
	public float speedFactor;
	public static final int[] timeouts;
	public boolean debug;
	public int scene;
	public boolean showHints = true;
	/**
	 * True when assertions are off for this class, so the AssertionError checks below fire only
	 * with assertions enabled.
	 */
	private static boolean assertionsDisabled;
	
	static {
		assertionsDisabled = !UserProfile.class.desiredAssertionStatus();
		timeouts = new int[] { 0, 7000, 25000, 60000, 90000 };
	}
	
	UserProfile() {
		active = false;
		label = null;
		elapsed = 0;
		limit = 50;
		startValue = 1;
		defaultLevel = 1;
		done = new int[6];
		maxValues = new int[6];
		counters = new int[16];
		progress = new int[6];
		flags = new int[6];
		hints = new int[6][25];
		messages = new Reward[15];
		pending = 0;
		count = 0;
		total = 0;
		multiplier = 1.0f;
		speedFactor = 1.0f;
		debug = false;
		scene = SceneId.STORY.ordinal();
		if(Gdx.app.getType() == ApplicationType.Android) {
			scene = SceneId.MAP.ordinal();
		}
		done[0] = 1;
		maxValues[0] = 15;
		done[1] = 0;
		maxValues[1] = 25;
		done[2] = 0;
		maxValues[2] = 25;
		done[3] = 0;
		maxValues[3] = 25;
		done[4] = 0;
		maxValues[4] = 25;
		done[5] = 0;
		maxValues[5] = 25;
		flags[0] = 0;
		for(int i=1; i<6; i++) {
			flags[i] = 1;
		}
		for(int i=0; i<messages.length; i++) {
			messages[i] = Reward.NONE;
		}
	}
	
	public final float getProgress() {
		// The result stays 0 while done[0] holds its starting 1. Otherwise each level adds
		// done/(max+1), capped at 1, and the sum is averaged over six. For example, {8,0,0,0,0,0}
		// gives 8/16/6 ≈ 0.083.
		if(done[0] == 1) return 0f;
		float result = 0f;
		result += Math.min((float)done[0]/(float)(maxValues[0]+1),1.0f);
		result += Math.min((float)done[1]/(float)(maxValues[1]+1),1.0f);
		result += Math.min((float)done[2]/(float)(maxValues[2]+1),1.0f);
		result += Math.min((float)done[3]/(float)(maxValues[3]+1),1.0f);
		result += Math.min((float)done[4]/(float)(maxValues[4]+1),1.0f);
		result += Math.min((float)done[5]/(float)(maxValues[5]+1),1.0f);
		return result/6f;
	}
	
	/**
	 * Fills the first free slot and allows duplicates. When all 15 slots are taken, the message is
	 * dropped without a log.
	 */
	public final void addMessage(final Reward message) {
		for(int i=0; i<messages.length; i++) {
			if(messages[i] == Reward.NONE) {
				messages[i] = message;
				Gdx.app.log("USER", "Add message " + message);
				return;
			}
		}
	}

	/**
	 * Clears every slot holding the message, so duplicates are removed too.
	 */
	public final void cancelMessage(final Reward message) {
		for(int i=0; i<messages.length; i++) {
			if(messages[i]==message) {
				messages[i]=Reward.NONE;
			}
		}
		if(assertionsDisabled || !hasMessage(message)) {
			Gdx.app.log("USER", "Cancel message " + message);
			return;
		} else {
			throw new AssertionError();
		}
	}

	public final boolean hasMessage(final Reward message) {
		for(int i=0; i < messages.length; i++) {
			if(messages[i]==message)
		return true;
		}
		return false;
	}
	
	/**
	 * Compares the count at index hintId-1 with its limit; hintId 3 checks done[2] against
	 * maxValues[2].
	 */
	private boolean isThresholdReached(final int hintId) {
		if(hintId == 1) {
			if(done[0] > maxValues[0])
				return true;
		} else {
			if(done[hintId-1] > maxValues[hintId-1])
				return true;
		}
		return false;
	}

	public final boolean updateTimers() {
		boolean unlocked = false;
		boolean flag = true;
		// Any index still locked at the start of this call leaves flag false, so index 5 can
		// unlock only on a later call.
		for(int i=1; i < 5; i++) {
			if(flags[i] != 0) {
				flag = false;
				if(elapsed >= timeouts[i] || isThresholdReached(i)) {
					flags[i] = 0;
					// The reward for index i lies i-1 places after MAP_UNLOCKED_2, so i=1 queues
					// MAP_UNLOCKED_2.
					if(!hasMessage(Reward.values()[i+Reward.MAP_UNLOCKED_2.ordinal()-1]))
						addMessage(Reward.values()[i+Reward.MAP_UNLOCKED_2.ordinal()-1]);
					done[i] = 1;
					unlocked = true;
				}
			}
		}
		if(flag && flags[5] == 1) {
			flag = true;
			// Index 5 unlocks only when the counts at indexes 0 to 4 have all passed their limits;
			// elapsed time is not checked here.
			for(int h=1; h < 6; h++) {
					flag &= isThresholdReached(h);
			}
			if(flag) {
				flags[5] = 0;
				if(!hasMessage(Reward.values()[Reward.MAP_UNLOCKED_6.ordinal()]))
				addMessage(Reward.values()[Reward.MAP_UNLOCKED_6.ordinal()]);
				done[5] = 1;
				unlocked = true;
			}
		}
		return unlocked;
	}
	
	public final void setHint(final int level, final int messageId, int value) {
		// Clamps value into 1..5 and keeps the highest value seen: 7 stores 5, 0 stores 1, and 2
		// leaves a stored 3.
		if(value > 5) value = 5;
		if(value <= 0) value = 1;
		if(value > hints[level - 1][messageId - 1]) {
			hints[level - 1][messageId - 1] = value;
		}
	}

	public final int getHint(final int level, final int messageId) {
		if(!assertionsDisabled && level <= 0) {
			throw new AssertionError();
		}
		if(!assertionsDisabled && level > 6) {
			throw new AssertionError();
		}
		if(!assertionsDisabled && messageId <= 0) {
			throw new AssertionError();
		}
		if(!assertionsDisabled && messageId > 25) {
			throw new AssertionError();
		}
		return hints[level - 1][messageId - 1];
	}
}
