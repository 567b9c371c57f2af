/*
 * Mutable pair of float x and y coordinates with plain accessors.
 */
package com.a.a;

public class Position
{
	private float x;
	private float y;
	
	public final float getX(){return x;}
	public final float getY(){return y;}
	public final void setX(final float x){this.x=x;}
	public final void setY(final float y){this.y=y;}
}
