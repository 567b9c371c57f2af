/*
 * Desktop entry point: configures a fullscreen 1024x768 GL20 window without vsync and with four
 * icon sizes, then launches the game in a DesktopApplication.
 */
package com.quamefen;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/***
 * Desktop launcher.
 */
public class QuameFenDesktop {
	public static void main(String[] argv) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "The Rainbow Machine";
        config.useGL20 = true;
        config.vSyncEnabled = false;
		config.fullscreen = true;
		config.width = 1024;
		config.height = 768;
		config.addIcon("data/icons/16.png", FileType.Internal);
		config.addIcon("data/icons/32.png", FileType.Internal);
		config.addIcon("data/icons/48.png", FileType.Internal);
		config.addIcon("data/icons/128.png", FileType.Internal);
		
		// Constructing the application starts the game loop; DesktopApplication wraps exit to
		// allow confirmation.
		new DesktopApplication(new DesktopRainbowGame(), config);
    }
}
