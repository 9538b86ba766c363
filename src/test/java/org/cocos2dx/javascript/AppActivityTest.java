/*
 * One start-up test. Launching AppActivity should use MyApplication, show a splash dialog, set
 * keep-screen-on, log SDKBridge's three init steps and start NetworkStateService. The splash
 * should survive a back press and be dismissed by appInitComplete. That call should send exactly
 * two scripts, externalMsg and channelId, both empty for a plain launcher intent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.iqiyi.iqibai.ddz.baidu.MyApplication;
import com.iqiyi.iqibai.patch.JSBridge;
import com.iqiyi.iqibai.patch.NetworkStateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startShowsSplashRunsInitChainAndInitCompleteDismissesIt() {
        AppActivity activity = Launch.app(Launch.launcherIntent());
        Launch.idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(Launch.logged("SDKBridge", "initSDK"));
        assertTrue(Launch.logged("SDKBridge", "gameInit"));
        assertTrue(Launch.logged("SDKBridge", "bdInit"));
        // getNextStartedService returns the first service the activity started.
        assertEquals(NetworkStateService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // splash: one back key release does not close it
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launch.idle();
        assertTrue(splash.isShowing());

        JSBridge.appInitComplete();
        // No idle runs before this check, so appInitComplete dismisses the splash synchronously.
        assertFalse(splash.isShowing());
        assertEquals(Arrays.asList("var app = require('app'); app.externalMsg = '';cc.log('app.externalMsg:'+app.externalMsg);",
                "var app = require('app'); app.channelId= '';cc.log('app.channelId:'+app.channelId);"), Launch.scripts());
    }
}
