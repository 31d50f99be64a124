// Stand-in for Play Games' RealTimeMessage (the game supplies the real library; not packaged).
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
    private final byte[] messageData;

    public RealTimeMessage(byte[] messageData) {
        this.messageData = messageData;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
