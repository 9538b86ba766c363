package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import java.util.UUID;

/**
 * Stand-in for the store channel's single-player platform SDK (sign-in, payment, exit), which is
 * not rebuilt here. It answers with the JSON the app reads, later, through the main looper: login
 * signs in a guest that stays the same for the install, and the pay centre answers unpaid (3014)
 * unless a test sets another answer.
 */
public class DKPlatform {
    private static final String TAG = "DKPlatform";
    private static final DKPlatform instance = new DKPlatform();
    private static int payStatusCode = 3014;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DKPlatform getInstance() {
        return instance;
    }

    /**
     * For tests only: the pay centre's next answers.
     */
    public static void setPayStatusCode(int statusCode) {
        payStatusCode = statusCode;
    }

    private void answer(final IDKSDKCallBack callBack, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "answer " + result);
                callBack.onResponse(result);
            }
        });
    }

    public void invokeBDInitApplication(Application application) {
        Log.d(TAG, "invokeBDInitApplication");
    }

    public void init(Activity activity, boolean option, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callBack) {
        Log.d(TAG, "init " + mode);
        answer(callBack, "{\"function_code\":5001}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
        answer(callBack, "{\"function_code\":0}");
    }

    public void invokeBDInit(Activity activity, IDKSDKCallBack callBack) {
        answer(callBack, "{\"function_code\":0}");
    }

    /**
     * No sign-in screen is shown, unlike the platform SDK. The guest id is kept in this stub's own
     * preferences, while invokeBDChangeAccount answers with a new random id that it does not
     * store.
     */
    public void invokeBDLogin(Activity activity, IDKSDKCallBack callBack) {
        SharedPreferences prefs = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String uid = prefs.getString("guest_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("guest_uid", uid).commit();
        }
        answer(callBack, "{\"function_code\":7000,\"bd_uid\":\"" + uid + "\"}");
    }

    public void invokeBDChangeAccount(Activity activity, IDKSDKCallBack callBack) {
        answer(callBack, "{\"function_code\":7000,\"bd_uid\":\"" + UUID.randomUUID() + "\"}");
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
        Log.d(TAG, "pauseBaiduMobileStatistic");
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
        Log.d(TAG, "resumeBaiduMobileStatistic");
    }

    public void bdgamePause(Activity activity, IDKSDKCallBack callBack) {
        answer(callBack, "{\"function_code\":0}");
    }

    public void bdgameExit(Activity activity, final IDKSDKCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onResponse("{\"function_code\":0}");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object unused1, Object unused2,
                                        IDKSDKCallBack callBack) {
        Log.d(TAG, "pay centre: " + props.title + " price " + props.price + " transfer " + props.userData);
        // No payment screen opens, unlike the SDK's pay centre. The answer carries only the preset
        // status and the props price.
        answer(callBack, "{\"function_status_code\":" + payStatusCode + ",\"bd_order_price\":\"" + props.price + "\"}");
    }
}
