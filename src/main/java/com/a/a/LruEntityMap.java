package com.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

import com.game.engine.Registry;

// access-ordered map holding at most 30 entries; evicted entries are reported to the registry's callback
public final class LruEntityMap extends LinkedHashMap {
	private Registry owner;
	
	public LruEntityMap(Registry owner) {
		// Capacity 31 with access order true, so reads also refresh recency.
		super(31, 0.75f, true);
		this.owner = owner;
	}

	@Override
	public final boolean removeEldestEntry(Map.Entry eldest) {
		if (this.size() > 30) {
			if (owner.evictionCallback != null) {		
				owner.evictionCallback.onEvent(eldest.getKey(), eldest.getValue());
			}
			return true;
		}
		return false;
	}

}
