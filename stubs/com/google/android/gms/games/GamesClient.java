// Stand-in for Play Games' GamesClient: no games server or sign-in service here. It signs in with the device's
// first Google account and keeps each player's best scores and achievements in this client's memory. Each load
// answers with STATUS_OK on the main thread after the call returns, in call order.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GamesClient {
	public static final int STATUS_OK = 0;

	/** Hears how a connect ends. */
	public interface ConnectionListener {
		void onConnected();

		void onConnectionFailed();
	}

	private final Context context;
	private final ConnectionListener connectionListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	// leaderboard id, then player id: that player's best score
	private final Map<String, Map<String, LeaderboardScore>> leaderboards = new LinkedHashMap<String, Map<String, LeaderboardScore>>();
	// player id, then achievement id
	private final Map<String, Map<String, Achievement>> achievements = new LinkedHashMap<String, Map<String, Achievement>>();
	private Player player;

	public GamesClient(Context context, ConnectionListener connectionListener) {
		this.context = context;
		this.connectionListener = connectionListener;
	}

	public void connect() {
		handler.post(new Runnable() {
			public void run() {
				Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
				if (accounts.length == 0) {
					player = null;
					connectionListener.onConnectionFailed();
					return;
				}
				String name = accounts[0].name;
				// Play Games gets player ids from its server; this stub derives them from the
				// account name's hash.
				player = new Player(Integer.toHexString(name.hashCode()), name.split("@")[0]);
				connectionListener.onConnected();
			}
		});
	}

	public void disconnect() {
		player = null;
	}

	public boolean isConnected() {
		return player != null;
	}

	public Player getCurrentPlayer() {
		return player;
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	private static <V> Map<String, V> entry(Map<String, Map<String, V>> all, String key) {
		if (!all.containsKey(key))
			all.put(key, new LinkedHashMap<String, V>());
		return all.get(key);
	}

	public void submitScore(String leaderboardId, long score) {
		Map<String, LeaderboardScore> board = entry(leaderboards, leaderboardId);
		LeaderboardScore best = board.get(player.getPlayerId());
		if (best == null || score > best.getRawScore())
			board.put(player.getPlayerId(), new LeaderboardScore(player, 0, score));
	}

	/** The board's best scores, best first, with their ranks. */
	private List<LeaderboardScore> ranking(String leaderboardId) {
		List<LeaderboardScore> best = new ArrayList<LeaderboardScore>(entry(leaderboards, leaderboardId).values());
		Collections.sort(best, new Comparator<LeaderboardScore>() {
			public int compare(LeaderboardScore a, LeaderboardScore b) {
				return Long.compare(b.getRawScore(), a.getRawScore());
			}
		});
		List<LeaderboardScore> ranked = new ArrayList<LeaderboardScore>();
		for (LeaderboardScore score : best)
			ranked.add(new LeaderboardScore(score.getScoreHolder(), ranked.size() + 1, score.getRawScore()));
		return ranked;
	}

	private void answer(final OnLeaderboardScoresLoadedListener listener, String leaderboardId, List<LeaderboardScore> ranked,
			int start, int maxResults) {
		int from = Math.min(start, ranked.size());
		final LeaderboardScoreBuffer page = new LeaderboardScoreBuffer(leaderboardId, from,
				ranked.subList(from, Math.min(from + maxResults, ranked.size())));
		handler.post(new Runnable() {
			public void run() {
				listener.onLeaderboardScoresLoaded(STATUS_OK, null, page);
			}
		});
	}

	public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int span,
			int leaderboardCollection, int maxResults, boolean forceReload) {
		// This stub ignores span, leaderboardCollection and forceReload, unlike Play Games, where
		// span picks the time range and the collection picks public or social scores.
		answer(listener, leaderboardId, ranking(leaderboardId), 0, maxResults);
	}

	public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int span,
			int leaderboardCollection, int maxResults) {
		List<LeaderboardScore> ranked = ranking(leaderboardId);
		int at = 0;
		while (at < ranked.size() && !ranked.get(at).getScoreHolder().getPlayerId().equals(player.getPlayerId()))
			at++;
		answer(listener, leaderboardId, ranked, Math.max(0, Math.min(at - maxResults / 2, ranked.size() - maxResults)),
				maxResults);
	}

	/** The page after the buffer's, which must not be closed. */
	public void loadMoreScores(OnLeaderboardScoresLoadedListener listener, LeaderboardScoreBuffer buffer, int maxResults,
			int pageDirection) {
		if (buffer.isClosed())
			throw new IllegalStateException("the buffer to page from is closed");
		// This stub ignores pageDirection and always returns the next page, while Play Games can
		// also page backwards.
		answer(listener, buffer.leaderboardId, ranking(buffer.leaderboardId), buffer.next, maxResults);
	}

	public void unlockAchievement(String id) {
		Map<String, Achievement> mine = entry(achievements, player.getPlayerId());
		Achievement old = mine.get(id);
		mine.put(id, new Achievement(id, old == null ? Achievement.TYPE_STANDARD : old.getType(), Achievement.STATE_UNLOCKED,
				old == null ? 0 : old.getCurrentSteps()));
	}

	public void incrementAchievement(String id, int numSteps) {
		Map<String, Achievement> mine = entry(achievements, player.getPlayerId());
		Achievement old = mine.get(id);
		// This stub has no total step count, so steps never unlock an achievement; Play Games
		// unlocks an incremental achievement once it reaches its total.
		mine.put(id, new Achievement(id, Achievement.TYPE_INCREMENTAL, old == null ? Achievement.STATE_REVEALED : old.getState(),
				(old == null ? 0 : old.getCurrentSteps()) + numSteps));
	}

	public void loadAchievements(final OnAchievementsLoadedListener listener) {
		final AchievementBuffer buffer = new AchievementBuffer(
				new ArrayList<Achievement>(entry(achievements, player.getPlayerId()).values()));
		handler.post(new Runnable() {
			public void run() {
				listener.onAchievementsLoaded(STATUS_OK, buffer);
			}
		});
	}
}
