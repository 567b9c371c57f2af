package com.a.a;

/**
 * Represents a Circle in the game world.
 */
public final class LinkedCircleBody extends CircleBody
{
}
