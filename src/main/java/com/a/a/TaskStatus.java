/*
 * Six task states, ending in the outcomes SUCCESS and FAILED.
 */
package com.a.a;

public enum TaskStatus {
	UNDEFINED, INIT,
	READY, RUN,
	SUCCESS, FAILED
}
