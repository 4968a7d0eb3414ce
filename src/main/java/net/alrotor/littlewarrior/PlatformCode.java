/*
 * Platform hooks that do nothing by default; AndroidCode overrides them.
 */
package net.alrotor.littlewarrior;

public class PlatformCode {
	public void openBrowser(String url) { }

	public void alertBoxUrl(final String url, String msg, final String save) { }

	public void showAds() { }

	public void hideAds() { }
	
	public void showFullAd() { }
}
