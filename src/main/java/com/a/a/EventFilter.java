/*
 * Base event filter that accepts every GameEvent unless a subclass overrides accepts.
 */
package com.a.a;

public class EventFilter {
   public boolean accepts(GameEvent event) {
      return true;
   }
}
