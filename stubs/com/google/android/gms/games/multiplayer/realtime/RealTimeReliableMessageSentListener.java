// Stand-in for Play Games' reliable-message listener (the game supplies the real library; not
// packaged). The plug-in passes none, so it has no member here.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeReliableMessageSentListener {
}
