// Stand-in for Play Games' score submission listener (the game supplies the real library; not
// packaged).
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener {
    void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
