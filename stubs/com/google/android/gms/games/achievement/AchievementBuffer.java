// Stand-in for Play Games' AchievementBuffer (the game supplies the real library; not packaged).
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class AchievementBuffer extends DataBuffer<Achievement> {
    public AchievementBuffer(List<Achievement> achievements) {
        super(achievements);
    }
}
