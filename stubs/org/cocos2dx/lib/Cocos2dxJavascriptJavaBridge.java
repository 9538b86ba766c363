package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's JavaScript bridge: there is no JS engine here, so each script the app
 * sends to the game's JavaScript is logged.
 */
public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Only logged; Cocos2d-x runs the script.
     */
    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
