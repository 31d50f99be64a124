// Stand-in for Play Games' RoomConfig (the game supplies the real library; this is not packaged):
// the listeners, criteria and invited players that GamesServer keeps with the room.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds what the builder was given, as the room's listeners, criteria and invited players, in
 * public final fields, while the library's RoomConfig exposes these only through getters such as
 * getRoomUpdateListener and getInvitationId.
 */
public final class RoomConfig {
    public final RoomUpdateListener updateListener;
    public final RealTimeMessageReceivedListener messageListener;
    public final RoomStatusUpdateListener statusListener;
    public final String invitationId;
    public final Bundle autoMatchCriteria;
    public final ArrayList<String> playersToInvite;

    private RoomConfig(Builder builder) {
        updateListener = builder.updateListener;
        messageListener = builder.messageListener;
        statusListener = builder.statusListener;
        invitationId = builder.invitationId;
        autoMatchCriteria = builder.autoMatchCriteria;
        playersToInvite = builder.playersToInvite;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {
        private final RoomUpdateListener updateListener;
        private RealTimeMessageReceivedListener messageListener;
        private RoomStatusUpdateListener statusListener;
        private String invitationId;
        private Bundle autoMatchCriteria;
        private final ArrayList<String> playersToInvite = new ArrayList<String>();

        private Builder(RoomUpdateListener listener) {
            updateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            statusListener = listener;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            this.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            playersToInvite.addAll(playerIds);
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
