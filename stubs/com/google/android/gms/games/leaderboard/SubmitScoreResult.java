// Stand-in for Play Games' SubmitScoreResult (the game supplies the real library; not packaged).
package com.google.android.gms.games.leaderboard;

public final class SubmitScoreResult {
    private final String leaderboardId;

    public SubmitScoreResult(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }
}
