package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point: an ad service is not rebuilt here.
 */
public class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static final TTAdManager adManager = new TTAdManager();

    /**
     * Sets nothing up, unlike the SDK.
     */
    public static void init(Context context, TTAdConfig config) {
        Log.d(TAG, "init " + config.appId + " " + config.appName);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
