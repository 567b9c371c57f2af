/*
 * Lets the tween engine read and write a Position's coordinates, using the float array slots in
 * the order x, then y.
 */
package com.a.a;

import aurelienribon.tweenengine.TweenAccessor;

// tween types: 1 = x, 2 = y, 3 = x and y
public class PositionTweenAccessor implements TweenAccessor {
	
	@Override
	public int getValues(Object target, int tweenType, float[] returnValues) {
		Position position = (Position) target;
		
		switch (tweenType) {
			case 1: {
				returnValues[0] = position.getX();
			} return 1;
			case 2: {
				returnValues[0] = position.getY();
			} return 1;
			case 3: {
				returnValues[0] = position.getX();
				returnValues[1] = position.getY();
			} return 2;
			default: assert false;
		}
		
		return -1;
	}
	
	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		Position position = (Position) target;
		
		switch (tweenType) {
			case 1: {
				position.setX(newValues[0]);
			} break;
			case 2: {
				position.setY(newValues[0]);
			} break;
			case 3: {
				position.setX(newValues[0]);
				position.setY(newValues[1]);
			} break;
			// With assertions disabled, an unknown type leaves the position unchanged.
			default: assert false;
		}
	}
}
