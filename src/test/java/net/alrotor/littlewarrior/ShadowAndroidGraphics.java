package net.alrotor.littlewarrior;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the device's GPU, which Robolectric lacks: it answers that GL ES 2.0 is there. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
