// Stand-in for the Google Ads SDK of the game's time: a request carries nothing here.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode { }
}
