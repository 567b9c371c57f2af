/*
 * Lists six map types. Each stores a title fetched from Messages by key once, when the enum
 * constants are created, and getTitle returns it.
 */
package com.a.a.a;

public enum MapType
{
	FARM(Messages.getMessage("SceneMap.0")),
	ORANGE(Messages.getMessage("SceneMap.1")),
	STAR(Messages.getMessage("SceneMap.2")),
	MUSHROOM(Messages.getMessage("SceneMap.3")),
	CASTLE(Messages.getMessage("SceneMap.4")),
	TEMPLE(Messages.getMessage("SceneMap.5"));

	final String title;

	private MapType(String title)
	{
		this.title = title;
	}

	public final String getTitle()
	{
		return title;
	}
}
