/*
 * Wraps the ad SDK's reward-video flow for the game. loadRewardAd builds a request and registers
 * this object as the listener; onRewardVideoAdLoad stores the ad and attaches interaction and
 * download listeners; showRewardAd hands the stored ad to the UI thread once. Results go to script
 * through JSBridge.fireAppEvent as an event name, a format string and values. needReward and
 * ClickBtn are shared between a load and the close callback of the ad it produced, and a show does
 * nothing useful until a load has delivered an ad.
 */
package com.iqiyi.iqibai.patch;

import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;

public class TTAdSdkManager implements TTAdNative.RewardVideoAdListener {
    private static final String TAG="TTAdSdkManager";
    /**
     * Created on the first getInstance call; AppActivity.instance must already be set, because
     * init passes it to createAdNative.
     */
    private static TTAdSdkManager instance=null;
    /**
     * The latest loaded ad, waiting for showRewardAd to take it; null means there is nothing to
     * show.
     */
    private TTRewardVideoAd mttRewardVideoAd=null;
    private TTAdNative mTTAdNative;
    /**
     * Set by onVideoComplete or onRewardVerify, and read in onAdClose to choose reward status 1 or
     * 0.
     */
    private boolean needReward=false;
    /**
     * Set on a video bar click; onAdClose turns it into its second value, 2 if clicked and 1 if
     * not.
     */
    private boolean ClickBtn=false;
    /**
     * Keeps the downloading toast to once per active run; onIdle clears it so a later run toasts
     * again.
     */
    private boolean mHasShowDownloadActive = false;

    public static TTAdSdkManager getInstance(){
        if(instance==null){
            instance=new TTAdSdkManager();
        }
        return instance;
    }

    public TTAdSdkManager(){
        init();
    }
    private void init(){
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        mTTAdNative = ttAdManager.createAdNative(AppActivity.instance);
    }

    public void showRewardAd() {
        if(mttRewardVideoAd==null){
            Log.w(TAG,"mttRewardVideoAd is null");
        }else {
            final TTRewardVideoAd ad=mttRewardVideoAd;
            // Clearing the field means each loaded ad is shown at most once. Another
            // showRewardAd before the next load only logs a warning. The clear runs on the
            // caller's thread, right after the null check above.
            mttRewardVideoAd=null;
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //展示广告
                    Log.v(TAG, "showRewardAd");
                    ad.showRewardVideoAd(AppActivity.instance);
                }
            });
        }
    }

    /**
     * Requests the given placement for the given user with a fixed reward of 3000 金币, an image
     * size of 1080x1920 and orientation 1. The load is asynchronous, and its result arrives at
     * onError, or at onRewardVideoAdLoad and onRewardVideoCached.
     */
    public void loadRewardAd(String codeId,String userid) {
        Log.v(TAG,"loadInteractionAd cpdeId:"+codeId+",userid:"+userid);
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) // 广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3000)  //奖励的数量
                .setUserID(userid)//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //step5:请求广告
        needReward=false;
        // Both flags are reset before loading so that a click or completion from the previous ad
        // cannot leak into the next close event.
        ClickBtn=false;
        mTTAdNative.loadRewardVideoAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        // On a load failure the same code goes to two events: status 0 with code and message on
        // the show event, and status 0 with code on the load event.
        Log.v(TAG,"load error : " + code + ", " + message);
        JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_SHOW_NOTIFY", "'%s','%s','%s'", 0,code,message);
        JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_LOAD_SUCC", "'%s','%s'", 0,code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Overwrites any earlier ad that was never shown, and attaches its listeners before
        // showRewardAd can reach it.
        mttRewardVideoAd=ad;
        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListenerImpl());
        Log.v(TAG,"rewardVideoAd loaded");
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_SHOW_NOTIFY", "'%s'", 2);
            }

            @Override
            public void onAdVideoBarClick() {
                ClickBtn=true;
                Log.d(TAG, "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                // For example, an ad watched to the end with no click fires NEED_REWARD with 1,1;
                // an ad skipped after a bar click fires 0,2.
                Log.d(TAG, "onAdClose");
                int ClickBtnFlag=1;
                if(ClickBtn){
                    ClickBtnFlag=2;
                }
                if(needReward){
                    JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_NEED_REWARD", "'%s','%s'", 1,ClickBtnFlag);
                }else{
                    JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_NEED_REWARD", "'%s','%s'", 0,ClickBtnFlag);
                }
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                needReward=true;
                Log.d(TAG, "被点击 rewardVideoAd complete");
            }
            @Override
            public void onVideoError() {
                // A playback error uses the fixed code 192222 on the show event, while the load
                // event gets code 0.
                JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_SHOW_NOTIFY", "'%s','%s','%s'", 0,192222,"view播放出错");
                JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_LOAD_SUCC", "'%s','%s'", 0,0);
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Log.d(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName);
                // Either this callback or onVideoComplete is enough for onAdClose to report a
                // reward.
                needReward=true;
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }
        });
    }

    /**
     * 视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
     */
    @Override
    public void onRewardVideoCached() {
        // Once the material is cached, 1 goes to the cached event and 3 to the load event.
        JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_CACHED_SUCC", "'%s'", 1);
        JSBridge.fireAppEvent("TTAD_REWARD_REWARDVIDEO_LOAD_SUCC", "'%s'", 3);
    }



    /**
     * Shows a short toast on AppActivity.instance for each download state of an app promoted by
     * the ad.
     */
    private class TTAppDownloadListenerImpl implements TTAppDownloadListener {

        @Override
        public void onIdle() {
            mHasShowDownloadActive = false;
            Toast.makeText(AppActivity.instance, "点击图片开始下载", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // Progress callbacks can repeat many times during one download; the flag lets only the
            // first one toast.
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
                Toast.makeText(AppActivity.instance, "下载中，点击图片暂停", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Toast.makeText(AppActivity.instance, "下载暂停，点击图片继续", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Toast.makeText(AppActivity.instance, "下载失败，点击图片重新下载", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Toast.makeText(AppActivity.instance, "点击图片安装", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Toast.makeText(AppActivity.instance, "安装完成，点击图片打开", Toast.LENGTH_SHORT).show();
        }
    }
}
