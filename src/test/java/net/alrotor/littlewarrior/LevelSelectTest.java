/*
 * Taps from the menu into world 1's level select with three levels unlocked. It checks the tiles,
 * stars and numbers drawn, that a tile opens the shop for its level, and that going back frees the
 * screens' textures and shaders.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import net.alrotor.littlewarrior.screens.LevelScreen;
import net.alrotor.littlewarrior.screens.LevelSelectScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;
import net.alrotor.littlewarrior.screens.WorldSelectScreen;

/** The unlocked levels of a world, with their stars, lead to the shop for that level. */
public class LevelSelectTest extends GameTest {
	@Test
	public void unlockedLevelsShowTheirStarsAndOpenTheShop() throws Exception {
		run(() -> {
			Assets.prefs.putInteger("world1levelsunlocked", 3);
			Assets.prefs.putInteger("world1level2stars", 2);
		});
		String loaded = glObjects();
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		tap(image(Assets.backgroundTexture, 320, 520));
		screen(LevelSelectScreen.class, 1);
		// Three tiles use the open region and 17 the 810,320 region, twenty in all.
		assertEquals(3, count(Assets.backgroundTexture, 0, 720));
		assertEquals(17, count(Assets.backgroundTexture, 810, 320));
		// Two star images, for level 2's two stars.
		assertEquals(2, count(Assets.backgroundTexture, 560, 450));
		assertTrue(labels().containsAll(Arrays.asList("1", "2", "3")));
		assertFalse(labels().contains("4"));

		// The second open tile, at the second column of the first row.
		tap(200 + 200 + 60, 550 + 15);
		assertEquals(1, screen(UpgradeScreen.class, 1).worldNum);
		tap(image(Assets.upgradeScreenTexture, 120, 500));
		LevelScreen level = screen(LevelScreen.class, 1);
		assertEquals(2, level.levelNum);
		pressBack();
		pressBack();
		screen(LevelSelectScreen.class, 2);
		tap(image(Assets.backgroundTexture, 650, 320));
		screen(WorldSelectScreen.class, 1);
		// The texture and shader counts match those from before the screens were opened.
		assertEquals(loaded, glObjects());
	}
}
