package com.a.a;

import java.util.Comparator;

/**
 * Orders entities by ascending z-index so lower values sort first.
 */
public final class ZIndexComparator implements Comparator
{
	public final int compare(Object first,Object second)
	{
		if(((Entity)first).getZIndex()<((Entity)second).getZIndex()) return -1;
		// Equal z-indices return 0, so the sort (a TimSort) sees a consistent order.
		if(((Entity)first).getZIndex()==((Entity)second).getZIndex()) return 0;
		return 1;
	}
}
