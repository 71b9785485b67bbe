// Stand-in for Play Games' AchievementBuffer: the achievements of one load.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class AchievementBuffer extends DataBuffer<Achievement> {
	public AchievementBuffer(List<Achievement> achievements) {
		super(achievements);
	}
}
