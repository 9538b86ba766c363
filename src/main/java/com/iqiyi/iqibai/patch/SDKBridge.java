/*
 * Bridges the game to the DKPlatform SDK for startup, login, account switching, payment, pause and
 * exit, all run against AppActivity.instance through one eagerly built singleton. Startup is a
 * chain: init asks the SDK to initialise, a function_code of 5001 leads to gameInit, and gameInit
 * starts bdgameInit and then invokeBDInit with loginCallback. Login waits on two flags: userLogin
 * sets _userLoginCalled, and the first loginCallback response sets _loginInited. Whichever of
 * these comes second makes tryCallLogin open the login screen. Results come back as JSON strings;
 * a login success goes to script through JSBridge.fireAppEvent, and most payment results become
 * toasts.
 */
package com.iqiyi.iqibai.patch;

import android.content.pm.PackageInfo;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class SDKBridge {

    private static final String TAG = "SDKBridge";

    private static final SDKBridge instance = new SDKBridge();

    public static SDKBridge getInstance() {
        return instance;
    }

    /**
     * Set by the first loginCallback response, which is the reply to invokeBDInit; both this and
     * _userLoginCalled must be true before login or account change is invoked.
     */
    private boolean _loginInited = false;
    private boolean _userLoginCalled = false;

    /**
     * 获取版本名
     */
    public static String getAppVersionName() {
        // Starts as "" so that a failed lookup, including a null AppActivity.instance or an
        // unknown package, yields "" rather than null; the name is read for the fixed package name
        // below, not from getPackageName().
        String versionName = "";
        try {
            PackageInfo pi = AppActivity.instance.getPackageManager().getPackageInfo("com.iqiyi.iqibai.ddz.baidu", 0);
            versionName = pi.versionName;
            // A null or empty versionName returns early, so only a non-empty name reaches the
            // debug log.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        Log.d("VersionName", versionName);
        return versionName;
    }

    public void init() {
        initSDK();
    }

    private void initSDK() {
        Log.d(TAG, "initSDK");

        IDKSDKCallBack initCompleteListener = new IDKSDKCallBack() {

            @Override
            public void onResponse(String result) {
                Log.d(TAG, "initSDK result：" + result);

                int resultCode = -1;
                try {
                    // A body that is not JSON or lacks function_code throws into the catch, and
                    // the chain stops without gameInit; any code other than 5001 also stops it.
                    JSONObject jo = new JSONObject(result);
                    resultCode = jo.getInt("function_code");
                    if (resultCode == 5001) {
                        gameInit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //SDK初始化接口
        DKPlatform.getInstance().init(AppActivity.instance, true, DKPlatformSettings.SdkMode.SDK_PAY, initCompleteListener);
    }

    private void gameInit() {
        Log.d(TAG, "gameInit");

        // The reply to bdgameInit is only logged; bdInit runs right after this call without
        // waiting for it.
        DKPlatform.getInstance().bdgameInit(AppActivity.instance, new IDKSDKCallBack() {
            @Override
            public void onResponse(String result) {
                Log.d(TAG, "gameInit result：" + result);
            }
        });
        bdInit();
    }

    private void bdInit() {

        Log.d(TAG, "bdInit");
        // The first response loginCallback receives, whatever it contains, only marks login as
        // ready, as its first branch shows.
        DKPlatform.getInstance().invokeBDInit(AppActivity.instance, loginCallback);
    }

    public void onPause() {
        DKPlatform.getInstance().pauseBaiduMobileStatistic(AppActivity.instance);
        // Pausing also pauses the game session, while onResume resumes only the statistics.
        DKPlatform.getInstance().bdgamePause(AppActivity.instance, new IDKSDKCallBack() {

            @Override
            public void onResponse(String result) {
                Log.d(TAG, "bggamePause");
            }
        });
    }

    public void onResume() {
        DKPlatform.getInstance().resumeBaiduMobileStatistic(AppActivity.instance);

    }

    public boolean showExit() {
        // Returns true straight away; the process ends later, when the SDK answers, and any
        // answer, whatever its content, finishes the activity and calls System.exit(0).
        DKPlatform.getInstance().bdgameExit(AppActivity.instance, new IDKSDKCallBack() {
            //注册回调监听接口
            @Override
            public void onResponse(String paramString) {
                AppActivity.instance.finish();
                System.exit(0);
            }
        });
        return true;
    }

    public void userLogin() {
        Log.d(TAG, "userLogin");

        // Recording the request first lets a call made before init finishes be replayed, because
        // the first loginCallback response calls tryCallLogin again.
        _userLoginCalled = true;
        tryCallLogin();
    }

    private void tryCallLogin() {
        if (_userLoginCalled && _loginInited) {
            Log.d(TAG, "tryCallLogin");

            DKPlatform.getInstance().invokeBDLogin(AppActivity.instance, loginCallback);
        } else {
            Log.d(TAG, "tryCallLogin failed _userLoginCalled = " + _userLoginCalled + " _loginInited = " + _loginInited);
        }
    }

    public void reportRoleInfo(String roleid, String rolelevel, String rolename, String serverid, String servername) {
    }

    public void changeAccount() {
        // Uses the same two-flag gate as tryCallLogin and sends its result through loginCallback,
        // so a switched account reports success the same way as a login.
        if (_userLoginCalled && _loginInited) {
            DKPlatform.getInstance().invokeBDChangeAccount(AppActivity.instance, loginCallback);
        } else {
            Log.d(TAG, "changeAccount failed _userLoginCalled = " + _userLoginCalled + " _loginInited = " + _loginInited);
        }
    }

    /**
     * priceFen is the price in fen and must parse as an int, otherwise NumberFormatException
     * escapes; gameOrder's second "_" field is passed on as transfer data, empty if there is none.
     */
    public void userPayment(String orderDetail, String productDesc, String priceFen, String sign, String gameOrder) {
        // 价格以分传入，转换为元
        String priceYuan = String.valueOf(Integer.parseInt(priceFen) / 100);

        // The integer division above drops any part of a yuan, so "1999" fen is sent as "19". For
        // a gameOrder of "a_b_c", only "b" is taken.
        String transferStr = "";
        String[] arr = gameOrder.split("_");
        if (arr.length >= 2) {
            transferStr = arr[1];
        }

        GamePropsInfo propsFirst = new GamePropsInfo(productDesc, priceYuan, orderDetail, transferStr);
        propsFirst.setThirdPay("qpfangshua");
        DKPlatform.getInstance().invokePayCenterActivity(AppActivity.instance, propsFirst,
                null, null, rechargeCallback);
    }

    /**
     * Serves both invokeBDInit and the later login and account-change calls, telling them apart
     * only by _loginInited: the first response ever flips it and retries login, and every later
     * one is parsed as a login result.
     */
    private IDKSDKCallBack loginCallback = new IDKSDKCallBack() {
        @Override
        public void onResponse(String result) {
            Log.d(TAG, "loginCallback _loginInited = " + _loginInited + " result：" + result);
            if (!_loginInited) {
                _loginInited = true;
                tryCallLogin();
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int mFunctionCode = jsonObj.getInt("function_code");
                    if (mFunctionCode == 7000) {//登录成功
                        // Only a success carries bd_uid; failures (7001, 7002) come without it.
                        String bduid = jsonObj.getString("bd_uid");
                        // Sends the uid to script with three empty placeholders, each formatted as
                        // a quoted argument.
                        JSBridge.fireAppEvent("NATIVE_LOGIN_SUCCESS", "'%s', '%s', '%s', '%s'", bduid, "", "", "");
                    } else if (mFunctionCode == 7001) {
                        // 7001 goes through userLogin, which sets _userLoginCalled again and calls
                        // tryCallLogin; 7002 retries directly, and 7007 is ignored.
                        getInstance().userLogin();
                    } else if (mFunctionCode == 7007) {
                    } else if (mFunctionCode == 7002) {
                        tryCallLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //获取pay结果
    private IDKSDKCallBack rechargeCallback = new IDKSDKCallBack() {

        @Override
        public void onResponse(String result) {
            Log.d("GamePropsActivity", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Branches on function_status_code; 3015 is consumed with no toast, and any code
                // not listed gets the unknown-case toast.
                int mStatusCode = jsonObject.getInt("function_status_code");
                if (mStatusCode == 3010) {

                    String bdOrderPrice = null;
                    String bdOrderPriceOriginal = null;
                    if (jsonObject.has("bd_order_id")) {
                        jsonObject.getString("bd_order_id");
                    }
                    if (jsonObject.has("bd_order_status")) {
                        jsonObject.getString("bd_order_status");
                    }
                    if (jsonObject.has("bd_order_product_id")) {
                        jsonObject.getString("bd_order_product_id");
                    }
                    if (jsonObject.has("bd_order_pay_channel")) {
                        jsonObject.getString("bd_order_pay_channel");
                    }
                    if (jsonObject.has("bd_order_price")) {
                        bdOrderPrice = jsonObject.getString("bd_order_price");
                    }
                    if (jsonObject.has("bd_order_price_original")) {
                        bdOrderPriceOriginal = jsonObject.getString("bd_order_price_original");
                    }
                    int fee = 0;
                    if (!"".equals(bdOrderPriceOriginal) && bdOrderPriceOriginal != null) {
                        fee = Integer.valueOf(bdOrderPriceOriginal) * 10;
                    } else {
                        fee = Integer.valueOf(bdOrderPrice) * 10;
                    }
                    Toast.makeText(AppActivity.instance, "道具购买成功!\n金额:" + bdOrderPrice + "元", Toast.LENGTH_LONG).show();
                } else if (mStatusCode == 3015) {
                } else if (mStatusCode == 3014) {// 玩家关闭支付中心
                    Toast.makeText(AppActivity.instance, "玩家关闭支付中心", Toast.LENGTH_LONG).show();
                } else if (mStatusCode == 3011) {// 购买失败
                    if (jsonObject.has("bd_order_id")) {
                    }
                    Toast.makeText(AppActivity.instance, "购买失败", Toast.LENGTH_LONG).show();
                } else if (mStatusCode == 3013) {// 购买出现异常
                    Toast.makeText(AppActivity.instance, "购买出现异常", Toast.LENGTH_LONG).show();
                } else if (mStatusCode == 3012) {// 购买取消
                    Toast.makeText(AppActivity.instance, "玩家取消支付", Toast.LENGTH_LONG).show();
                } else {// unknown
                    Toast.makeText(AppActivity.instance, "未知情况", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
