package com.dalveria.activityhelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Unity native activity that forwards its lifecycle and system callbacks to an
 * {@link Activity_Helper}.
 */

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerNativeActivity {

    private Activity_Helper helper;
    String TAG = "NATIVE";

    /** Creates the helper and passes the saved state on to it.
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Helper creation runs after the Unity player is set up, and every later callback uses
        // helper without a null check, so they depend on this block succeeding.
        super.onCreate(savedInstanceState);

        try {
            // The single-letter logs mark progress, so logcat shows which step was reached before
            // a crash.
            Log.d(TAG, "a");
            helper = new Activity_Helper();
            Log.d(TAG, "b");
            helper.onCreate(savedInstanceState);
            Log.d(TAG, "c");

        } catch (Exception ex) {
            // Any failure is only logged, so the activity keeps running even if the helper failed
            // to build or initialise.
            Log.i(TAG, "Failed to create proxyHelper: " + ex.getMessage());
        }
    }

    @Override
    protected void onStart() {
        // These logs bracket the base call and the helper call.
        Log.d(TAG, "d");
        super.onStart();
        Log.d(TAG, "e");
        helper.invokeZeroParameterMethod("onStart");
        Log.d(TAG, "f");

    }

    /**Called when the NativeActivity has been stopped*/
    @Override
    protected void onStop() {
        // In each callback the base class runs first and the helper sees the event afterwards.
        super.onStop();
        helper.invokeZeroParameterMethod("onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        helper.invokeZeroParameterMethod("onRestart");
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        helper.invokeZeroParameterMethod("onBackPressed");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return this one instead of the
        // launch intent; it happens before the helper sees it.
        setIntent(intent);
        helper.onNewIntent(intent);
    }

    /**Called when the NativeActivity is destroyed.*/
    @Override protected void onDestroy() {
        super.onDestroy();
        helper.invokeZeroParameterMethod("onDestroy");
    }

    /** Called when the UnityPlayer is paused. */
    @Override public void onPause() {
        super.onPause();
        helper.invokeZeroParameterMethod("onPause");
    }

    /** Called when the UnityPlayer is resumed. */
    @Override public void onResume() {
        super.onResume();
        helper.invokeZeroParameterMethod("onResume");
        // This runs after the helper's onResume so the player state is applied last; mUnityPlayer
        // is the player inherited from the Unity base activity.
        helper.maintainUnityPlayerState(mUnityPlayer);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        helper.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        helper.onConfigurationChanged(newConfig);
    }


    /**
     * Callback invoked when the current window gains or loses focus
     * @param hasFocus boolean: True if the window just gained focus, and False otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        helper.onWindowFocusChanged(hasFocus);
    }



    //Keys
    /**
     * Called when a user pressed a key.
     * @param keyCode: the key code pressed
     * @param repeatCount: the number of times the key's action has been repeated
     * @param keyEvent: the key event object
     * @return true if the event has been handled
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent keyEvent) {
        // Key events go only to the base class; the helper never receives them.
        return super.onKeyMultiple(keyCode, repeatCount, keyEvent);
    }
    /**
     * Called when a user pressed a key.
     * @param keyCode: the key code pressed
     * @param keyEvent: the key event object
     * @return true if the event has been handled
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }
    /**
     * Called when a user released a key.
     * @param keyCode: the key code released
     * @param keyEvent: the key event object
     * @return true if the event has been handled
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return super.onKeyUp(keyCode, keyEvent);
    }

}
