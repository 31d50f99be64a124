// Stand-in for Play services' app-state (cloud save) client (the game supplies the real library;
// this is not packaged). State lives in GamesServer.current, per key, with a version; a save or a
// load that finds the server's version changed since this device last saw it is a conflict, until
// it is resolved with that version. Listeners are called at once on the calling thread.
package com.google.android.gms.appstate;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesServer;

public final class AppStateClient implements GooglePlayServicesClient {
    public static final int STATUS_OK = 0;
    public static final int STATUS_STATE_KEY_NOT_FOUND = 2002;

    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private boolean mConnected;

    private AppStateClient(Builder builder) {
        mContext = builder.context;
        mCallbacks = builder.callbacks;
        mFailedListener = builder.failedListener;
    }

    @Override
    public void connect() {
        // Connects and calls back at once on this thread; the real client connects asynchronously.
        mConnected = GamesServer.current.connect(mContext, mFailedListener) != null;
        if (mConnected) {
            mCallbacks.onConnected(null);
        }
    }

    @Override
    public void disconnect() {
        mConnected = false;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    public void loadState(OnStateLoadedListener listener, int stateKey) {
        GamesServer.State state = GamesServer.current.states.get(stateKey);
        if (state == null) {
            listener.onStateLoaded(STATUS_STATE_KEY_NOT_FOUND, stateKey, new byte[0]);
        } else if (state.local != null && state.seen != state.version) {
            listener.onStateConflict(stateKey, String.valueOf(state.version), state.local, state.data);
        } else {
            state.local = state.data;
            state.seen = state.version;
            listener.onStateLoaded(STATUS_OK, stateKey, state.data);
        }
    }

    public void updateStateImmediate(OnStateLoadedListener listener, int stateKey, byte[] data) {
        GamesServer.State state = GamesServer.current.states.get(stateKey);
        write(listener, stateKey, state == null ? null : String.valueOf(state.seen), data);
    }

    public void resolveState(OnStateLoadedListener listener, int stateKey, String resolvedVersion,
            byte[] resolvedData) {
        write(listener, stateKey, resolvedVersion, resolvedData);
    }

    /** Saves data made from the given version, unless the server has moved on from it. */
    private void write(OnStateLoadedListener listener, int stateKey, String baseVersion, byte[] data) {
        GamesServer.State state = GamesServer.current.states.get(stateKey);
        if (state != null && !String.valueOf(state.version).equals(baseVersion)) {
            listener.onStateConflict(stateKey, String.valueOf(state.version), data, state.data);
            return;
        }
        if (state == null) {
            state = new GamesServer.State();
            GamesServer.current.states.put(stateKey, state);
        }
        state.data = data;
        state.local = data;
        state.seen = ++state.version;
        listener.onStateLoaded(STATUS_OK, stateKey, data);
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

        public AppStateClient create() {
            return new AppStateClient(this);
        }
    }
}
