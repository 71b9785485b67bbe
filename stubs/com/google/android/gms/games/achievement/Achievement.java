// Stand-in for Play Games' Achievement: one player's state and steps of one achievement.
package com.google.android.gms.games.achievement;

public class Achievement {
	/**
	 * Unlike Play Games, this stub has no hidden state and no total steps.
	 */
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;

	private final String achievementId;
	private final int type;
	private final int state;
	private final int currentSteps;

	public Achievement(String achievementId, int type, int state, int currentSteps) {
		this.achievementId = achievementId;
		this.type = type;
		this.state = state;
		this.currentSteps = currentSteps;
	}

	public String getAchievementId() {
		return achievementId;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}
}
