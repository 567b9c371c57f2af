/*
 * Static scale constants for the world, conversions from world coordinates to a 1024x768 screen,
 * and the current level's file name.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;

public final class WorldUnits {
	/**
	 * Read once when the class is first loaded, so later resizes do not change scaledWidth.
	 */
	private static int screenWidth = Gdx.graphics.getWidth(), screenHeight = Gdx.graphics.getHeight();
	
	public static float unitScale = 0.78125f / 20f;
	public static float baseHeight = 30.0f;
	public static float baseWidth = 40.0f;
	public static float padding = 20.0f;
	/**
	 * For example, a 1280x720 screen gives 1280 * 30 / 720, about 53.33 world units wide.
	 */
	public static float scaledWidth = screenWidth * baseHeight / screenHeight;
	public static float aspectRatio = 4f / 3f;
	public static float halfScaledWidth = (WorldUnits.scaledWidth / 2.0f);
	public static float halfBaseHeight = (WorldUnits.baseHeight / 2.0f);
	
	public static void init() {
		
	}
	
	public static float toScreenX(float x) {
		// World x from -20 to 20 maps to 0 to 1024; for example, x = 0 gives 512 and x = 10 gives
		// 768.
		return (0.5f + (x / baseWidth)) * 1024.0f;
	}
	
	public static float toScreenY(float y) {
		return (0.5f + (y / baseHeight)) * 768.0f;
	}
	
	public static String currentLevelFile() {
		UserProfile currentUser = GameContext.users.getCurrent();
		
		if (currentUser == null) {
			currentUser = GameContext.users.getDefaultProfile();
		}
		
		if (currentUser == null) {
			return "";
		}
		
		// The name is startValue-(defaultLevel+1).xml, so 2 and 0 give 2-1.xml. An empty result
		// means there is no profile or no such file.
		String filePath = String.valueOf(currentUser.startValue) 
				+ "-"
				+ (currentUser.defaultLevel+1)
				+ ".xml";

		boolean exists = Gdx.files.internal("data/levels/" + filePath).exists();
		
		if (!exists) {
			filePath = "";
		}
		
		return filePath;
	} 

}
