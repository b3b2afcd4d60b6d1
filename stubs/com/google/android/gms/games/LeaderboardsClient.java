// Stand-in for Google Play Games services, a sign-in service that is not rebuilt here: keeps the best
// score submitted to each leaderboard id, with no network, and hands back an Intent that names the
// leaderboard and carries its kept score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "LEADERBOARD_ID";
	public static final String EXTRA_SCORE = "SCORE";
	/**
	 * Static, so scores outlive each client; the real client keeps scores on the Play Games
	 * server.
	 */
	private static final Map<String, Long> bestScores = new HashMap<String, Long>();

	public void submitScore(String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || best < score) {
			bestScores.put(leaderboardId, score);
		}
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		Long best = bestScores.get(leaderboardId);
		return new Task<Intent>(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID,
				leaderboardId).putExtra(EXTRA_SCORE, best == null ? 0L : best));
	}
}
