package com.a.a;

/**
 * Kind of path an entity follows.
 */
public enum PathType {
	NONE,
	LINE,
	ARC
}
