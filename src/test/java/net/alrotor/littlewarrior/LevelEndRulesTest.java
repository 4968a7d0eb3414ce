/*
 * Checks the scoring when a level or endless run ends and the shop's upgrade rules. Each test
 * builds its screen directly on the game thread, then reads the preferences and the labels shown.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.mockito.Mockito;

import com.badlogic.gdx.audio.Sound;

import net.alrotor.littlewarrior.screens.EndlessFinishLevelScreen;
import net.alrotor.littlewarrior.screens.FinishLevelScreen;
import net.alrotor.littlewarrior.screens.LevelScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;

/** The scoring at the end of a level or an endless run, and what the shop takes for it. */
public class LevelEndRulesTest extends GameTest {
	@Test
	public void livesLeftGiveOneToThreeStars() throws Exception {
		// With 3 lives: any life left gives 1 star, 2 give 2, all 3 give 3.
		for (int life = 1; life <= 3; life++) {
			// A final copy of the loop value is needed for the lambda.
			int left = life;
			run(() -> {
				LevelScreen level = new LevelScreen(game, 1, 1);
				game.setScreen(level);
				level.player.life = left;
				// Setting levelCompleted ends the level with whatever life the player has.
				level.levelCompleted = true;
			});
			screen(FinishLevelScreen.class, 2);
			// The stars saved rise with each pass, 1, then 2, then 3, so each result is kept.
			assertEquals(life, Assets.prefs.getInteger("world1level1stars"));
		}
	}

	@Test
	public void deathSlowsTheWorldAndOpensTheShop() throws Exception {
		LevelScreen level = on(() -> {
			LevelScreen screen = new LevelScreen(game, 1, 1);
			game.setScreen(screen);
			screen.player.life = 1;
			screen.player.hit(screen.player.rect);
			return screen;
		});
		// Death slows the world by a factor of 5, then opens the shop for world 1 within 4 s,
		// saving no stars.
		waitFor(() -> LevelScreen.slowFactor == 5, 1);
		assertEquals(1, screen(UpgradeScreen.class, 4).worldNum);
		assertEquals(0, Assets.prefs.getInteger("world1level1stars"));
		assertEquals(0, level.player.life);
	}

	@Test
	public void onlyBetterStarsCountAndAnyStarUnlocksTheNextLevel() throws Exception {
		run(() -> {
			Assets.prefs.putInteger("world1levelsunlocked", 5);
			Assets.prefs.putInteger("world1level5stars", 1);
			Assets.prefs.putInteger("world1stars", 4);
			Assets.prefs.putInteger("globalstars", 10);
			Assets.prefs.putInteger("points", 100);
			game.setScreen(new FinishLevelScreen(game, 1, 5, 3));
		});
		// Three stars on level 5, which had one: unlocked 5 becomes 6, level stars 1 become 3,
		// world stars 4 become 6, global stars 10 become 12, and points 100 become 2100 at 1000 a
		// new star.
		assertEquals(6, Assets.prefs.getInteger("world1levelsunlocked"));
		assertEquals(3, Assets.prefs.getInteger("world1level5stars"));
		assertEquals(6, Assets.prefs.getInteger("world1stars"));
		assertEquals(12, Assets.prefs.getInteger("globalstars"));
		assertEquals(2100, Assets.prefs.getInteger("points"));

		// Two stars are below the best of three, so nothing changes.
		run(() -> game.setScreen(new FinishLevelScreen(game, 1, 5, 2)));
		assertEquals(3, Assets.prefs.getInteger("world1level5stars"));
		assertEquals(6, Assets.prefs.getInteger("world1stars"));
		assertEquals(2100, Assets.prefs.getInteger("points"));

		// No star: no unlock, and the shop stands where next would.
		run(() -> game.setScreen(new FinishLevelScreen(game, 1, 6, 0)));
		assertEquals(6, Assets.prefs.getInteger("world1levelsunlocked"));
		// Without a star there is no next button, and the button at 680,200 opens the shop.
		assertNull(image(Assets.worldSelectScreenTexture, 780, 200));
		tap(image(Assets.worldSelectScreenTexture, 680, 200));
		screen(UpgradeScreen.class, 1);
	}

	@Test
	public void anUpgradeNeedsItsCostAndStopsAtLevelTen() throws Exception {
		// A mock blast sound lets the test count the stop calls made by refused upgrades.
		Sound blast = Mockito.mock(Sound.class);
		UpgradeScreen shop = on(() -> {
			Assets.upgradeSound = blast;
			Assets.prefs.putInteger("points", 3000);
			Assets.prefs.putInteger("jump", 10);
			UpgradeScreen screen = new UpgradeScreen(game, 1, 1);
			game.setScreen(screen);
			return screen;
		});
		// Jump at level 10 shows MAX LEVEL, and upgrading it again leaves it at 10.
		assertTrue(labels().contains("MAX LEVEL"));
		run(() -> shop.upgrade(3));
		assertEquals(10, Assets.prefs.getInteger("jump"));
		// Life is at level 3: the next costs 4000.
		run(() -> shop.upgrade(0));
		assertEquals(3, Assets.prefs.getInteger("life"));
		assertEquals(3000, Assets.prefs.getInteger("points"));
		// Each of the two refusals stopped the sound once.
		Mockito.verify(blast, Mockito.times(2)).stop();

		// Speed goes from 0 to 1 for 1000 points, so 3000 becomes 2000. A success makes no stop
		// call, and the next level costs 2000.
		run(() -> shop.upgrade(2));
		assertEquals(1, Assets.prefs.getInteger("speed"));
		assertEquals(2000, Assets.prefs.getInteger("points"));
		assertTrue(labels().containsAll(Arrays.asList("LEVEL 1/10", "COST 2000", "POINTS: 2000")));
		Mockito.verify(blast, Mockito.times(2)).stop();
	}

	@Test
	public void theEndlessBestOnlyRisesAndEveryRunPays() throws Exception {
		// 100 points count as 5 monsters at 20 each. That is below the best of 10, so the best
		// stays.
		run(() -> {
			Assets.prefs.putInteger("best", 10);
			game.setScreen(new EndlessFinishLevelScreen(game, 100));
		});
		assertTrue(labels().containsAll(Arrays.asList("5 MONSTERS", "BEST - 10 MONSTERS", "100 POINTS")));
		assertEquals(10, Assets.prefs.getInteger("best"));
		assertEquals(100, Assets.prefs.getInteger("points"));

		// 300 points are 15 monsters, which beats 10. Points add up over runs: 100 plus 300 is
		// 400.
		run(() -> game.setScreen(new EndlessFinishLevelScreen(game, 300)));
		assertTrue(labels().contains("BEST - 15 MONSTERS"));
		assertEquals(15, Assets.prefs.getInteger("best"));
		assertEquals(400, Assets.prefs.getInteger("points"));
		tap(image(Assets.worldSelectScreenTexture, 580, 200));
		// The shop opened from the endless finish has world -1.
		assertEquals(-1, screen(UpgradeScreen.class, 1).worldNum);
	}
}
