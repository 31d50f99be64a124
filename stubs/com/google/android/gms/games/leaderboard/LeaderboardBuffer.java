// Stand-in for Play Games' LeaderboardBuffer (the game supplies the real library; not packaged).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class LeaderboardBuffer extends DataBuffer<Leaderboard> {
    public LeaderboardBuffer(List<Leaderboard> leaderboards) {
        super(leaderboards);
    }
}
