/*
 * Android version of the platform hooks the game calls. Banner visibility, the reward dialog and
 * interstitial loading are all posted to the activity's UI thread, because Android views may only
 * be touched there. The dialog's Ok button does the reverse and posts the reward to the render
 * thread, then opens the link. An interstitial is shown once its load is reported back through
 * onReceiveAd.
 */
package net.alrotor.littlewarrior;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import net.alrotor.littlewarrior.screens.FreePointsScreen;

public class AndroidCode extends PlatformCode implements AdListener {
	/**
	 * These statics must be assigned before any method here runs, because every method
	 * dereferences them.
	 */
	public static Activity activity;
	public static AdView adview;
	public static InterstitialAd interstitial;
		
	@Override
	public void showAds() {
		// The visibility change is queued on the UI thread rather than run on the calling thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adview.setVisibility(View.VISIBLE);
			}
		});
		
	}

	@Override
	public void hideAds() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// INVISIBLE hides the banner but keeps its layout space, unlike GONE.
				adview.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void openBrowser(String url) {
		// ACTION_VIEW with a parsed URI lets the system choose which app opens the link.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));			
	}

	@Override
	public void alertBoxUrl(final String url, String msg, final String save) {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);

		alertbox.setMessage(msg);

		// Back or a tap outside closes the dialog like "Later": no points and no flag.
		alertbox.setCancelable(true);

		alertbox.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The reward is given on the render thread, which owns the stage and the preferences.
				Gdx.app.postRunnable(new Runnable() {
				public void run() {

				// A missing key counts as 0, so 1200 stored points become 6200; flush writes the
				// points and the save flag to storage.
				Assets.prefs.putInteger("points", Assets.prefs.getInteger("points", 0)+5000);
				Assets.prefs.putBoolean(save, true);
				Assets.prefs.flush();

				// Only "rate", "facebook" and "twitter" remove a screen image; any other key still
				// gets the points and the flag.
				if(save.equals("rate")) FreePointsScreen.rateImage.remove();
		        else if(save.equals("facebook")) FreePointsScreen.facebookImage.remove();
		        else if(save.equals("twitter")) FreePointsScreen.twitterImage.remove();

				openBrowser(url);
				}
				});
			}
		});

		// The builder is filled on the calling thread, but showing the dialog must happen on the
		// UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				alertbox.show();
			}
		});
		
	}

	@Override
	public void showFullAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call makes a new InterstitialAd and replaces the reference, so only the
				// latest one can pass the check in onReceiveAd.
				interstitial = new InterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
				AdRequest adRequest = new AdRequest();
				interstitial.loadAd(adRequest);

				interstitial.setAdListener(AndroidCode.this);
			}
		});
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// This is an identity check, so any other ad reporting to this listener is ignored;
		// failures and the other callbacks show nothing.
		if(ad == interstitial)
			interstitial.show();
		
	}

}
