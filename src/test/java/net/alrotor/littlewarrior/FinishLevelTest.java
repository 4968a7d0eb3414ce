/*
 * Plays world 1, level 1 through to its finish screen. It checks what is saved, the stars
 * appearing one by one, the next-level button leading to level 2, and that the screens left behind
 * free their textures and shaders.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.alrotor.littlewarrior.screens.LevelScreen;
import net.alrotor.littlewarrior.screens.LevelSelectScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;

/** A won level unlocks the next, saves its stars and shows them one a second. */
public class FinishLevelTest extends GameTest {
	@Test
	public void newStarsAreSavedPaidAndShownOneASecond() throws Exception {
		// Counts the managed textures and shaders before play, to compare with the count after the
		// screens are left.
		String loaded = glObjects();
		playWorldOneLevelOne();
		clearLevel();
		// A clean clear with every life gives 3 stars, and 1000 points for each of them, which
		// makes 3000.
		assertEquals(2, Assets.prefs.getInteger("world1levelsunlocked"));
		assertEquals(3, Assets.prefs.getInteger("world1level1stars"));
		assertEquals(3, Assets.prefs.getInteger("world1stars"));
		assertEquals(3, Assets.prefs.getInteger("globalstars"));
		assertEquals(3000, Assets.prefs.getInteger("points"));
		// No star image is shown as the screen opens. The first appears within 1.5 s with 1000
		// POINTS, and all three within 2.5 s more with 3000.
		assertEquals(0, count(Assets.worldSelectScreenTexture, 480, 400));

		waitFor(() -> count(Assets.worldSelectScreenTexture, 480, 400) == 1, 1.5f);
		assertTrue(labels().contains("1000 POINTS"));
		waitFor(() -> count(Assets.worldSelectScreenTexture, 480, 400) == 3, 2.5f);
		assertTrue(labels().contains("3000 POINTS"));

		// The next-level button leads through the shop to level 2.
		tap(image(Assets.worldSelectScreenTexture, 780, 200));
		screen(UpgradeScreen.class, 1);
		tap(image(Assets.upgradeScreenTexture, 120, 500));
		assertEquals(2, screen(LevelScreen.class, 1).levelNum);
		// Back from the level, then back from the shop, returns to level select.
		pressBack();
		pressBack();
		screen(LevelSelectScreen.class, 1);
		assertEquals(loaded, glObjects());
	}
}
