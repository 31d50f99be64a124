// Stand-in for Play Games' achievement update listener (the game supplies the real library; not
// packaged).
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
    void onAchievementUpdated(int statusCode, String achievementId);
}
