// Stand-in for AdMob's InterstitialAd (com.google.ads): no ad network. A request fills on the main thread after
// loadAd returns; show() of a loaded ad presents it, logs it under "Ads" and dismisses it, and it is then used up.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final String adUnitId;
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = true;
				Log.i("Ads", "interstitial " + adUnitId + " loaded");
				if (listener != null)
					listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	/**
	 * Dismisses at once here; AdMob's stays until the user closes it.
	 */
	public void show() {
		if (!ready)
			return;
		ready = false;
		if (listener != null)
			listener.onPresentScreen(this);
		Log.i("Ads", "interstitial " + adUnitId + " shown");
		if (listener != null)
			listener.onDismissScreen(this);
	}
}
