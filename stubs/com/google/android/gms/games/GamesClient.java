// Stand-in for the Play Games client (the game supplies the real library; this is not packaged).
// Every call works on GamesServer.current, and listeners are called at once on the calling thread.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the client calls on the in-memory GamesServer.current. Results go to listeners before
 * each call returns, unlike Play services, which reports them later on.
 */
public final class GamesClient implements GooglePlayServicesClient {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
    public static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
    public static final int STATUS_ACHIEVEMENT_NOT_INCREMENTAL = 3002;
    public static final int STATUS_ACHIEVEMENT_UNLOCKED = 3003;
    public static final String EXTRA_INVITATION = "invitation";
    public static final String EXTRA_PLAYERS = "players";

    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private Player mPlayer;
    private boolean mConnecting;

    private GamesClient(Builder builder) {
        mContext = builder.context;
        mCallbacks = builder.callbacks;
        mFailedListener = builder.failedListener;
    }

    private GamesServer server() {
        return GamesServer.current;
    }

    @Override
    public void connect() {
        // isConnecting is true only while this call runs, so callers always see false afterwards,
        // whereas Play services keeps it true until the connection is reported.
        mConnecting = true;
        mPlayer = server().connect(mContext, mFailedListener);
        mConnecting = false;
        if (mPlayer != null) {
            // An invitation that came while no one listened is handed over with the connection.
            Bundle hint = null;
            if (server().pendingInvitation != null) {
                hint = new Bundle();
                hint.putParcelable(EXTRA_INVITATION, server().pendingInvitation);
                server().pendingInvitation = null;
            }
            mCallbacks.onConnected(hint);
        }
    }

    @Override
    public void disconnect() {
        mPlayer = null;
        server().invitationListener = null;
    }

    @Override
    public boolean isConnected() {
        return mPlayer != null;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    /**
     * Nothing is signed out here: the player stays set and isConnected stays true until
     * disconnect. Play services signs the account out before calling the listener.
     */
    public void signOut(OnSignOutCompleteListener listener) {
        if (listener != null) {
            listener.onSignOutComplete();
        }
    }

    public Player getCurrentPlayer() {
        return mPlayer;
    }

    public Game getCurrentGame() {
        return server().game;
    }

    // Achievements

    public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String id) {
        Achievement achievement = server().achievements.get(id);
        if (achievement != null) {
            achievement.state = Achievement.STATE_UNLOCKED;
        }
        listener.onAchievementUpdated(achievement == null ? STATUS_ACHIEVEMENT_UNKNOWN : STATUS_OK, id);
    }

    public void incrementAchievementImmediate(OnAchievementUpdatedListener listener, String id,
            int numSteps) {
        Achievement achievement = server().achievements.get(id);
        int status = STATUS_ACHIEVEMENT_UNKNOWN;
        if (achievement != null && achievement.getType() != Achievement.TYPE_INCREMENTAL) {
            status = STATUS_ACHIEVEMENT_NOT_INCREMENTAL;
        } else if (achievement != null) {
            status = STATUS_OK;
            achievement.currentSteps = Math.min(achievement.getTotalSteps(),
                    achievement.currentSteps + numSteps);
            if (achievement.currentSteps == achievement.getTotalSteps()
                    && achievement.state != Achievement.STATE_UNLOCKED) {
                achievement.state = Achievement.STATE_UNLOCKED;
                status = STATUS_ACHIEVEMENT_UNLOCKED;
            }
        }
        listener.onAchievementUpdated(status, id);
    }

    public void revealAchievement(String id) {
        Achievement achievement = server().achievements.get(id);
        if (achievement != null && achievement.state == Achievement.STATE_HIDDEN) {
            achievement.state = Achievement.STATE_REVEALED;
        }
    }

    public void loadAchievements(OnAchievementsLoadedListener listener, boolean forceReload) {
        // forceReload is ignored and the server's current achievements are always returned, where
        // Play services may otherwise answer from its cache.
        listener.onAchievementsLoaded(STATUS_OK,
                new AchievementBuffer(new ArrayList<Achievement>(server().achievements.values())));
    }

    public Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    // Leaderboards

    public void submitScoreImmediate(OnScoreSubmittedListener listener, String leaderboardId,
            long score) {
        listener.onScoreSubmitted(server().submitScore(leaderboardId, mPlayer, score),
                new SubmitScoreResult(leaderboardId));
    }

