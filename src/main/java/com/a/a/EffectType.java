package com.a.a;

public enum EffectType
{
	/**
	 * Kinds of visual effects.
	 */
	STARCOLLISION,
	CHESTOPEN,
	IMPULSEFIRE,
	IMPULSEFIREINITIAL,
	INVINCIBLE,
	COINGLITTER,
	BOMB
}
