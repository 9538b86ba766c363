/*
 * Initializes the platform and ad SDKs when the application process starts. Inside onCreate,
 * DKPlatform runs first with the Application object, then a TTAdConfig is built and passed to
 * TTAdSdk.init.
 */
package com.iqiyi.iqibai.ddz.baidu;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.duoku.platform.single.DKPlatform;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate so the Application is fully set up before the platform
        // SDK receives it.
        DKPlatform.getInstance().invokeBDInitApplication(this);
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .useTextureView(false)                        //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("爱奇艺斗地主")     //此参数会显示在下载dialog显示
                .titleBarTheme(1)                             //落地页主题，具体可参照(https://developer.android.google.cn/reference/android/app/Activity.html#setTheme(int))中R.style.*
                .allowShowNotify(true)                        //是否允许sdk展示通知栏提示,若设置为false则会导致通知栏不显示下载进度
                .allowShowPageWhenScreenLock(false)            //是否在锁屏场景支持展示广告落地页
                .debug(false)                                 //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true)     //是否支持多进程，true支持
                .build();
        // This runs once per process creation, so changes to the builder settings above apply only
        // after the app restarts.
        TTAdSdk.init(this,config);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
