/*
 * Drives the plug-in's sign-in and device helpers under Robolectric and checks two things: its
 * state getters, and the messages it sends to Unity, which are read back from the base class as
 * "object.method: argument" strings. Most tests call launch() and expect the player to be signed
 * in at start. The account-chooser test instead uses launchAsIs() after installing Play services,
 * so the first connection fails. It plays out the sign-in resolution by taking the activity
 * Robolectric recorded as started for result and feeding a result code back to that activity.
 */
package com.dalveria.gpgssps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignInTest extends PluginTestBase {

    @Test
    public void signsInAtStart() {
        launch();
        assertTrue(gpgs.isSignedIn());
        assertTrue(gpgs.isConnected());
        assertFalse(gpgs.isConnecting());
        // This uses contains rather than checking the last message, so messages sent after sign-in
        // do not fail the test.
        assertTrue(unity().contains("Game.onSignInSucceeded: "));
    }

    @Test
    public void withNoAccountSignInResolvesThroughTheAccountChooser() {
        installPlayServices();
        launchAsIs();
        assertFalse(gpgs.isSignedIn());
        // The connection at launch already failed, so a failure with an empty argument reaches
        // Unity before any signIn call.
        assertEquals("Game.onSignInFailed: ", lastUnity());

        gpgs.signIn();
        // With Play services present but no account, GamesServer.connect fails with
        // SIGN_IN_REQUIRED. Its resolution is the account chooser, started for result under
        // GameHelper.RC_RESOLVE.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GameHelper.RC_RESOLVE, chooser.requestCode);
        // Cancelling the chooser leaves the player signed out and is reported to Unity as another
        // failure.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertFalse(gpgs.isSignedIn());
        assertEquals("Game.onSignInFailed: ", lastUnity());

        gpgs.signIn();
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The account must exist before the OK result is delivered, because GamesServer.connect
        // signs in only when the device has a Google account.
        addGoogleAccount();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(gpgs.isSignedIn());
        assertEquals("Game.onSignInSucceeded: ", lastUnity());
    }

    @Test
    public void signOutStaysSignedOutUntilTheUserSignsIn() {
        launch();
        gpgs._signOut();
        assertEquals("Game.onSignOutComplete: ", lastUnity());
        assertFalse(gpgs.isSignedIn());
        // The activity goes through a full stop and restart. The player must still be signed out
        // afterwards, and only the explicit signIn below brings them back.
        controller.pause().stop().restart().start();
        assertFalse(gpgs.isSignedIn());
        gpgs.signIn();
        assertTrue(gpgs.isSignedIn());
    }

    @Test
    public void detailsComeFromThePlayerAndGameWhenSignedIn() {
        launch();
        assertEquals("ann", gpgs.getPlayerName());
        assertEquals("ann@example.com", gpgs.getPlayerId());
        assertEquals("app1", gpgs.getGameApplicationId());
        assertEquals("Dalveria", gpgs.getGameDisplayName());
        assertEquals("A game", gpgs.getGameDescription());
        assertEquals("Dalveria Ltd", gpgs.getGameDeveloperName());
        assertEquals("com.dalveria.game", gpgs.getGameInstancePackageName());
        assertEquals("Action", gpgs.getGamePrimaryCategory());
        assertEquals("Puzzle", gpgs.getGameSecondaryCategory());
        assertEquals("content://images/game", gpgs.getHiResImageUri());
        // These counts are the sizes of the achievements and leaderboards in GamesServer.current
        // at the moment of the call.
        assertEquals(3, gpgs.getAchievementTotalCount());
        assertEquals(1, gpgs.getLeaderboardCount());

        // After sign-out, every string getter answers an empty string and both counts answer -1,
        // rather than failing.
        gpgs._signOut();
        assertEquals("", gpgs.getPlayerName());
        assertEquals("", gpgs.getPlayerId());
        assertEquals("", gpgs.getGameApplicationId());
        assertEquals("", gpgs.getGameDisplayName());
        assertEquals("", gpgs.getGameDescription());
        assertEquals("", gpgs.getGameDeveloperName());
        assertEquals("", gpgs.getGameInstancePackageName());
        assertEquals("", gpgs.getGamePrimaryCategory());
        assertEquals("", gpgs.getGameSecondaryCategory());
        assertEquals("", gpgs.getHiResImageUri());
        assertEquals(-1, gpgs.getAchievementTotalCount());
        assertEquals(-1, gpgs.getLeaderboardCount());
    }

    @Test
    public void isGooglePlayInstalledAnswersTrueOrShowsADialogAndAnswersFalse() {
        launch();
        gpgs.isGooglePlayInstalled();
        assertEquals("Game.isGooglePlayInstalledResponse: true", lastUnity());
        // ShadowAlertDialog keeps the most recent dialog, so null means no dialog was created when
        // Play services is present.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Without this package, GooglePlayServicesUtil.isGooglePlayServicesAvailable answers
        // SERVICE_MISSING, which the plug-in reports as false while also showing a dialog.
        shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
        gpgs.isGooglePlayInstalled();
        assertEquals("Game.isGooglePlayInstalledResponse: false", lastUnity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dialogShowsTitleMessageAndButton() {
        launch();
        gpgs.dialogBoxWithOneButton("Title", "Message", "Fine", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("Fine", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void screenFlagsKeepTheScreenOnAndLetItSleep() {
        launch();
        gpgs.awakeScreen();
        // FLAG_KEEP_SCREEN_ON is one bit among the window flags, so it is tested by masking rather
        // than by comparing the whole value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        gpgs.sleepScreen();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
