/*
 * Keeps one RewardVideoAD and its load state. loadAD and showAD start requests, and the SDK calls
 * the listener methods here; each callback updates the shared flags and reports to the script
 * through JSBridge.fireAppEvent. init must run first, and until then loadAD returns false. When
 * showAD finds no usable ad it loads one and sets directShowAd, so onVideoCached plays it once it
 * is ready. needReward records whether onReward or onVideoComplete arrived and is reported when
 * the ad closes.
 */
package com.iqiyi.iqibai.patch;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

public class GDTRewardVideoSDK implements RewardVideoADListener {
    private final static String TAG = "GDTRewardVideoSDK";
    private static String APPID = "YOUR_GDT_APP_ID";
    private static String PosID = "YOUR_GDT_POS_ID";

    private static final GDTRewardVideoSDK instance = new GDTRewardVideoSDK();

    private RewardVideoAD rewardVideoAD = null;
    private boolean adLoaded = false;
    private boolean videoCached = false;
    private boolean directShowAd = false;
    private boolean needReward = false;

    public static GDTRewardVideoSDK getInstance() {
        return instance;
    }

    /**
     * 该方法需要在游戏初始化时调用
     */
    public void init(Context context) {
        rewardVideoAD = new RewardVideoAD(context, APPID, PosID, this);
        adLoaded = false;
        videoCached = false;
        directShowAd = false;
    }

    /**
     * 用于拉取广告，返回值表示是否向渠道SDK发起过加载广告的请求，false表示没请求
     */
    public boolean loadAD() {
        if (null != rewardVideoAD) {
            // All flags are cleared before a fresh load so state from a shown or expired ad does
            // not carry into the new one. If a usable ad is already held, no request is made and
            // the script gets LOAD_SUCC with 1 right away.
            if (!canADShow()) {
                this.adLoaded = false;
                this.videoCached = false;
                this.directShowAd = false;
                this.needReward = false;
                rewardVideoAD.loadAD();
                Log.d(TAG,"go to loadAD");
            }
            else {
                JSBridge.fireAppEvent("GDT_REWARDVIDEO_LOAD_SUCC","'%s'",1);
            }
            return true;
        }
        return false;
    }

    private boolean canADShow(){
        // An ad is usable only if it is loaded, not yet shown, and at least one second before
        // expiry. For example, with an expire timestamp of 60000 and elapsedRealtime 59200, the
        // test 59200 < 59000 is false, so the ad counts as expired.
        return adLoaded && !rewardVideoAD.hasShown() && (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000));
    }

    /**
     * 播放激励视频广告，
     */
    public void showAD() {
        if (canADShow()) {
            rewardVideoAD.showAD();
            Log.d(TAG,"go to showAD");
            JSBridge.fireAppEvent("GDT_REWARDVIDEO_SHOW_NOTIFY","'%s'",1);
        }
        else {
            Log.d(TAG,"need first load ad");
            this.adLoaded = false;
            this.videoCached = false;
            // directShowAd makes onVideoCached call showAD once this load finishes, so the request
            // to play is kept.
            this.directShowAd = true;
            this.needReward = false;
            rewardVideoAD.loadAD();
        }
    }

    @Override
    public void onADLoad() {
        this.adLoaded = true;
        String msg = "load ad success ! expireTime = "
                + new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime());
        Log.d(TAG, msg);
        JSBridge.fireAppEvent("GDT_REWARDVIDEO_LOAD_SUCC","'%s'",1);
    }

    @Override
    public void onVideoCached() {
        this.videoCached = true;
        if (this.directShowAd) {
            /**
             * 此时视频已经缓存成功，之前请求过直接播放，因此立即调用showAD播放视频
             */
            showAD();
            JSBridge.fireAppEvent("GDT_REWARDVIDEO_CACHED_SUCC","'%s'",1);
        }
        else {
            // Event value 1 means showAD was called on caching; 2 means the video is only cached
            // and waits for showAD.
            JSBridge.fireAppEvent("GDT_REWARDVIDEO_CACHED_SUCC","'%s'",2);
        }
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.d(TAG, "onADShow");
        JSBridge.fireAppEvent("GDT_REWARDVIDEO_SHOW_NOTIFY","'%s'",2);
    }

    @Override
    public void onADExpose() {
        Log.d(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.d(TAG, "onReward");
        this.needReward = true;
    }

    @Override
    public void onADClick() {
        Log.d(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        this.needReward = true;
    }

    @Override
    public void onADClose() {
        Log.d(TAG, "onADClose");
        // Reports 1 if onReward or onVideoComplete fired since the last load cleared the flag,
        // else 0.
        if ( this.needReward ) {
            JSBridge.fireAppEvent("GDT_REWARDVIDEO_NEED_REWARD","'%s'",1);
        }
        else {
            JSBridge.fireAppEvent("GDT_REWARDVIDEO_NEED_REWARD","'%s'",0);
        }
    }

    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.w(TAG, msg);
        JSBridge.fireAppEvent("GDT_REWARDVIDEO_SHOW_NOTIFY","'%s','%s','%s'",
                            0,adError.getErrorCode(),adError.getErrorMsg());
    }
}
