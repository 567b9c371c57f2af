/*
 * Callback contract that receives a sender and a payload object.
 */
package com.a.a;

public interface EventCallback {
	public void onEvent(Object sender, Object object);
}
