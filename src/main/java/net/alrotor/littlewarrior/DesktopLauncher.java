/*
 * Starts the game on the desktop in a 1280x720 window, giving LittleWarrior the base PlatformCode
 * instead of AndroidCode.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Little Warrior");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new LittleWarrior(new PlatformCode()), config);
	}
}
