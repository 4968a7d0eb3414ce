/*
 * Builds the real AndroidLauncher under Robolectric and drives the AndroidCode that it installs:
 * banner visibility, the browser intent, both buttons of the rating dialog, and loading and
 * showing a full-screen ad. The checks pass through static fields that the game and AndroidCode
 * share: AndroidCode.activity, adview and interstitial, FreePointsScreen.rateImage and
 * Assets.prefs. Accepting the dialog only posts the reward to the launcher, so the test runs those
 * runnables itself before it checks the result.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import net.alrotor.littlewarrior.screens.FreePointsScreen;

/** The Android start and what AndroidCode does with the banner, links, dialogs and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class AndroidCodeTest {
	@Test
	public void theLauncherSetsUpAndroidCodeForTheGame() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		assertSame(launcher, AndroidCode.activity);
		// The platform code is reached through the LittleWarrior that onCreate handed to the
		// Android backend as its application listener.
		AndroidCode code = (AndroidCode)((LittleWarrior)launcher.getApplicationListener()).platformCode;

		code.showAds();
		assertEquals(View.VISIBLE, AndroidCode.adview.getVisibility());
		code.hideAds();
		assertEquals(View.INVISIBLE, AndroidCode.adview.getVisibility());

		code.openBrowser("https://example.com/a");
		Intent browser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/a", browser.getDataString());

		// Starting from 100 points makes the reward measurable: after accepting, 100 plus 5000
		// gives the 5100 checked below.
		Assets.loadPreferences();
		Assets.prefs.putInteger("points", 100);
		Assets.prefs.flush();
		// Hanging the rate image in a throwaway group lets getParent show whether the reward
		// removed it.
		Group screen = new Group();
		FreePointsScreen.rateImage = new Image();
		screen.addActor(FreePointsScreen.rateImage);
		code.alertBoxUrl("https://example.com/rate", "Rate it", "rate");
		// Idling the main looper lets the dialog be built before the latest dialog is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, Assets.prefs.getInteger("points"));
		assertFalse(Assets.prefs.getBoolean("rate", false));
		assertSame(screen, FreePointsScreen.rateImage.getParent());

		code.alertBoxUrl("https://example.com/rate", "Rate it", "rate");
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The reward waits for the render thread, which owns the stage and the preferences.
		assertEquals(100, Assets.prefs.getInteger("points"));
		assertSame(screen, FreePointsScreen.rateImage.getParent());
		// These are the runnables that accepting posted to the launcher. Running them by hand does
		// what the render loop would do.
		for (Runnable runnable : launcher.getRunnables()) runnable.run();
		Assets.loadPreferences();
		assertEquals(5100, Assets.prefs.getInteger("points"));
		assertTrue(Assets.prefs.getBoolean("rate", false));
		assertNull(FreePointsScreen.rateImage.getParent());
		// Accepting also opens the rating link in the browser.
		assertEquals("https://example.com/rate", shadowOf(launcher).getNextStartedActivity().getDataString());

		// mockConstruction swaps every InterstitialAd built inside the block for a mock, so the ad
		// that showFullAd creates can be caught and verified.
		try (MockedConstruction<InterstitialAd> ads = Mockito.mockConstruction(InterstitialAd.class)) {
			code.showFullAd();
			InterstitialAd ad = ads.constructed().get(0);
			assertSame(ad, AndroidCode.interstitial);
			Mockito.verify(ad).loadAd(Mockito.any(AdRequest.class));
			Mockito.verify(ad).setAdListener(code);
			// An onReceiveAd call for any ad other than the stored interstitial must not show it.
			// The call for the interstitial itself must show it.
			code.onReceiveAd(Mockito.mock(Ad.class));
			Mockito.verify(ad, Mockito.never()).show();
			code.onReceiveAd(ad);
			Mockito.verify(ad).show();
		}
	}
}
