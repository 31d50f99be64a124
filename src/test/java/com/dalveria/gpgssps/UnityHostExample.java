package com.dalveria.gpgssps;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import org.junit.Test;

/**
 * The start: a device with Play services and a Google account launches the activity, with the
 * game of {@link PluginTestBase} on the stand-in server; then this does what a Unity script does
 * and prints what Unity received. Run by the README's start command; not one of the tests.
 */
public class UnityHostExample extends PluginTestBase {

    @Test
    public void run() {
        GPGSActivity plugin = GPGSActivity.getInstance();
        plugin.setObjectName("Game");
        plugin.setRequestedClients(GPGSActivity.CLIENT_GAMES | GPGSActivity.CLIENT_APPSTATE);
        launch();

        plugin.isGooglePlayInstalled();
        System.out.println("player: " + plugin.getPlayerName() + ", game: " + plugin.getGameDisplayName()
                + ", achievements: " + plugin.getAchievementTotalCount());
        plugin.unlockAchievement("std");
        plugin.incrementAchievement("inc", 2);
        plugin.requestAchievementCurrentStepsForId("inc");

        // Another player's score, so the leaderboard query returns more than one entry.
        server.submitScore("lb", new Player("bob@example.com", "bob"), 900);
        plugin.submitScore("lb", 1200);
        plugin.getLeaderboardData("lb", 2, 0, 10);

        plugin.updateCloudStorageState(1, "level 3".getBytes());
        plugin.loadCloudStorageState(1);

        plugin.startQuickGame(1, 1);
        // The first room made on the server is named room1 (rooms.size() + 1). Peer and message
        // events reach the plug-in only while the room has a config, which createRoom sets.
        server.peerJoined("room1", new Participant("p_bob", "bob"));
        server.messageArrived("room1", "hello".getBytes());
        plugin.sendReliableRealTimeMessage("hi bob".getBytes(), "room1", "p_bob");
        plugin.getParticipantNameForId("p_bob");
        // Leaving clears the room's config, so later sends to room1 give STATUS_INTERNAL_ERROR.
        plugin._leaveRoom("room1");

        plugin.awakeScreen();
        plugin._signOut();

        System.out.println("Unity received:");
        for (String message : unity()) {
            System.out.println("  " + message);
        }
    }
}
