// Stand-in for Play Games' sign-out listener (the game supplies the real library; not packaged).
package com.google.android.gms.games;

public interface OnSignOutCompleteListener {
    void onSignOutComplete();
}
