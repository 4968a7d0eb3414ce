/*
 * Buys one upgrade level in the shop of world 1 level 1, with 5000 points put in the prefs. It
 * then checks that the purchase is saved and the labels update. The free-points and level-select
 * round trips must both come back to the shop, and the level must start with the life just bought.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import net.alrotor.littlewarrior.screens.FreePointsScreen;
import net.alrotor.littlewarrior.screens.LevelScreen;
import net.alrotor.littlewarrior.screens.LevelSelectScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;

/** The shop sells the next level of an upgrade and leads to free points and the level. */
public class UpgradeTest extends GameTest {
	@Test
	public void aTapBuysTheNextLevelAndSavesIt() throws Exception {
		run(() -> Assets.prefs.putInteger("points", 5000));
		String loaded = glObjects();
		openWorldOneLevelOneShop();
		// Life at level 3 costs 4000, so buying it leaves 1000 points, and level 4 then shows a
		// cost of 5000.
		assertTrue(labels().containsAll(Arrays.asList("LEVEL 3/10", "COST 4000", "POINTS: 5000")));

		tap(image(Assets.upgradeScreenTexture, 0, 0));
		assertEquals(4, Assets.prefs.getInteger("life"));
		assertEquals(1000, Assets.prefs.getInteger("points"));
		assertTrue(labels().containsAll(Arrays.asList("LEVEL 4/10", "COST 5000", "POINTS: 1000")));

		tap(image(Assets.upgradeScreenTexture, 240, 500));
		screen(FreePointsScreen.class, 1);
		pressBack();
		screen(UpgradeScreen.class, 1);
		tap(image(Assets.upgradeScreenTexture, 0, 500));
		screen(LevelSelectScreen.class, 1);
		tap(image(Assets.backgroundTexture, 0, 720));
		screen(UpgradeScreen.class, 1);
		// The GL objects match those from before the shop opened, so visiting these screens left
		// none behind.
		assertEquals(loaded, glObjects());
		tap(image(Assets.upgradeScreenTexture, 120, 500));
		LevelScreen level = screen(LevelScreen.class, 1);
		assertEquals(1, level.worldNum);
		// The level's warrior starts with the 4 lives just bought.
		assertEquals(4, level.player.life);
	}
}
