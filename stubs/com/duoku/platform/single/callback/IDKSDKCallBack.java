package com.duoku.platform.single.callback;

/**
 * Stand-in for the platform SDK's callback: each answer is a JSON string.
 */
public interface IDKSDKCallBack {
    void onResponse(String result);
}
