// Stand-in for AdMob's Ad (com.google.ads): there is no ad network here; see AdView and InterstitialAd.
package com.google.ads;

public interface Ad {
}
