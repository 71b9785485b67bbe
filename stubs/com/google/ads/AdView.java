// Stand-in for AdMob's banner (com.google.ads.AdView): no ad network. A request fills on the main thread after
// loadAd returns, and the loaded banner shows as a plain solid bar with the word "Ad".
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private final String adUnitId;
	private boolean ready;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		setGravity(Gravity.CENTER);
		setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
		setMinWidth(getResources().getDisplayMetrics().widthPixels);
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Always fills here with no request; AdMob's can fail.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = true;
				setBackgroundColor(Color.rgb(0x1a, 0x23, 0x7e));
				setTextColor(Color.WHITE);
				setText("Ad");
				Log.i("Ads", "banner " + adUnitId + " loaded");
			}
		});
	}
}
