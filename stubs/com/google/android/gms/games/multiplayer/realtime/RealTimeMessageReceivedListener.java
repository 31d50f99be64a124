// Stand-in for Play Games' message listener (the game supplies the real library; not packaged).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
