package com.a.a.a;

/**
 * Each constant keeps the localized text read from its SceneMap bundle key when the enum is
 * loaded.
 */
public enum MapType
{
	FARM(Messages.bundle("SceneMap.0")),
	ORANGE(Messages.bundle("SceneMap.1")),
	STAR(Messages.bundle("SceneMap.2")),
	MUSHROOM(Messages.bundle("SceneMap.3")),
	CASTLE(Messages.bundle("SceneMap.4")),
	TEMPLE(Messages.bundle("SceneMap.5"));

	final String sceneKey;

	private MapType(String key)
	{
		this.sceneKey = key;
	}

	public final String getSceneKey()
	{
		return sceneKey;
	}
}
