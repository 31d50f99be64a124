package com.dalveria.gpgssps;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnSignOutCompleteListener;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs the player in to Google Play Games for an activity. It builds the games client (and the
 * app-state client when asked for), connects them when the activity starts, starts the resolution
 * of a failed sign-in when the user asks to sign in, and tells its listener how sign-in ended.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener {

    /** Told how each sign-in ended. */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    // Request code we pass to the resolution of a failed sign-in:
    static final int RC_RESOLVE = 9001;

    Activity mActivity;
    GameHelperListener mListener;
    GamesClient mGamesClient;
    AppStateClient mAppStateClient;
    /**
     * Clients are connected in this order: the games client always first, then the app-state
     * client when asked for.
     */
    final List<GooglePlayServicesClient> mClients = new ArrayList<GooglePlayServicesClient>();

    // The last failure, kept so that a user-initiated sign-in can resolve it.
    ConnectionResult mConnectionResult;
    boolean mSignedIn = false;
    boolean mUserInitiatedSignIn = false;
    // Cleared by a sign-out, so that the next start does not sign the player in again.
    boolean mConnectOnStart = true;
    String mInvitationId;

    boolean mDebugLog = false;
    String mDebugTag = "GameHelper";

    public GameHelper(Activity activity) {
        mActivity = activity;
    }

    public void enableDebugLog(boolean enabled, String tag) {
        mDebugLog = enabled;
        mDebugTag = tag;
    }

    void debugLog(String message) {
        if (mDebugLog) {
            Log.d(mDebugTag, message);
        }
    }

    /**
     * Builds the clients.
     * @param clientsToUse GPGSActivity.CLIENT_GAMES, with CLIENT_APPSTATE for cloud save
     * @param additionalScopes scopes asked for beside the clients' own; may be null
     */
    public void setup(GameHelperListener listener, int clientsToUse, String... additionalScopes) {
        mListener = listener;
        // A null scope array becomes an empty one, so both builders always get a non-null array.
        String[] scopes = additionalScopes == null ? new String[0] : additionalScopes;
        mGamesClient = new GamesClient.Builder(mActivity, this, this).setScopes(scopes).create();
        mClients.add(mGamesClient);
        if ((clientsToUse & GPGSActivity.CLIENT_APPSTATE) != 0) {
            mAppStateClient = new AppStateClient.Builder(mActivity, this, this)
                    .setScopes(scopes).create();
            mClients.add(mAppStateClient);
        }
    }

    /** Automatic sign-in. */
    public void onStart(Activity activity) {
        // The activity is replaced on each start, so a resolution is started from the activity now
        // showing.
        mActivity = activity;
        if (mConnectOnStart) {
            connectNextClient();
        }
    }

    public void onStop() {
        disconnect();
    }

    public void beginUserInitiatedSignIn() {
        // A user sign-in undoes signOut, so later starts connect automatically again.
        mConnectOnStart = true;
        mUserInitiatedSignIn = true;
        // A failure kept from an automatic sign-in is resolved at once rather than failing again
        // on a fresh connect.
        if (mConnectionResult != null) {
            resolveConnectionResult();
        } else {
            connectNextClient();
        }
    }

    /** Connects the first client that isn't connected; once all are, sign-in has succeeded. */
    void connectNextClient() {
        // One client at a time: each onConnected comes back here for the next, so with two clients
        // the listener hears of success only after the second connects.
        for (GooglePlayServicesClient client : mClients) {
            if (!client.isConnected()) {
                debugLog("Connecting " + client.getClass().getSimpleName());
                client.connect();
                return;
            }
        }
        // Also reached when every client is already connected, so a sign-in asked for while signed
        // in reports success again.
        mSignedIn = true;
        mUserInitiatedSignIn = false;
        mConnectionResult = null;
        debugLog("Sign-in succeeded");
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The invitation id is only overwritten when a connection brings a new invitation;
        // disconnecting keeps it.
        if (connectionHint != null) {
            Invitation invitation = connectionHint.getParcelable(GamesClient.EXTRA_INVITATION);
            if (invitation != null) {
                mInvitationId = invitation.getInvitationId();
            }
        }
        connectNextClient();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("Connection failed: " + result.getErrorCode());
        mConnectionResult = result;
        // Only the user may be shown the resolution; an automatic sign-in just fails.
        if (mUserInitiatedSignIn) {
            resolveConnectionResult();
        } else {
            giveUp();
        }
    }

    void resolveConnectionResult() {
        // A failure with no resolution can only end sign-in.
        if (!mConnectionResult.hasResolution()) {
            giveUp();
            return;
        }
        try {
            mConnectionResult.startResolutionForResult(mActivity, RC_RESOLVE);
        } catch (IntentSender.SendIntentException e) {
            // The resolution is gone: try connecting again.
            mConnectionResult = null;
            connectNextClient();
        }
    }

    /** Finishes the resolution: connects again when it succeeded. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Results for other request codes are ignored, so every activity result can be passed
        // here.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        // Cleared so that the next user sign-in connects again instead of reusing a spent result.
        mConnectionResult = null;
        if (responseCode == Activity.RESULT_OK) {
            connectNextClient();
        } else {
            giveUp();
        }
    }

    void giveUp() {
        // Cleared so that a later automatic failure doesn't start a resolution.
        mUserInitiatedSignIn = false;
        disconnect();
        debugLog("Sign-in failed");
        mListener.onSignInFailed();
    }

    void disconnect() {
        for (GooglePlayServicesClient client : mClients) {
            client.disconnect();
        }
        mSignedIn = false;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public void signOut() {
        // setup must run first; mGamesClient is null until then.
        if (mGamesClient.isConnected()) {
            // The listener hears of the sign-out only if it implements OnSignOutCompleteListener.
            mGamesClient.signOut(mListener instanceof OnSignOutCompleteListener
                    ? (OnSignOutCompleteListener) mListener : null);
        }
        disconnect();
        // Set after disconnecting, so the next onStart leaves the clients unconnected.
        mConnectOnStart = false;
    }

    public GamesClient getGamesClient() {
        return mGamesClient;
    }

    public AppStateClient getAppStateClient() {
        return mAppStateClient;
    }

    /** The invitation that came with the connection, or null. */
    public String getInvitationId() {
        return mInvitationId;
    }
}
