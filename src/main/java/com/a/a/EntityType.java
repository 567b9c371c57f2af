package com.a.a;

/**
 * Kinds of entities in the game world.
 */
public enum EntityType
{
	/**
	 * LAST follows every real kind of entity.
	 */
	DEFAULT,
	MAINBALL,
	BOX,
	LINE,
	CIRCLE,
	REBOUNDER,
	LAST
}
