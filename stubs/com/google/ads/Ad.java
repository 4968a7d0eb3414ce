// Stand-in for the Google Ads SDK of the game's time: no ad service is rebuilt here.
package com.google.ads;

public interface Ad {
}
