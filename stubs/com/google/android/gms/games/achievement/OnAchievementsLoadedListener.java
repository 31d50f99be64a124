// Stand-in for Play Games' achievements listener (the game supplies the real library; not
// packaged).
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
    void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
