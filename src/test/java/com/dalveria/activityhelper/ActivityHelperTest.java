/*
 * Checks that the activity's helper builds the Play Games plug-in as a proxy and forwards
 * lifecycle calls to it. The proxy is the same singleton Unity reaches through getInstance,
 * stopping and restarting signs it out and back in, callbacks the proxy lacks log no failure, and
 * resuming hands the player the last window focus.
 */
package com.dalveria.activityhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveria.gpgssps.GPGSActivity;
import com.dalveria.gpgssps.PluginTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class ActivityHelperTest extends PluginTestBase {

    @Test
    public void launchMakesTheProxyAndHandsItTheLifecycle() {
        // Clearing the singleton makes the launch build a fresh one through getInstance, so this
        // instance has no object name until it is named again below, before the restart.
        GPGSActivity.instance = null;
        launch();
        GPGSActivity proxy = GPGSActivity.instance;
        assertNotNull(proxy);
        assertSame(proxy, GPGSActivity.getInstance());
        // Its onCreate ran initGPGS, which set GameHelper up and signed in.
        assertNotNull(proxy.mHelper.getGamesClient());
        assertTrue(proxy.isSignedIn());

        // Stopping runs GameHelper.onStop, which disconnects every client and clears the signed-in
        // flag; the restart connects again because no sign-out cleared mConnectOnStart.
        controller.pause().stop();
        assertFalse(proxy.isSignedIn());
        proxy.setObjectName("Game");
        controller.restart().start();
        assertTrue(proxy.isSignedIn());
        assertEquals("Game.onSignInSucceeded: ", lastUnity());

        proxy.showInvitationInboxScreen();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(logged("NATIVE", "Request = RESULT_CANCELED"));
    }

    @Test
    public void callbacksThatTheProxyLacksAreSkipped() {
        launch();
        // Each call reaches the helper's invoke, which skips a proxy that has no matching public
        // method; only a method that throws is logged as a failure.
        controller.newIntent(new Intent("again")).configurationChange().pause().resume().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NATIVE")) {
            assertFalse(item.msg, item.msg.startsWith("Failed"));
        }
    }

    @Test
    public void resumeGivesThePlayerTheLastWindowFocus() {
        launch();
        controller.windowFocusChanged(true).pause().resume();
        assertEquals("windowFocusChanged: true", lastLog("UnityPlayer"));
        controller.windowFocusChanged(false).pause().resume();
        assertEquals("windowFocusChanged: false", lastLog("UnityPlayer"));
    }
}
