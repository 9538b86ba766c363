package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the reward video SDK's ad, an ad service that is not rebuilt here. Through the main
 * looper a load answers loaded and cached, and a show plays the ad through to its reward and close.
 * A loaded ad expires a fixed time after its load, on the elapsedRealtime clock.
 */
public class RewardVideoAD {
    private static final String TAG = "RewardVideoAD";
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown = false;
    private long expireTimestamp = 0;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
        Log.d(TAG, "RewardVideoAD " + appId + " " + posId);
    }

    /**
     * Never fails here, so onError is never called, unlike the real SDK.
     */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
