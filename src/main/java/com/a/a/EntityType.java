package com.a.a;

/**
 * Kinds of entities in the game world.
 */
public enum EntityType
{
	DEFAULT,
	MAINBALL,
	BOX,
	LINE,
	CIRCLE,
	REBOUNDER,
	/**
	 * LAST follows every real kind of entity.
	 */
	LAST
}
