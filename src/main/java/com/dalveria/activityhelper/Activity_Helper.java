package com.dalveria.activityhelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the activity's lifecycle calls on to the plug-in classes ("proxies") that the manifest
 * names in the application meta-data {@link #PROXIES}, as a comma-separated list.
 */
public class Activity_Helper {

    /**
     * Names are split on commas and trimmed, so "a.B, c.D" names two proxies.
     */
    static final String PROXIES = "com.dalveria.activityhelper.proxies";
    String TAG = "NATIVE";

    private final List<Object> proxies = new ArrayList<Object>();
    private boolean hasWindowFocus;

    /** Creates the proxies named in the manifest and passes the saved state on to them.
     * @param savedInstanceState Bundle
     */
    public void onCreate(Bundle savedInstanceState) throws Exception {
        Activity activity = UnityPlayer.currentActivity;
        Bundle metaData = activity.getPackageManager().getApplicationInfo(
                activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String names = metaData == null ? null : metaData.getString(PROXIES);
        if (names != null) {
            for (String name : names.split(",")) {
                // A name that doesn't resolve throws out of onCreate, and the proxies after it in
                // the list are never made.
                Class<?> proxyClass = Class.forName(name.trim());
                Object proxy;
                try {
                    // A proxy with a static getInstance() is the singleton that Unity scripts reach
                    // through the same call.
                    proxy = proxyClass.getMethod("getInstance").invoke(null);
                } catch (NoSuchMethodException e) {
                    // Without getInstance() the proxy needs a no-argument constructor.
                    proxy = proxyClass.getDeclaredConstructor().newInstance();
                }
                proxies.add(proxy);
            }
        }
        // Runs only after every proxy is made, so each gets onCreate in manifest order.
        invoke("onCreate", new Class<?>[] {Bundle.class}, savedInstanceState);
    }

    /** Calls the public method of that name with no parameters on each proxy that has it. */
    public void invokeZeroParameterMethod(String methodName) {
        invoke(methodName, new Class<?>[0]);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        invoke("onActivityResult", new Class<?>[] {int.class, int.class, Intent.class},
                requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        invoke("onNewIntent", new Class<?>[] {Intent.class}, intent);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        invoke("onRestoreInstanceState", new Class<?>[] {Bundle.class}, savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        invoke("onConfigurationChanged", new Class<?>[] {Configuration.class}, newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Stored before forwarding, so maintainUnityPlayerState sees this value even if a proxy
        // fails.
        hasWindowFocus = hasFocus;
        invoke("onWindowFocusChanged", new Class<?>[] {boolean.class}, hasFocus);
    }

    /** Gives the player the window focus that this helper saw last. */
    public void maintainUnityPlayerState(UnityPlayer player) {
        player.windowFocusChanged(hasWindowFocus);
    }

    /**
     * getMethod finds only public methods, and the parameter types must match exactly: a proxy
     * taking Boolean instead of boolean is skipped. An exception from one proxy is logged, and the
     * rest still get the call.
     */
    private void invoke(String methodName, Class<?>[] parameterTypes, Object... args) {
        for (Object proxy : proxies) {
            Method method;
            try {
                method = proxy.getClass().getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                // This proxy does not take this call.
                continue;
            }
            try {
                method.invoke(proxy, args);
            } catch (Exception ex) {
                Log.e(TAG, "Failed to call " + methodName + " on " + proxy.getClass().getName(), ex);
            }
        }
    }
}
