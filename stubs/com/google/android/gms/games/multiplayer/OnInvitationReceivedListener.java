// Stand-in for Play Games' invitation listener (the game supplies the real library; not packaged).
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);
}
