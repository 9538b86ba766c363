/*
 * Hosts the Cocos2d-x game and drives the native helpers. onCreate first publishes the static
 * instance. It then runs GameCommon's start-up steps and initialises SDKBridge and the GDT reward
 * video SDK. onPause and onResume forward to SDKBridge after the superclass has run. The back key
 * goes only to GameCommon.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.iqiyi.iqibai.patch.GDTRewardVideoSDK;
import com.iqiyi.iqibai.patch.GameCommon;
import com.iqiyi.iqibai.patch.SDKBridge;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. instance is set before anything else, because every helper reads it.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    /**
     * Holds the most recently created activity and is never cleared here.
     */
    public static AppActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the superclass triggers can already read it.
        instance = this;
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        GameCommon gameCommon = GameCommon.getInstance();
        gameCommon.getExternalMsg();
        gameCommon.getChannelId();
        gameCommon.showSplash();
        gameCommon.setKeepScreenOn();
        gameCommon.disableConnectionReuseIfNecessary();
        gameCommon.initCalAccelerValue();

        SDKBridge.getInstance().init();
        GDTRewardVideoSDK.getInstance().init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKBridge.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKBridge.getInstance().onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not happen. GameCommon alone
        // decides, and the tests show it opening an exit dialog.
        GameCommon.getInstance().onBackPressed();
    }
}
