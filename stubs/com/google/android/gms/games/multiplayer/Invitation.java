// Stand-in for Play Games' Invitation (the game supplies the real library; this is not packaged):
// an invitation to the room that GamesServer made for it.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Game;

public class Invitation implements Parcelable {
    private final String invitationId;
    private final Game game;
    private final Participant inviter;
    public final String roomId;

    public Invitation(String invitationId, Game game, Participant inviter, String roomId) {
        this.invitationId = invitationId;
        this.game = game;
        this.inviter = inviter;
        this.roomId = roomId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Game getGame() {
        return game;
    }

    public Participant getInviter() {
        return inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The invitation is the server's: its id names it. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(invitationId);
    }
}
