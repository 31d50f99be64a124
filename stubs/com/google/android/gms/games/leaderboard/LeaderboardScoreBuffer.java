// Stand-in for Play Games' LeaderboardScoreBuffer (the game supplies the real library; not
// packaged).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore> {
    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        super(scores);
    }
}
