/*
 * Drives the plug-in's achievement and leaderboard calls against the GamesServer fixture and reads
 * the answers as Unity messages shaped "Game.method: status^value^id". The achievement tests cover
 * unlock, increment, reveal and the per-field requests, and the leaderboard tests cover
 * submission, ranking and per-player lookups. The last test shows that once signed out, no call
 * sends a message or starts a screen.
 */
package com.dalveria.gpgssps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class AchievementsAndLeaderboardsTest extends PluginTestBase {

    /** The last two messages: the matching value, then the closing message. */
    private static void assertAnswered(String method, String value, String id) {
        List<String> messages = unity();
        // A request for a known id sends two messages: first one with status 0 and the value, then
        // a closing one with status 110011 that repeats the same value and id.
        assertEquals("Game." + method + ": 0^" + value + "^" + id, messages.get(messages.size() - 2));
        assertEquals("Game." + method + ": 110011^" + value + "^" + id, messages.get(messages.size() - 1));
    }

    private void assertStarted(String action, int requestCode) {
        // Takes the intent off the queue, so each call checks the next screen that was started.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void unlockUnlocksAndAnUnknownIdAnswersTheError() {
        launch();
        gpgs.unlockAchievement("std");
        assertEquals("Game.OnAchievementUnlock: 0^^std", lastUnity());
        gpgs.requestAchievementStateForId("std");
        assertAnswered("receiveAchievementStateForId", String.valueOf(Achievement.STATE_UNLOCKED), "std");
        // An id the server does not know is answered with a nonzero status, 3001, and an empty
        // value.
        gpgs.unlockAchievement("nope");
        assertEquals("Game.OnAchievementUnlock: 3001^^nope", lastUnity());
    }

    @Test
    public void incrementAddsStepsUnlocksAtTheTotalAndRefusesAStandardAchievement() {
        launch();
        gpgs.incrementAchievement("inc", 2);
        assertEquals("Game.OnAchievementIncrement: 0^^inc", lastUnity());
        gpgs.requestAchievementCurrentStepsForId("inc");
        assertAnswered("receiveAchievementCurrentStepsForId", "2", "inc");
        // The fixture gives inc a total of 5, so these 3 steps on top of the earlier 2 reach it:
        // the server marks the achievement unlocked while the answer carries 3003 rather than 0.
        gpgs.incrementAchievement("inc", 3);
        assertEquals("Game.OnAchievementIncrement: 3003^^inc", lastUnity());
        assertEquals(Achievement.STATE_UNLOCKED, server.achievements.get("inc").getState());
        // std is a standard achievement, which takes no steps, so the increment is refused with
        // 3002.
        gpgs.incrementAchievement("std", 1);
        assertEquals("Game.OnAchievementIncrement: 3002^^std", lastUnity());
    }

    @Test
    public void revealShowsAHiddenAchievement() {
        launch();
        // hid starts out hidden in the fixture; revealing it changes the state that the next
        // request reports.
        gpgs.revealAchievement("hid");
        gpgs.requestAchievementStateForId("hid");
        assertAnswered("receiveAchievementStateForId", String.valueOf(Achievement.STATE_REVEALED), "hid");
    }

    @Test
    public void achievementRequestsAnswerTheMatchOrOnlyClose() {
        launch();
        // Each answer comes from the fixture's inc entry: name Five, total 5, no steps made yet,
        // and its type and state as numbers.
        gpgs.requestAchievementNameForId("inc");
        assertAnswered("receiveAchievementNameForId", "Five", "inc");
        gpgs.requestAchievementTotalStepsForId("inc");
        assertAnswered("receiveAchievementTotalStepsForId", "5", "inc");
        gpgs.requestAchievementCurrentStepsForId("inc");
        assertAnswered("receiveAchievementCurrentStepsForId", "0", "inc");
        gpgs.requestAchievementTypeForId("inc");
        assertAnswered("receiveAchievementTypeForId", "1", "inc");
        gpgs.requestAchievementDescriptionForId("inc");
        assertAnswered("receiveAchievementDescriptionForId", "Win five times", "inc");
        gpgs.requestAchievementStateForId("inc");
        assertAnswered("receiveAchievementStateForId", "1", "inc");
        // A standard achievement has no steps: the answer keeps -1.
        gpgs.requestAchievementCurrentStepsForId("std");
        assertAnswered("receiveAchievementCurrentStepsForId", "-1", "std");

        int before = unity().size();
        // For an unknown id only the closing message arrives, with an empty value, so the count
        // grows by exactly one.
        gpgs.requestAchievementNameForId("nope");
        assertEquals(before + 1, unity().size());
        assertEquals("Game.receiveAchievementNameForId: 110011^^nope", lastUnity());
    }

    @Test
    public void displaysStartTheLibrarysScreens() {
        launch();
        gpgs.displayAllAchievements();
        assertStarted("com.google.android.gms.games.VIEW_ACHIEVEMENTS", 1);
        gpgs.displayLeaderboardForId("lb");
        // Peeking leaves the intent queued, so its extra can be read here and assertStarted can
        // still take the same intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals("lb", started.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        assertStarted("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", 1);
        gpgs.displayAllLeaderborads();
        assertStarted("com.google.android.gms.games.VIEW_LEADERBOARDS", 1);
    }

    @Test
    public void submittedScoresRankByTheLeaderboardsOrder() {
        launch();
        // Another player's 500 goes in first; since this board ranks larger scores higher, the
        // signed-in player's 300 comes second.
        server.submitScore("lb", new Player("bob@example.com", "bob"), 500);
        gpgs.submitScore("lb", 300);
        assertEquals("Game.OnScoreSubmitted: 0^^lb", lastUnity());
        gpgs.getLeaderboardData("lb", 2, 0, 10);
        // Entries are joined by ^ and their fields by #: rank, score, display name, a timestamp,
        // the first value the Player was made with, and a last field that is null here.
        assertTrue(lastUnity(), lastUnity().matches("Game.receiveLeaderboardDataSuccess: "
                + "1#500#bob#\\d+#bob@example.com#null\\^2#300#ann#\\d+#ann@example.com#null"));

        gpgs.requestLeaderboardNameForId("lb");
        assertAnswered("receiveLeaderboardNameForId", "High scores", "lb");
        gpgs.requestLeaderboardScoreOrderForId("lb");
        assertAnswered("receiveLeaderboardScoreOrderForId", "1", "lb");
        // These per-player lookups answer in a single message with the signed-in player's own
        // entry: score 300 at rank 2.
        gpgs.requestLeaderboardRawScoreForId("lb", 2, 0);
        assertEquals("Game.receiveLeaderboardRawScoreForId: 0^300^lb", lastUnity());
        gpgs.requestLeaderboardRankForId("lb", 2, 0);
        assertEquals("Game.receiveLeaderboardRankForId: 0^2^lb", lastUnity());
        gpgs.requestLeaderboardTimestampMillisForId("lb", 2, 0);
        assertTrue(lastUnity().matches("Game.receiveLeaderboardTimestampMillisForId: 0\\^\\d+\\^lb"));
    }

    @Test
    public void aBoardWithNoScoreAnswersMinusOne() {
        launch();
        // With nothing submitted, the score, rank and timestamp lookups still answer with status
        // 0, and -1 in the value field.
        gpgs.requestLeaderboardRawScoreForId("lb", 2, 0);
        assertEquals("Game.receiveLeaderboardRawScoreForId: 0^-1^lb", lastUnity());
        gpgs.requestLeaderboardRankForId("lb", 2, 0);
        assertEquals("Game.receiveLeaderboardRankForId: 0^-1^lb", lastUnity());
        gpgs.requestLeaderboardTimestampMillisForId("lb", 2, 0);
        assertEquals("Game.receiveLeaderboardTimestampMillisForId: 0^-1^lb", lastUnity());
    }

    @Test
    public void signedOutTheyOnlyLog() {
        launch();
        // After _signOut every call below must return without a Unity message, a started screen or
        // a change on the server.
        gpgs._signOut();
        int before = unity().size();
        gpgs.unlockAchievement("std");
        gpgs.incrementAchievement("inc", 1);
        gpgs.revealAchievement("hid");
        gpgs.requestAchievementNameForId("std");
        gpgs.requestAchievementStateForId("std");
        gpgs.displayAllAchievements();
        gpgs.submitScore("lb", 1);
        gpgs.getLeaderboardData("lb", 2, 0, 10);
        gpgs.requestLeaderboardNameForId("lb");
        gpgs.requestLeaderboardRankForId("lb", 2, 0);
        gpgs.displayLeaderboardForId("lb");
        gpgs.displayAllLeaderborads();
        assertEquals(before, unity().size());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Achievement.STATE_HIDDEN, server.achievements.get("hid").getState());
    }
}
