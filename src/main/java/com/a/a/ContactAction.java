/*
 * Effects a body triggers on touch, switched on in WorldContactListener.
 */
package com.a.a;

public enum ContactAction {
	NONE,
	IMPULSEUP,
	LEVEL_SUCCESS,
	LEVEL_FAILURE,
	GOTCOIN,
	BOSSHIT,
	BREAK,
	LAST;
}
