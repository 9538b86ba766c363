/*
 * Loads one TTAdSdk express ad, interstitial or banner, renders it and shows the rendered view
 * inside a centered PopupLayout over AppActivity.instance, reporting each step to script through
 * JSBridge.fireAppEvent. The flow runs from showPopupLayout to a load call, then to
 * onNativeExpressAdLoad, which renders the first ad, then to onRenderSuccess, which builds the
 * popup and inserts the view. TTAD_EXPRESS_USER_OPERATION carries 1 for a click, 2 for a show, 3
 * for a render failure and 4 for a render success. TTAD_EXPRESS_NEED_REWARD carries 1 when the ad
 * was clicked before the popup closed, otherwise 0. One shared instance holds the current ad,
 * popup and reward flag, so each new request first tears down the previous ad.
 */
package com.iqiyi.iqibai.patch;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.iqiyi.iqibai.ddz.baidu.R;
import com.iqiyi.iqibai.poplayout.PopupDialog;
import com.iqiyi.iqibai.poplayout.PopupLayout;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class TTAdActivity implements TTAdNative.NativeExpressAdListener, View.OnClickListener {
    private static final String TAG = "TTAdActivity";
    /**
     * Created lazily by the first getInstance call; the constructor needs AppActivity.instance to
     * be set already, because the ad loader is built from it.
     */
    private static TTAdActivity instance = null;

    private LinearLayout mExpressContainer;
    private TTAdNative mTTAdNative;

    /**
     * Becomes true only in onAdClicked; interstitial loading, popup creation and each ad show
     * reset it, so the reward event sends 1 only when a click follows the last show.
     */
    private boolean needReward = false;

    private int expressWidth;
    private int expressHeight;

    private TTNativeExpressAd ttNativeExpressAd = null;

    private int typeSet = 0;//1：插屏 2：横幅 其他按插屏处理

    private PopupLayout mpopupLayout = null;

    public TTAdActivity() {
        init();
    }

    public static TTAdActivity getInstance() {
        if (instance == null)
            instance = new TTAdActivity();
        return instance;
    }

    /**
     * 创建广告加载对象
     */
    private void init() {
        //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.instance);
    }

    /**
     * 模板PopupLayout 加载方法
     */
    public void showPopupLayout(String codeId, int type, int width, int height) {
        expressWidth = width;
        expressHeight = height;
        // Any previous popup and ad are torn down before the new request, so at most one ad is
        // held; showPopup reads typeSet later, once rendering succeeds.
        if (mpopupLayout != null) {
            mpopupLayout.dismiss();
            mpopupLayout = null;
        }
        uninitialize();
        typeSet = type;
        switch (type) {
            case 1:
                loadInteractionExpressAd(codeId);
                break;
            case 2:
                loadBannerExpressAd(codeId);
                break;
            default:
                loadInteractionExpressAd(codeId);
                break;
        }
    }

    //模板插屏广告加载
    public void loadInteractionExpressAd(String codeId) {
        Log.v(TAG, "loadInteractionAd cpdeId:" + codeId);
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                //请求广告数量为1到3条
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(300, 240)
                //这个参数设置即可，不影响模板广告的size
                .setImageAcceptedSize(300, 240)
                .build();
        ////step5:请求广告，对请求回调的广告作渲染处理
        needReward = false;
        // Both loaders pass this as the listener, so results arrive in onError or
        // onNativeExpressAdLoad.
        mTTAdNative.loadInteractionExpressAd(adSlot, this);
    }

    //模板 BannerAd 加载
    public void loadBannerExpressAd(String codeId) {

        AdSlot adSlot = new AdSlot.Builder()
                //广告id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(320, 320) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(320, 320)//这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, this);

    }

    private void showPopup() {
        // Each render success builds a fresh popup and replaces mpopupLayout and
        // mExpressContainer, so the container must come from this dialog before the ad view is
        // added.
        PopupLayout popupLayout = PopupLayout.init(AppActivity.instance, R.layout.layout_center);//设置相关的布局文件 可以自定义
        mpopupLayout = popupLayout; //获取
        popupLayout.setUseRadius(true);//controller layout 是否使用圆角背景 设置背景色是生效 还有就默认背景色 空白 透明的
        PopupDialog popupDialog = popupLayout.getmPopupDialog();//获得Dialog
        needReward = false;
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both branches set height 300 and width 360, so the ad type does not change the popup
        // size.
        if (typeSet == 1) {
            mpopupLayout.setHeight(300, true);
            mpopupLayout.setWidth(360, true); //对layout相关的参数设置 进行了封装
        } else {
            mpopupLayout.setHeight(300, true);
            mpopupLayout.setWidth(360, true); //对layout相关的参数设置 进行了封装
        }
        popupLayout.show(PopupLayout.POSITION_CENTER);//调用 广告显示 参数可以选择 //可调用dismiss ,或者控制创建
        popupLayout.setDismissListener(new PopupLayout.DismissListener() {//PopLayout dismiss 回调
            @Override
            public void onDismiss() {
                // Clearing the reference here keeps onClick and showPopupLayout from dismissing a
                // popup that is already closed.
                mpopupLayout = null;
                if (needReward) {
                    JSBridge.fireAppEvent("TTAD_EXPRESS_NEED_REWARD", "'%s'", 1);
                } else {
                    JSBridge.fireAppEvent("TTAD_EXPRESS_NEED_REWARD", "'%s'", 0);

                }
            }
        });
        mExpressContainer = popupDialog.findViewById(R.id.container_framelayout);
        Button btn = popupDialog.findViewById(R.id.button_close);
        btn.setOnClickListener(this);
    }

    //    模板插屏view
    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "error:" + "code:" + code + "," + "message :" + message);
        // The popup reference is dropped without a dismiss call, and no reward event follows an
        // error.
        mpopupLayout = null;
        JSBridge.fireAppEvent("TTAD_EXPRESS_USER_ERROR", "'%s','%s'", code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty ad list returns without sending any event to script.
        if (ads == null || ads.size() == 0) {
            return;
        }
        // The request asks for one ad, and only the first is kept; uninitialize destroys it on the
        // next request.
        ttNativeExpressAd = ads.get(0);
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "ttNativeExpressAd 被点击");
                JSBridge.fireAppEvent("TTAD_EXPRESS_USER_OPERATION", "'%s'", 1);
                // The flag is set before the popup is dismissed, so it is already true when the
                // dismiss listener reads it.
                needReward = true; //给予奖励
                mpopupLayout.dismiss();
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, " ttNativeExpressAd 被展示");
                needReward = false;
                JSBridge.fireAppEvent("TTAD_EXPRESS_USER_OPERATION", "'%s'", 2);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                mpopupLayout = null;
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis()));
                JSBridge.fireAppEvent("TTAD_EXPRESS_USER_OPERATION", "'%s'", 3);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onRenderSuccess(View view, float width, float height) {
                JSBridge.fireAppEvent("TTAD_EXPRESS_USER_OPERATION", "'%s'", 4);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;

                // showPopup must run first, because it creates the dialog and assigns
                // mExpressContainer, which the next lines fill.
                showPopup();
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view, layoutParams);
                mpopupLayout.show(PopupLayout.POSITION_CENTER);
            }
        });
        ttNativeExpressAd.render();

    }

    public void uninitialize() {
        // Both fields are set to null after release, so a second call does nothing.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            ttNativeExpressAd = null;
        }

        if (mpopupLayout != null) {
            mpopupLayout.dismiss();
            mpopupLayout = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Closing by button dismisses the popup, whose dismiss listener reports the reward flag;
        // it is reported here only when there is no popup left to dismiss.
        if (mpopupLayout != null) {
            mpopupLayout.dismiss();
            mpopupLayout = null;
        } else if (needReward) {
            JSBridge.fireAppEvent("TTAD_EXPRESS_NEED_REWARD", "'%s'", 1);
        } else {

            JSBridge.fireAppEvent("TTAD_EXPRESS_NEED_REWARD", "'%s'", 0);
        }
    }

}