    public void loadLeaderboardMetadata(OnLeaderboardMetadataLoadedListener listener) {
        listener.onLeaderboardMetadataLoaded(STATUS_OK,
                new LeaderboardBuffer(new ArrayList<Leaderboard>(server().leaderboards.values())));
    }

    /** The scores around this player's (from the top when the player has none). */
    public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener,
            String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        // span and leaderboardCollection are ignored and every score on the board is used, while
        // Play services limits scores to the chosen time span and collection.
        Leaderboard board = server().leaderboards.get(leaderboardId);
        List<LeaderboardScore> window = new ArrayList<LeaderboardScore>();
        if (board != null) {
            List<GamesServer.Score> scores = server().scores(leaderboardId);
            int at = 0;
            for (int i = 0; i < scores.size(); i++) {
                if (scores.get(i).holder.getPlayerId().equals(mPlayer.getPlayerId())) {
                    at = i;
                }
            }
            int from = Math.max(0, Math.min(at - maxResults / 2, scores.size() - maxResults));
            window.addAll(scores.subList(from, Math.min(scores.size(), from + maxResults)));
        }
        listener.onLeaderboardScoresLoaded(board == null ? STATUS_INTERNAL_ERROR : STATUS_OK,
                new LeaderboardBuffer(board == null ? Collections.<Leaderboard>emptyList()
                        : Collections.singletonList(board)),
                new LeaderboardScoreBuffer(window));
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    // Real-time rooms

    private Participant me() {
        return new Participant("p_" + mPlayer.getPlayerId(), mPlayer.getDisplayName());
    }

    public void registerInvitationListener(OnInvitationReceivedListener listener) {
        server().invitationListener = listener;
    }

    public void createRoom(RoomConfig config) {
        Room room = server().newRoom(me(), config.autoMatchCriteria == null
                ? Room.ROOM_STATUS_INVITING : Room.ROOM_STATUS_AUTO_MATCHING);
        room.config = config;
        config.updateListener.onRoomCreated(STATUS_OK, room);
    }

    public void joinRoom(RoomConfig config) {
        Invitation invitation = server().invitations.get(config.invitationId);
        Room room = invitation == null ? null : server().rooms.get(invitation.roomId);
        if (room != null) {
            room.getParticipants().add(me());
            room.config = config;
        }
        config.updateListener.onJoinedRoom(room == null ? STATUS_INTERNAL_ERROR : STATUS_OK, room);
    }

    public void leaveRoom(RoomUpdateListener listener, String roomId) {
        Room room = server().rooms.get(roomId);
        if (room != null) {
            final String myId = me().getParticipantId();
            room.getParticipants().removeIf(p -> p.getParticipantId().equals(myId));
            room.config = null;
        }
        listener.onLeftRoom(room == null ? STATUS_INTERNAL_ERROR : STATUS_OK, roomId);
    }

    public int sendReliableRealTimeMessage(RealTimeReliableMessageSentListener listener,
            byte[] messageData, String roomId, String recipientParticipantId) {
        // The sent listener is never called here, whereas Play services reports to it when a
        // reliable message is delivered or fails.
        return send(messageData, roomId, Collections.singletonList(recipientParticipantId), true);
    }

    public int sendUnreliableRealTimeMessage(byte[] messageData, String roomId,
            String recipientParticipantId) {
        return send(messageData, roomId, Collections.singletonList(recipientParticipantId), false);
    }

    public int sendUnreliableRealTimeMessage(byte[] messageData, String roomId,
            List<String> recipientParticipantIds) {
        return send(messageData, roomId, recipientParticipantIds, false);
    }

    public int sendUnreliableRealTimeMessageToAll(byte[] messageData, String roomId) {
        return send(messageData, roomId, null, false);
    }

    /** Keeps the message with the room, when this device is in it. */
    private int send(byte[] data, String roomId, List<String> to, boolean reliable) {
        Room room = server().rooms.get(roomId);
        if (room == null || room.config == null) {
            return STATUS_INTERNAL_ERROR;
        }
        // The message is only kept in room.sent and no participant receives it, unlike Play
        // services, which delivers it to the recipients.
        room.sent.add(new Room.Sent(data, to, reliable));
        return STATUS_OK;
    }

    public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
    }

    public Intent getInvitationInboxIntent() {
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
    }

    public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
    }

    public static final class Builder {
        private final Context context;
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks,
                OnConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /** No consent is asked for here, so scopes change nothing. */
        public Builder setScopes(String... scopes) {
            return this;
        }

        public GamesClient create() {
            return new GamesClient(this);
        }
    }
}
