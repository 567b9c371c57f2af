/*
 * Names the two easing modes, default and linear.
 */
package com.a.a;

public enum Easing {
	DEFAULT,
	LINEAR
}
