/*
 * Replaces the platform code with one that records the offer instead of showing a dialog. It
 * checks that a reward already taken has no button and that the rate button offers its key with
 * the store link.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import net.alrotor.littlewarrior.screens.FreePointsScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;

/** A button for each reward not yet taken asks the platform to offer it. */
public class FreePointsTest extends GameTest {
	/**
	 * Holds the save key and the URL of the last offer, joined by a space. It is written on the
	 * game thread and read by the test after the tap returns.
	 */
	String offered;

	@Override
	protected PlatformCode platformCode() {
		return new PlatformCode() {
			@Override
			public void alertBoxUrl(String url, String msg, String save) {
				offered = save + " " + url;
			}
		};
	}

	@Test
	public void onlyRewardsNotTakenAreOffered() throws Exception {
		// Marking the facebook reward as taken hides its button while the others stay.
		run(() -> Assets.prefs.putBoolean("facebook", true));
		openWorldOneLevelOneShop();
		tap(image(Assets.upgradeScreenTexture, 240, 500));
		screen(FreePointsScreen.class, 1);
		assertNull(image(Assets.upgradeScreenTexture, 524, 774));
		assertNotNull(image(Assets.upgradeScreenTexture, 774, 774));

		tap(image(Assets.upgradeScreenTexture, 274, 774));
		assertEquals("rate https://play.google.com/store/apps/details?id=com.example.game", offered);
		tap(image(Assets.upgradeScreenTexture, 0, 500));
		screen(UpgradeScreen.class, 1);
	}
}
