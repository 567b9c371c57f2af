package com.game.engine;

import java.util.Collection;
import java.util.Map;

import com.a.a.EventCallback;
import com.a.a.LruEntityMap;

/**
 * Map-backed store of key/value entries that belongs to an owner.
 */
public final class Registry {
	
	  /**
	   * The entry map receives this registry on creation.
	   */
	  private Map entries = new LruEntityMap(this);
	  public EventCallback owner;


	  /**
	   * @param key   key of the registry entry
	   * @param value value of the registry entry
	   */
	  public final void put (Object key, Object value) { entries.put(key, value); }
	  public final Object get (Object key) { return entries.get(key); }
	  public final Collection values () { return entries.values(); }
	  /**
	   * The owner is only stored here and can be replaced at any time.
	   */
	  public final void setOwner(EventCallback newOwner) { owner = newOwner; }

}
