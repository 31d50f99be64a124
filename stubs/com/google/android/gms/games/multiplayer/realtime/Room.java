// Stand-in for Play Games' Room (the game supplies the real library; this is not packaged). Beside
// the library's getters it holds the server's side: the listeners of this device while it is in
// the room (null once it has left) and the messages that it sent.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public final class Room {
    public static final int ROOM_VARIANT_ANY = -1;
    public static final int ROOM_STATUS_INVITING = 0;
    public static final int ROOM_STATUS_AUTO_MATCHING = 1;

    private final String roomId;
    private final String creatorId;
    private final int status;
    private final long creationTimestamp = System.currentTimeMillis();
    private final ArrayList<Participant> participants = new ArrayList<Participant>();
    public RoomConfig config;
    public final List<Sent> sent = new ArrayList<Sent>();

    public Room(String roomId, Participant creator, int status) {
        this.roomId = roomId;
        this.creatorId = creator.getParticipantId();
        this.status = status;
        participants.add(creator);
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    /** Rooms here are made without a description. */
    public String getDescription() {
        return "";
    }

    public int getStatus() {
        return status;
    }

    /** Rooms here are made without a variant. */
    public int getVariant() {
        return ROOM_VARIANT_ANY;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    /** A message this device sent: to the given participants, or to all when that is null. */
    public static final class Sent {
        public final byte[] data;
        public final List<String> to;
        public final boolean reliable;

        public Sent(byte[] data, List<String> to, boolean reliable) {
            this.data = data;
            this.to = to;
            this.reliable = reliable;
        }
    }
}
