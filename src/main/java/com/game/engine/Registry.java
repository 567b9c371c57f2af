package com.game.engine;

import java.util.Collection;
import java.util.Map;

import com.a.a.EventCallback;
import com.a.a.LruEntityMap;

/**
 * Map-backed store of key/value entries; an entry the map evicts is handed to the eviction
 * callback.
 */
public final class Registry {
	
	  /**
	   * The entry map receives this registry on creation.
	   */
	  private Map entries = new LruEntityMap(this);
	  public EventCallback evictionCallback;


	  /**
	   * @param key   key of the registry entry
	   * @param value value of the registry entry
	   */
	  public final void put (Object key, Object value) { entries.put(key, value); }
	  public final Object get (Object key) { return entries.get(key); }
	  public final Collection values () { return entries.values(); }
	  /**
	   * The callback is only stored here and can be replaced at any time.
	   */
	  public final void setEvictionCallback(EventCallback callback) { evictionCallback = callback; }

}
