// Stand-in for Play Games' OnAchievementsLoadedListener: hears the answer of GamesClient.loadAchievements.
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
	void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
