// Stand-in for Play Games' LeaderboardScoreBuffer: one page of a leaderboard's scores. It keeps the position of
// the page after it for GamesClient.loadMoreScores.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore> {
	public final String leaderboardId;
	/**
	 * Play Games has no public next field.
	 */
	public final int next;

	public LeaderboardScoreBuffer(String leaderboardId, int start, List<LeaderboardScore> scores) {
		super(scores);
		this.leaderboardId = leaderboardId;
		this.next = start + scores.size();
	}
}
