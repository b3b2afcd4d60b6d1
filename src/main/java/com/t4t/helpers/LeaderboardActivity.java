/*
 * Reads the leaderboard id and score from the launching Intent and submits the score through a
 * Play Games leaderboards client. It then starts the board screen from the task's success
 * callback, for a result. Only a result tagged RC_LEADERBOARD ends the activity.
 */
package com.t4t.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Submits the HIGH_SCORE extra to the LEADERBOARD extra's leaderboard, opens that leaderboard's
 * screen and finishes when the player comes back from it.
 */
public class LeaderboardActivity extends Activity {

	/**
	 * Tags the board screen's launch so that onActivityResult can tell its result apart from
	 * others.
	 */
	private static final int RC_LEADERBOARD = 9004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String leaderboardId = getIntent().getStringExtra("LEADERBOARD");
		LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
		// When the HIGH_SCORE extra is missing, getIntExtra gives 0, so a score of 0 is submitted.
		leaderboardsClient.submitScore(leaderboardId, getIntent().getIntExtra("HIGH_SCORE", 0));
		leaderboardsClient.getLeaderboardIntent(leaderboardId).addOnSuccessListener(
				new OnSuccessListener<Intent>() {

					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_LEADERBOARD);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_LEADERBOARD) {
			finish();
		}
	}
}
