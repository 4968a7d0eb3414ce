/*
 * Starts the game on Android. It stores the activity and a new banner AdView in AndroidCode's
 * static fields, then builds the game view around a LittleWarrior that is given an AndroidCode. It
 * stacks the game view and the banner in one RelativeLayout.
 */
package net.alrotor.littlewarrior;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdView;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidCode.activity = this;
		AndroidCode.adview = new AdView(this, "ca-app-pub-0000000000000000/0000000000");
		// The banner is added last, so it lies over the game view.
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(initializeForView(new LittleWarrior(new AndroidCode()), new AndroidApplicationConfiguration()));
		layout.addView(AndroidCode.adview);
		setContentView(layout);
	}
}
