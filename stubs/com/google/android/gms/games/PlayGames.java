// Stand-in for Google Play Games services, a sign-in service that is not rebuilt here: hands out the
// leaderboards client, with no sign-in.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {

	/**
	 * The activity argument is ignored.
	 */
	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		return new LeaderboardsClient();
	}
}
