/*
 * Tests payment and the lifecycle through SDKBridge. DKPlatform's settable pay status code picks
 * which toast the pay answer shows. The back key should open an exit dialog whose negative button
 * keeps the activity running. pause and resume should reach Baidu statistics and SDKBridge.
 */
package com.iqiyi.iqibai.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.duoku.platform.single.DKPlatform;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest {
    @Test
    public void paymentOpensPayCentreAndShowsItsAnswer() {
        Launch.app(Launch.launcherIntent());
        Launch.idle();

        JSBridge.userPayment("name", "desc", "600", "key", "order_transfer");
        // The price string "600" is logged as 6, divided by 100.
        assertTrue(Launch.logged("DKPlatform", "pay centre: name price 6 transfer transfer"));
        Launch.idle();
        // With the default status code the pay answer shows one toast, which is read after idle.
        assertEquals("玩家关闭支付中心", ShadowToast.getTextOfLatestToast());

        DKPlatform.setPayStatusCode(3010);
        JSBridge.userPayment("name", "desc", "600", "key", "order_transfer");
        Launch.idle();
        // With status 3010 the toast reports success with the amount 6.
        assertEquals("道具购买成功!\n金额:6元", ShadowToast.getTextOfLatestToast());
        // The static code is restored to 3014, so later tests in the same JVM see the default.
        DKPlatform.setPayStatusCode(3014);
    }

    @Test
    public void backShowsExitDialogAndLifecycleReachesStatistics() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, Launch.launcherIntent()).setup();
        AppActivity activity = controller.get();
        Launch.idle();

        // A full back press, down then up, shows the exit dialog through GameCommon.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle();
        assertFalse(exit.isShowing());
        // The negative button closes the dialog without finishing the activity.
        assertFalse(activity.isFinishing());

        controller.pause();
        // The statistics pause is logged at once.
        assertTrue(Launch.logged("DKPlatform", "pauseBaiduMobileStatistic"));
        Launch.idle();
        // bggamePause appears only after idle, so that part is posted to the looper.
        assertTrue(Launch.logged("SDKBridge", "bggamePause"));
        // Clearing the logs stops the resume check from matching older lines.
        ShadowLog.clear();
        controller.resume();
        assertTrue(Launch.logged("DKPlatform", "resumeBaiduMobileStatistic"));
    }
}
