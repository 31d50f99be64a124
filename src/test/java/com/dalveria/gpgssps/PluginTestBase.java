/*
 * Gives each test a fresh GamesServer holding one game, three achievements and one leaderboard,
 * plus a plug-in instance named "Game" as a Unity script would leave it. Helpers launch the native
 * activity under Robolectric, with or without Play services and an account, and read back what was
 * logged.
 */
package com.dalveria.gpgssps;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dalveria.activityhelper.UnityPlayerNativeActivity;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GamesServer;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A game on the stand-in server, and the activity launched as Android does, with Unity's object name set. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected GamesServer server;
    protected ActivityController<UnityPlayerNativeActivity> controller;
    protected UnityPlayerNativeActivity activity;
    protected GPGSActivity gpgs;

    @Before
    public void putInGame() {
        // Setting the shared GamesServer.current to a new server keeps achievements, scores, rooms
        // and states from carrying over between tests.
        server = GamesServer.current = new GamesServer();
        server.game = new Game("app1", "Dalveria", "A game", "Dalveria Ltd", "com.dalveria.game",
                "Action", "Puzzle", Uri.parse("content://images/game"));
        // std and hid are standard with no steps, hid starting hidden; inc is incremental with a
        // total of 5 steps; the board ranks larger scores higher.
        server.achievements.put("std", new Achievement("std", Achievement.TYPE_STANDARD, "First", "Win once", 0, Achievement.STATE_REVEALED));
        server.achievements.put("inc", new Achievement("inc", Achievement.TYPE_INCREMENTAL, "Five", "Win five times", 5, Achievement.STATE_REVEALED));
        server.achievements.put("hid", new Achievement("hid", Achievement.TYPE_STANDARD, "Secret", "Find it", 0, Achievement.STATE_HIDDEN));
        server.leaderboards.put("lb", new Leaderboard("lb", "High scores", Leaderboard.SCORE_ORDER_LARGER_IS_BETTER));
        // Clearing the singleton makes getInstance below build a new plug-in for this test.
        GPGSActivity.instance = null;
        // A Unity script gets the plug-in and names its object before the activity starts it.
        gpgs = GPGSActivity.getInstance();
        gpgs.setObjectName("Game");
    }

    protected static void installPlayServices() {
        // Registers a package under the Play services name with Robolectric's package manager, so
        // the device looks as if Play services were installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected static void addGoogleAccount() {
        Application app = RuntimeEnvironment.getApplication();
        // The account's name shows up, prefixed, as the signed-in participant's id in room
        // messages.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", GamesServer.ACCOUNT_TYPE));
    }

    /** Launches the activity on a device with Play services and a Google account. */
    protected void launch() {
        installPlayServices();
        addGoogleAccount();
        launchAsIs();
    }

    /**
     * Launches without installing Play services or adding an account, leaving the device as it is.
     */
    protected void launchAsIs() {
        // setup() takes the activity through create, start and resume, so the helper has built its
        // proxies and sign-in has run by the time this returns.
        controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        activity = controller.get();
    }

    /** What Unity received, as "object.method: text". */
    protected static List<String> unity() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static String lastUnity() {
        return lastLog("Unity");
    }

    protected static String lastLog(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // Returns null rather than throwing when nothing was logged under the tag.
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    protected static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only an exact match of the whole message counts.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
