// Stand-in for Play Games' OnLeaderboardScoresLoadedListener: hears the answer of each scores load of GamesClient.
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
	void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
}
