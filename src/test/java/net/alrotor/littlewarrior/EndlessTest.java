/*
 * Plays endless mode, either through taps from the menu or by opening its screen directly on the
 * game thread. It checks that cleared waves score, that death leads to the endless finish screen
 * with its totals, and that a boss segment of the level data spawns its boss.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import net.alrotor.littlewarrior.enemies.minions.KingFlyerMinion;
import net.alrotor.littlewarrior.screens.EndlessFinishLevelScreen;
import net.alrotor.littlewarrior.screens.EndlessLevelScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;
import net.alrotor.littlewarrior.screens.WorldSelectScreen;

/** The endless mode: a run to its finish screen, and its own rules. */
public class EndlessTest extends GameTest {
	@Test
	public void clearedWavesScoreAndDeathOpensTheEndlessFinish() throws Exception {
		run(() -> {
			// The run starts with 500 points, so the saved total after it must be 500 plus what
			// the run scored.
			Assets.prefs.putInteger("globalstars", 90);
			Assets.prefs.putInteger("points", 500);
		});
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		tap(image(Assets.backgroundTexture, 620, 770));
		screen(UpgradeScreen.class, 1);
		tap(image(Assets.upgradeScreenTexture, 120, 500));
		EndlessLevelScreen endless = screen(EndlessLevelScreen.class, 1);
		// The screen spawns its first wave on the game thread, so the test waits for enemies
		// before it reads the wave size.
		waitFor(() -> EndlessLevelScreen.enemies.hasChildren(), 1);
		int wave = on(() -> endless.waveEnemies);
		assertEquals(wave, (int)on(() -> EndlessLevelScreen.enemies.getChildren().size));

		run(() -> EndlessLevelScreen.enemies.clear());
		// Each enemy of the cleared wave scores 20. A wave of 4 would give 80.
		waitFor(() -> endless.points == wave * 20, 1);
		run(() -> {
			// With one life left, a blow on the player's own rectangle is fatal.
			endless.player.life = 1;
			endless.player.hit(endless.player.rect);
		});
		// Four seconds leave room for the death sequence before the finish screen opens.
		screen(EndlessFinishLevelScreen.class, 4);
		assertTrue(labels().containsAll(Arrays.asList(wave + " MONSTERS", "BEST - " + wave + " MONSTERS", wave * 20 + " POINTS")));
		assertEquals(500 + wave * 20, Assets.prefs.getInteger("points"));
		tap(image(Assets.worldSelectScreenTexture, 480, 200));
		screen(WorldSelectScreen.class, 1);
	}

	/**
	 * Sets the endless screen directly, skipping the menus.
	 */
	EndlessLevelScreen openEndless() throws Exception {
		run(() -> game.setScreen(new EndlessLevelScreen(game)));
		return screen(EndlessLevelScreen.class, 1);
	}

	@Test
	public void aBossSegmentSpawnsItsEnemies() throws Exception {
		EndlessLevelScreen endless = openEndless();
		Object[] wave = on(() -> {
			EndlessLevelScreen.enemies.clear();
			// World 1, level 10 is " * 1-19 ! .", whose only wave is a boss segment.
			endless.world = 0;
			endless.row = 9;
			endless.updateLevel();
			return EndlessLevelScreen.enemies.getChildren().toArray();
		});
		// The boss segment spawns exactly one enemy, the King Flyer.
		assertEquals(1, wave.length);
		assertTrue(wave[0] instanceof KingFlyerMinion);
	}
}
