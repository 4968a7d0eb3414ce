// Stand-in for the Google Ads SDK of the game's time: the banner is an empty view that loads no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, String adUnitId) {
		super(activity);
	}
}
