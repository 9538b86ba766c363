/*
 * Robolectric tests of the ad paths reached through JSBridge: GDT reward video, TT reward video
 * and TT express ads shown in a PopupLayout. Each test starts from a fresh AppActivity. It drives
 * JSBridge, drains the main looper with Launch.idle so posted work runs, and then compares the
 * events fired to JS, read back by Launch.events, with the exact expected sequence.
 */
package com.iqiyi.iqibai.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.iqiyi.iqibai.ddz.baidu.R;
import com.iqiyi.iqibai.poplayout.PopupDialog;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.Launch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    @Before
    public void launch() {
        // The extra idle lets the start-up work posted by onCreate finish before each test begins.
        Launch.app(Launch.launcherIntent());
        Launch.idle();
    }

    @Test
    public void gdtLoadKeepsUsableAdAndShowRewardsOnClose() {
        assertTrue(JSBridge.GDTloadAD());
        Launch.idle();
        // A second load while an ad is already loaded still returns true. It fires only another
        // load success and no second cached event.
        assertTrue(JSBridge.GDTloadAD());
        JSBridge.GDTShowAD();
        Launch.idle();
        // Show adds two show notifications and then one reward event, six events in all.
        assertEquals(Arrays.asList("GDT_REWARDVIDEO_LOAD_SUCC, '1'", "GDT_REWARDVIDEO_CACHED_SUCC, '2'",
                "GDT_REWARDVIDEO_LOAD_SUCC, '1'", "GDT_REWARDVIDEO_SHOW_NOTIFY, '1'",
                "GDT_REWARDVIDEO_SHOW_NOTIFY, '2'", "GDT_REWARDVIDEO_NEED_REWARD, '1'"), Launch.events());
    }

    @Test
    public void gdtShowWithNothingLoadedPlaysOnceCachedAndErrorIsNotified() {
        // Showing with nothing loaded first loads. The expected list shows the ad playing only
        // after its cached event.
        JSBridge.GDTShowAD();
        Launch.idle();
        // onError is called directly. It fires SHOW_NOTIFY with '0' followed by the code and the
        // message.
        GDTRewardVideoSDK.getInstance().onError(new AdError(5004, "no ad"));
        assertEquals(Arrays.asList("GDT_REWARDVIDEO_LOAD_SUCC, '1'", "GDT_REWARDVIDEO_SHOW_NOTIFY, '1'",
                "GDT_REWARDVIDEO_CACHED_SUCC, '1'", "GDT_REWARDVIDEO_SHOW_NOTIFY, '2'",
                "GDT_REWARDVIDEO_NEED_REWARD, '1'", "GDT_REWARDVIDEO_SHOW_NOTIFY, '0','5004','no ad'"), Launch.events());
    }

    @Test
    public void ttRewardShowsEachAdOnceAndErrorIsNotified() throws InterruptedException {
        JSBridge.TTADRewardLoadAD("reward-slot", "user1");
        Launch.idle();
        // The load logs the slot and the user id it was given.
        assertTrue(Launch.logged("TTAdNative", "loadRewardVideoAd reward-slot user user1"));
        // Two calls from the script thread before the UI thread runs the first show.
        Thread scriptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSBridge.TTADRewardShowAD();
                JSBridge.TTADRewardShowAD();
            }
        });
        scriptThread.start();
        // join makes sure both calls have been made before idle runs the posted work.
        scriptThread.join();
        Launch.idle();
        TTAdSdkManager.getInstance().onError(40001, "no fill");
        // Only one show notification and one reward appear for the two show calls. The single
        // error fires both a show failure and a load failure carrying 40001.
        assertEquals(Arrays.asList("TTAD_REWARD_REWARDVIDEO_CACHED_SUCC, '1'", "TTAD_REWARD_REWARDVIDEO_LOAD_SUCC, '3'",
                "TTAD_REWARD_REWARDVIDEO_SHOW_NOTIFY, '2'", "TTAD_REWARD_REWARDVIDEO_NEED_REWARD, '1','1'",
                "TTAD_REWARD_REWARDVIDEO_SHOW_NOTIFY, '0','40001','no fill'",
                "TTAD_REWARD_REWARDVIDEO_LOAD_SUCC, '0','40001'"), Launch.events());
    }

    @Test
    public void ttRewardAdDownloadShowsToastsOfItsStates() {
        JSBridge.TTADRewardLoadAD("code", "user1");
        Launch.idle();
        // The private fields are read by reflection so the test can drive the download callbacks
        // directly.
        Object ad = ReflectionHelpers.getField(TTAdSdkManager.getInstance(), "mttRewardVideoAd");
        TTAppDownloadListener listener = ReflectionHelpers.getField(ad, "downloadListener");

        listener.onIdle();
        assertEquals("点击图片开始下载", ShadowToast.getTextOfLatestToast());
        listener.onDownloadActive(100, 10, "game.apk", "game");
        listener.onDownloadActive(100, 20, "game.apk", "game");
        // onIdle shows one toast and the first active callback another. The second active callback
        // shows none, so the count is 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("下载中，点击图片暂停", ShadowToast.getTextOfLatestToast());
        listener.onDownloadPaused(100, 20, "game.apk", "game");
        assertEquals("下载暂停，点击图片继续", ShadowToast.getTextOfLatestToast());
        listener.onDownloadFinished(100, "game.apk", "game");
        assertEquals("点击图片安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expressAdShowsInPopupClosedByButtonOrClick() {
        // Type 1 shows a PopupDialog whose container holds exactly one child, the ad view.
        JSBridge.TTADExpressLoadAD(1, "code", 300, 240);
        Launch.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof PopupDialog);
        assertTrue(popup.isShowing());
        assertEquals(1, ((ViewGroup) popup.findViewById(R.id.container_framelayout)).getChildCount());
        // The close button dismisses the popup. It fires operations '4' and '2', then NEED_REWARD
        // '0'.
        popup.findViewById(R.id.button_close).performClick();
        Launch.idle();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("TTAD_EXPRESS_USER_OPERATION, '4'", "TTAD_EXPRESS_USER_OPERATION, '2'",
                "TTAD_EXPRESS_NEED_REWARD, '0'"), Launch.events());

        JSBridge.TTADExpressLoadAD(1, "popup-slot", 300, 240);
        Launch.idle();
        assertTrue(Launch.logged("TTAdNative", "loadExpressAd popup-slot"));
        popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(R.id.container_framelayout)).getChildAt(0).performClick();
        Launch.idle();
        assertFalse(popup.isShowing());
        // Events accumulate over the test. Indices 0 to 2 come from the close, 3 and 4 from the
        // second load, so the click's two events are at 5 and 6.
        assertEquals(Arrays.asList("TTAD_EXPRESS_USER_OPERATION, '1'", "TTAD_EXPRESS_NEED_REWARD, '1'"),
                Launch.events().subList(5, 7));
    }

    @Test
    public void bannerExpressAdIsClosedByNextCall() {
        JSBridge.TTADExpressLoadAD(2, "banner-slot", 320, 320);
        Launch.idle();
        assertTrue(Launch.logged("TTAdNative", "loadExpressAd banner-slot"));
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        // A banner load does not go through loadInteractionAd.
        assertFalse(Launch.logged("TTAdActivity", "loadInteractionAd"));

        JSBridge.TTADExpressLoadAD(1, "code", 300, 240);
        // No idle runs before this check, so the next load closes the banner synchronously.
        assertFalse(banner.isShowing());
    }
}
