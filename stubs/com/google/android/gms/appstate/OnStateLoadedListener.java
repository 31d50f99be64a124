// Stand-in for Play services' app-state listener (the game supplies the real library; not
// packaged).
package com.google.android.gms.appstate;

public interface OnStateLoadedListener {
    void onStateLoaded(int statusCode, int stateKey, byte[] localData);

    void onStateConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData);
}
