// Stand-in for the Play Games back end and for Play services on the device (the game's players
// reach the real ones; this is not packaged). It is plain in-memory data, with no network and no
// storage: the game's details, achievements, leaderboards and their scores, saved state, rooms and
// invitations, which a test or the example puts in. The clients compute every answer from that and
// from their calls; server-side events (an invitation, a peer or a message arriving) go out through
// the listeners that the plug-in registered.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GamesServer {
    public static final String ACCOUNT_TYPE = "com.google";

    /** The server that every client talks to; a test or the example puts in a new one. */
    public static GamesServer current = new GamesServer();

    public Game game;
    public final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();
    public final Map<String, Leaderboard> leaderboards = new LinkedHashMap<String, Leaderboard>();
    public final Map<Integer, State> states = new HashMap<Integer, State>();
    public final Map<String, Room> rooms = new HashMap<String, Room>();
    public final Map<String, Invitation> invitations = new HashMap<String, Invitation>();
    final Map<String, List<Score>> scores = new HashMap<String, List<Score>>();
    OnInvitationReceivedListener invitationListener;
    Invitation pendingInvitation;

    /** Signs the device's first Google account in, or tells the listener why it can't. */
    public Player connect(Context context, GooglePlayServicesClient.OnConnectionFailedListener failed) {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        if (status == ConnectionResult.SUCCESS && accounts.length > 0) {
            return new Player(accounts[0].name, accounts[0].name.split("@")[0]);
        }
        failed.onConnectionFailed(status != ConnectionResult.SUCCESS
                ? new ConnectionResult(status, null)
                : new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        AccountManager.newChooseAccountIntent(null, null,
                                new String[] {ACCOUNT_TYPE}, null, null, null, null)));
        return null;
    }

    /** Keeps the player's best score on the leaderboard and ranks the scores by its order. */
    public int submitScore(String leaderboardId, Player player, long rawScore) {
        Leaderboard board = leaderboards.get(leaderboardId);
        if (board == null) {
            return GamesClient.STATUS_INTERNAL_ERROR;
        }
        final boolean larger = board.getScoreOrder() == Leaderboard.SCORE_ORDER_LARGER_IS_BETTER;
        List<Score> list = scores(leaderboardId);
        Score best = null;
        for (Score score : list) {
            if (score.holder.getPlayerId().equals(player.getPlayerId())) {
                best = score;
            }
        }
        if (best == null) {
            best = new Score(player);
            list.add(best);
        } else if (larger ? rawScore <= best.rawScore : rawScore >= best.rawScore) {
            return GamesClient.STATUS_OK;
        }
        best.rawScore = rawScore;
        best.timestampMillis = System.currentTimeMillis();
        list.sort((a, b) -> larger ? Long.compare(b.rawScore, a.rawScore) : Long.compare(a.rawScore, b.rawScore));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).rank = i + 1;
        }
        return GamesClient.STATUS_OK;
    }

    List<Score> scores(String leaderboardId) {
        return scores.computeIfAbsent(leaderboardId, id -> new ArrayList<Score>());
    }

    /** Another device saves this state: this device's copy is now out of date. */
    public void changeStateElsewhere(int key, byte[] data) {
        State state = states.computeIfAbsent(key, k -> new State());
        state.data = data;
        state.version++;
    }

    public Room newRoom(Participant creator, int status) {
        Room room = new Room("room" + (rooms.size() + 1), creator, status);
        rooms.put(room.getRoomId(), room);
        return room;
    }

    /** The inviter makes a room and invites this device's player to it. */
    public Invitation invite(Participant inviter) {
        Room room = newRoom(inviter, Room.ROOM_STATUS_INVITING);
        Invitation invitation = new Invitation("inv" + (invitations.size() + 1), game, inviter,
                room.getRoomId());
        invitations.put(invitation.getInvitationId(), invitation);
        if (invitationListener != null) {
            invitationListener.onInvitationReceived(invitation);
        } else {
            pendingInvitation = invitation;
        }
        return invitation;
    }

    public void peerJoined(String roomId, Participant peer) {
        Room room = rooms.get(roomId);
        room.getParticipants().add(peer);
        if (room.config != null) {
            room.config.statusListener.onPeerJoined(room,
                    Collections.singletonList(peer.getParticipantId()));
        }
    }

    public void messageArrived(String roomId, byte[] data) {
        Room room = rooms.get(roomId);
        if (room.config != null) {
            room.config.messageListener.onRealTimeMessageReceived(new RealTimeMessage(data));
        }
    }

    /** A saved state: the server's data and version, and this device's copy and its version. */
    public static final class State {
        public byte[] data;
        public int version;
        public byte[] local;
        public int seen;
    }

    static final class Score implements LeaderboardScore {
        final Player holder;
        long rawScore;
        long timestampMillis;
        long rank;

        Score(Player holder) {
            this.holder = holder;
        }

        @Override
        public LeaderboardScore freeze() {
            // Returns itself, so later score changes show through; the real freeze gives a fixed
            // copy.
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }

        @Override
        public String getDisplayRank() {
            return String.valueOf(rank);
        }

        @Override
        public void getDisplayRank(CharArrayBuffer dataOut) {
            copy(getDisplayRank(), dataOut);
        }

        @Override
        public String getDisplayScore() {
            // Plain number; the real display score is formatted for the leaderboard.
            return String.valueOf(rawScore);
        }

        @Override
        public void getDisplayScore(CharArrayBuffer dataOut) {
            copy(getDisplayScore(), dataOut);
        }

        @Override
        public long getRank() {
            return rank;
        }

        @Override
        public long getRawScore() {
            return rawScore;
        }

        @Override
        public Player getScoreHolder() {
            return holder;
        }

        @Override
        public String getScoreHolderDisplayName() {
            return holder.getDisplayName();
        }

        @Override
        public void getScoreHolderDisplayName(CharArrayBuffer dataOut) {
            copy(getScoreHolderDisplayName(), dataOut);
        }

        /** Players here have no images. */
        @Override
        public Uri getScoreHolderHiResImageUri() {
            return null;
        }

        @Override
        public Uri getScoreHolderIconImageUri() {
            return null;
        }

        @Override
        public long getTimestampMillis() {
            return timestampMillis;
        }

        /** Scores here are submitted without a tag. */
        @Override
        public String getScoreTag() {
            return null;
        }

        private static void copy(String text, CharArrayBuffer dataOut) {
            dataOut.data = text.toCharArray();
            dataOut.sizeCopied = dataOut.data.length;
        }
    }
}
