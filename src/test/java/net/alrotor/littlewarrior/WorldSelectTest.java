/*
 * Checks world select against the star totals in the prefs. On a fresh install only world 1 and
 * the tutorial open. With stars set, each further world needs 30 more, and locked buttons are
 * drawn dark grey and ignore taps. Buttons are found by texture and position, and GL objects are
 * compared across a round trip.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;

import net.alrotor.littlewarrior.screens.LevelSelectScreen;
import net.alrotor.littlewarrior.screens.MenuScreen;
import net.alrotor.littlewarrior.screens.TutorialScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;
import net.alrotor.littlewarrior.screens.WorldSelectScreen;

/** World select opens the tutorial and the worlds that the global stars unlock. */
public class WorldSelectTest extends GameTest {
	@Test
	public void onAFreshInstallOnlyWorldOneAndTheTutorialOpen() throws Exception {
		String loaded = glObjects();
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		// On a fresh install, world 1 shows 0 of 60 stars and the locked worlds show 30, 60 and
		// 90.
		assertTrue(labels().containsAll(Arrays.asList("0/60", "30", "60", "90")));
		assertEquals(Color.DARK_GRAY, image(Assets.backgroundTexture, 620, 520).getColor());

		tap(image(Assets.backgroundTexture, 620, 520));
		// A tap on a locked world does nothing: 100 ms later the screen is still world select.
		Thread.sleep(100);
		assertTrue(screen() instanceof WorldSelectScreen);

		tap(image(Assets.upgradeScreenTexture, 0, 620));
		screen(TutorialScreen.class, 1);
		pressBack();
		screen(WorldSelectScreen.class, 1);

		// World 1's button opens level select for world 1.
		tap(image(Assets.backgroundTexture, 320, 520));
		assertEquals(1, screen(LevelSelectScreen.class, 1).world);
		pressBack();
		screen(WorldSelectScreen.class, 1);

		tap(image(Assets.backgroundTexture, 650, 320));
		screen(MenuScreen.class, 1);
		// The GL objects match those from before, so the round trip leaves none behind.
		assertEquals(loaded, glObjects());
	}

	@Test
	public void eachWorldNeedsThirtyMoreStarsAndEndlessShowsTheBest() throws Exception {
		run(() -> {
			// With 59 stars, world 2 opens at 30 but world 3 does not at 60. The labels show world
			// 2's 12/60 and the shortfalls 60 - 59 = 1 and 90 - 59 = 31.
			Assets.prefs.putInteger("globalstars", 59);
			Assets.prefs.putInteger("world2stars", 12);
			Assets.prefs.putInteger("best", 7);
		});
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		assertTrue(labels().containsAll(Arrays.asList("0/60", "12/60", "1", "31")));
		assertEquals(Color.WHITE, image(Assets.backgroundTexture, 620, 520).getColor());
		assertEquals(Color.DARK_GRAY, image(Assets.backgroundTexture, 320, 770).getColor());

		// At 90 stars, endless opens as well; world select is left and entered again so the new
		// total is shown.
		run(() -> Assets.prefs.putInteger("globalstars", 90));
		pressBack();
		screen(MenuScreen.class, 1);
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		assertTrue(labels().contains("BEST - 7"));
		tap(image(Assets.backgroundTexture, 620, 770));
		// Endless opens the shop with worldNum -1.
		assertEquals(-1, screen(UpgradeScreen.class, 1).worldNum);
	}
}
