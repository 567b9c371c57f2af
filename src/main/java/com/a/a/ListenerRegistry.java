/*
 * Keeps an ordered list of listeners for each game event and hands the event to them in order,
 * until one refuses it.
 */
package com.a.a;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

public class ListenerRegistry extends EventFilter {

	private ArrayMap listeners = new ArrayMap();

	public final void addListener(final GameEvent event,
			final EventFilter listener) {
		/*
		 * skip listeners already registered for this event
		 */
		boolean alreadyAdded = false;
		if (listeners.containsKey(event)) {
			// Duplicates are found by identity, so the same listener added twice for one event is
			// stored once.
			if (((Array) listeners.get(event)).lastIndexOf(
					listener, true) >= 0)
				alreadyAdded = true;
		}
		if (alreadyAdded)
			return;

		if (listeners.containsKey(event)) {
			((Array) listeners.get(event)).add(listener);
		} else {
			final Array list = new Array();
			list.add(listener);
			listeners.put(event, list);
		}
	}

	/**
	 * Reorders one event's listeners with ZIndexComparator, which sets the dispatch order.
	 */
	public final void sortListeners(final GameEvent event) {
		((Array) listeners.get(event))
				.sort(new ZIndexComparator());
	}

	public final void dispatch(final GameEvent event) {
		// Events with no registered listeners are ignored.
		if (!listeners.containsKey(event))
			return;

		// a listener that does not accept the event stops the dispatch
		for (final Object l : (Array) listeners.get(event)) {
			assert l != null;
			if (!((EventFilter) l).accepts(event)) {
				break;
			}
		}
	}

	public final void clear() {
		listeners.clear();
	}

	public final Array getListeners(
			final GameEvent event) {
		return (Array) listeners.get(event);
	}
}
