/*
 * Enumerates effect kinds, from star collisions to bombs.
 */
package com.a.a;

public enum EffectType
{
	STARCOLLISION,
	CHESTOPEN,
	IMPULSEFIRE,
	IMPULSEFIREINITIAL,
	INVINCIBLE,
	COINGLITTER,
	BOMB
}
