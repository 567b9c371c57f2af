/*
 * Pairs each skin style constant with a fixed skin name string.
 */
package com.a.a;

public enum SkinStyle
{
	RAINBOW("rainbowStyle"),
	DEFAULT("uiskin");
	
	private final String skinName;
	SkinStyle(final String skinName){this.skinName=skinName;}
	public final String getSkinName(){return this.skinName;}
}
