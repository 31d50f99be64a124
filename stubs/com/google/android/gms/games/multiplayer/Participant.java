// Stand-in for Play Games' Participant (the game supplies the real library; not packaged).
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String participantId;
    private final String displayName;

    public Participant(String participantId, String displayName) {
        this.participantId = participantId;
        this.displayName = displayName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
