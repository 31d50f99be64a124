// Stand-in for Play Games' leaderboard metadata listener (the game supplies the real library; not
// packaged).
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardMetadataLoadedListener {
    void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer buffer);
}
