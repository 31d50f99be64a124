// Stand-in for Play Games' LeaderboardScore (the game supplies the real library; this is not
// packaged): the members that the plug-in implements.
package com.google.android.gms.games.leaderboard;

import android.database.CharArrayBuffer;
import android.net.Uri;

import com.google.android.gms.games.Player;

public interface LeaderboardScore {
    LeaderboardScore freeze();

    boolean isDataValid();

    String getDisplayRank();

    void getDisplayRank(CharArrayBuffer dataOut);

    String getDisplayScore();

    void getDisplayScore(CharArrayBuffer dataOut);

    long getRank();

    long getRawScore();

    Player getScoreHolder();

    String getScoreHolderDisplayName();

    void getScoreHolderDisplayName(CharArrayBuffer dataOut);

    Uri getScoreHolderHiResImageUri();

    Uri getScoreHolderIconImageUri();

    long getTimestampMillis();

    String getScoreTag();
}
