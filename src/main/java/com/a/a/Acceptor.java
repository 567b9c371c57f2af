/*
 * Callback base whose reset and accept both do nothing here.
 */
package com.a.a;

public class Acceptor {
    public void reset() {
    }

    public void accept(Object obj) {
    }
}
