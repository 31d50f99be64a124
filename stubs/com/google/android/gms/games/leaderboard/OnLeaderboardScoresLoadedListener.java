// Stand-in for Play Games' leaderboard scores listener (the game supplies the real library; not
// packaged).
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
    void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard,
            LeaderboardScoreBuffer scores);
}
