// Stand-in for Play Games' LeaderboardBuffer: the leaderboards' metadata, which this stand-in has none of.
package com.google.android.gms.games.leaderboard;

public class LeaderboardBuffer {
}
