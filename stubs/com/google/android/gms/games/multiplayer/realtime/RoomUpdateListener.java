// Stand-in for Play Games' room listener (the game supplies the real library; not packaged).
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);

    void onRoomCreated(int statusCode, Room room);
}
