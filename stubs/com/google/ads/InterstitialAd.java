// Stand-in for the Google Ads SDK of the game's time: it reaches no network, so no ad ever arrives
// and show() has nothing to display.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
