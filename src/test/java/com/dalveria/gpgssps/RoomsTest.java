/*
 * Checks real-time multiplayer: quick games and the select-players screen create a room, an
 * invitation chosen in the inbox or carried by the connection joins its room, peers and messages
 * reach Unity through the room's listeners, and sends are recorded until the room is left. Among
 * their fields, room messages give the status and a participant id, the room id, the room status,
 * the creation timestamp and the participants as id^name pairs.
 */
package com.dalveria.gpgssps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RoomsTest extends PluginTestBase {
    /**
     * A second participant, used as the inviter and as a peer that joins.
     */
    private final Participant bob = new Participant("p_bob", "bob");

    private Room quickGame() {
        // Passes 1 and 3 as the auto-match bounds; the server names the first room it makes room1.
        gpgs.startQuickGame(1, 3);
        return server.rooms.get("room1");
    }

    private ShadowActivity.IntentForResult started(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void quickGameMakesARoomWithItsCriteria() {
        launch();
        Room room = quickGame();
        Bundle criteria = room.config.autoMatchCriteria;
        // The min and max given to startQuickGame land in the room's auto-match criteria.
        assertEquals(1, criteria.getInt("min_automatch_players"));
        assertEquals(3, criteria.getInt("max_automatch_players"));
        assertEquals("Game.onRoomCreated: 0:p_ann@example.com^^room1^" + Room.ROOM_STATUS_AUTO_MATCHING
                + "^-1^" + room.getCreationTimestamp() + "^p_ann@example.com^ann", lastUnity());
    }

    @Test
    public void screensStartWithTheirRequestCodesAndTheWaitingRoomNeedsARoom() {
        launch();
        gpgs.selectPlayersIntent(1, 3);
        started(GPGSActivity.RC_SELECT_PLAYERS);
        gpgs.showInvitationInboxScreen();
        started(GPGSActivity.RC_INVITATION_INBOX);
        // With no room yet the waiting-room screen is not started at all.
        gpgs.showRealTimeWaitingRoomIntent(2);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        quickGame();
        gpgs.showRealTimeWaitingRoomIntent(2);
        started(GPGSActivity.RC_WAITING_ROOM);
    }

    @Test
    public void playersChosenOnTheSelectScreenAreInvitedToANewRoom() {
        launch();
        gpgs.selectPlayersIntent(1, 3);
        Intent select = started(GPGSActivity.RC_SELECT_PLAYERS).intent;
        // A cancelled selection creates no room; a confirmed one carries the chosen accounts under
        // the "players" extra, and they become the room's invitees, leaving it in the inviting
        // state.
        shadowOf(activity).receiveResult(select, Activity.RESULT_CANCELED, null);
        assertTrue(server.rooms.isEmpty());
        gpgs.selectPlayersIntent(1, 3);
        select = started(GPGSActivity.RC_SELECT_PLAYERS).intent;
        ArrayList<String> chosen = new ArrayList<String>(Collections.singletonList("bob@example.com"));
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("players", chosen));
        assertEquals(chosen, server.rooms.get("room1").config.playersToInvite);
        assertTrue(lastUnity(), lastUnity().startsWith("Game.onRoomCreated: 0:p_ann@example.com^^room1^"
                + Room.ROOM_STATUS_INVITING + "^"));
    }

    @Test
    public void anInvitationChosenInTheInboxJoinsItsRoom() {
        launch();
        // The invitation reaches Unity at once, with the invitation id, two values from the game,
        // then the inviter's id and name.
        Invitation invitation = server.invite(bob);
        assertEquals("Game.onInvitationReceived: inv1^app1^Dalveria^p_bob^bob", lastUnity());
        gpgs.showInvitationInboxScreen();
        Intent inbox = started(GPGSActivity.RC_INVITATION_INBOX).intent;
        shadowOf(activity).receiveResult(inbox, Activity.RESULT_CANCELED, null);
        assertTrue(logged("NATIVE", "*** invitation inbox UI cancelled, 0"));

        gpgs.showInvitationInboxScreen();
        inbox = started(GPGSActivity.RC_INVITATION_INBOX).intent;
        shadowOf(activity).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra("invitation", invitation));
        assertTrue(lastUnity(), lastUnity().startsWith("Game.onJoinedRoom: 0:p_bob^^room1^"));
        // Joining lists the inviter first and then the signed-in player among the participants.
        assertTrue(lastUnity().endsWith("^p_bob^bob^p_ann@example.com^ann"));
    }

    @Test
    public void anInvitationThatCameBeforeSignInIsJoinedWhenAlreadyAvailable() {
        // Inviting before launch means the invitation is expected to come with the connection
        // hint, where GameHelper.onConnected stores its id for alreadyAvailableInvitations.
        server.invite(bob);
        launch();
        gpgs.alreadyAvailableInvitations();
        assertTrue(lastUnity(), lastUnity().startsWith("Game.onJoinedRoom: 0:p_bob^^room1^"));

        // Clearing the stored invitation id leaves nothing to join, so only a log line results.
        gpgs.mHelper.mInvitationId = null;
        gpgs.alreadyAvailableInvitations();
        assertTrue(logged("NATIVE", "No invitations"));
    }

    @Test
    public void peersAndMessagesReachUnityThroughTheRoomsListeners() {
        launch();
        quickGame();
        // Server events go through the listeners the plug-in gave the room: a joined peer sends
        // the whole participant list, and a message arrives as its text.
        server.peerJoined("room1", bob);
        assertTrue(lastUnity(), lastUnity().startsWith("Game.onPeerJoined: p_ann@example.com^^room1^"));
        assertTrue(lastUnity().endsWith("^p_ann@example.com^ann^p_bob^bob"));
        server.messageArrived("room1", "hello".getBytes());
        assertEquals("Game.onRealTimeMessageReceived: hello", lastUnity());
        gpgs.getParticipantNameForId("p_bob");
        assertEquals("Game.receiveParticipantNameForId: bob^p_bob", lastUnity());
        // An id with no participant in the room answers an empty name.
        gpgs.getParticipantNameForId("p_eve");
        assertEquals("Game.receiveParticipantNameForId: ^p_eve", lastUnity());
    }

    @Test
    public void messagesGoToTheRoomUntilItIsLeft() {
        launch();
        Room room = quickGame();
        gpgs.sendReliableRealTimeMessage("a".getBytes(), "room1", "p_bob");
        gpgs.sendUnreliableRealTimeMessageToAll("b".getBytes(), "room1");
        gpgs.sendUnreliableRealTimeMessageToSome("c".getBytes(), "room1", new String[] {"p_bob", "p_eve"});
        gpgs.sendUnreliableRealTimeMessage("d".getBytes(), "room1", "p_bob");
        // Each send is recorded on the room: single-recipient sends keep a one-element list, the
        // send to all keeps null, the send to some keeps the given ids, the reliable send is
        // flagged reliable and the last unreliable one is not.
        assertEquals(4, room.sent.size());
        assertTrue(room.sent.get(0).reliable);
        assertArrayEquals("a".getBytes(), room.sent.get(0).data);
        assertEquals(Collections.singletonList("p_bob"), room.sent.get(0).to);
        assertNull(room.sent.get(1).to);
        assertEquals(Arrays.asList("p_bob", "p_eve"), room.sent.get(2).to);
        assertFalse(room.sent.get(3).reliable);

        // Null data, a null room id or null recipients are dropped without a send.
        gpgs.sendReliableRealTimeMessage(null, "room1", "p_bob");
        gpgs.sendUnreliableRealTimeMessageToAll("e".getBytes(), null);
        gpgs.sendUnreliableRealTimeMessageToSome("f".getBytes(), "room1", null);
        assertEquals(4, room.sent.size());

        // Leaving clears myRoom, after which sends naming that room are no longer recorded.
        gpgs._leaveRoom("room1");
        assertNull(gpgs.myRoom);
        gpgs.sendUnreliableRealTimeMessageToAll("g".getBytes(), "room1");
        gpgs.sendUnreliableRealTimeMessage("h".getBytes(), "room1", "p_bob");
        assertEquals(4, room.sent.size());
    }
}
