// Replacement for Google Analytics v3's EasyTracker: there is no analytics server here, so send() dispatches
// each hit by logging its fields under the tag "EasyTracker", and activityStart/activityStop log the activity.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}

	/**
	 * Only logs here; the library sends hits to Analytics.
	 */
	public void send(Map<String, String> hit) {
		Log.i(TAG, "hit " + hit);
	}
}
