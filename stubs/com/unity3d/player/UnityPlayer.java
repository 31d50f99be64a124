// Stand-in for Unity's player (the game's Unity build supplies the real one; this is not packaged).
// It only keeps the activity that made it and logs, under the tag "Unity", what the plug-in sends
// (and under "UnityPlayer" the window focus that it is given).
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** The activity of the last player made, as Unity keeps it for its plug-ins. */
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }

    /** Logs "object.method: text", which is what a Unity script would receive. */
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + ": " + text);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i("UnityPlayer", "windowFocusChanged: " + hasFocus);
    }
}
