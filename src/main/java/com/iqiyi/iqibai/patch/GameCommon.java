/*
 * Provides the native helpers behind JSBridge: launch parameters, a one-time splash screen,
 * pushing values into the script engine, device queries, vibration, the clipboard and an
 * accelerometer-based emulator check. All work goes through AppActivity.instance. Script is run by
 * posting to the GL thread through evalString, while clipboard and sensor setup are posted to the
 * UI thread. The singleton is built when the class loads, which registers a network-change
 * receiver and starts NetworkStateService, so the class must first be used after
 * AppActivity.instance is set. Launch parameters gathered by getExternalMsg and getChannelId reach
 * the script only in appInitComplete.
 */
package com.iqiyi.iqibai.patch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import com.iqiyi.iqibai.ddz.baidu.R;

import java.util.Vector;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameCommon
{
    private static final String TAG = "GameCommon";
    private static final GameCommon instance = new GameCommon();

    private GameCommon() {
        // Network changes reach the script as NETWORK_CONNECT_TYPE_CHANGED: the
        // NetworkUtils.getConnectivityStatus value on connect, and 0 on disconnect.
        NetworkBroadcastReceiverHelper receiverHelper = new NetworkBroadcastReceiverHelper(
                AppActivity.instance, new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
            @Override
            public void onConnected() {
                int status = NetworkUtils.getConnectivityStatus(AppActivity.instance);
                JSBridge.fireAppEvent("NETWORK_CONNECT_TYPE_CHANGED", "'%d'", status);
            }

            @Override
            public void onDisConnected() {
                JSBridge.fireAppEvent("NETWORK_CONNECT_TYPE_CHANGED", "'%d'", 0);
            }
        });
        receiverHelper.register();
        Intent intents = new Intent(AppActivity.instance, NetworkStateService.class);
        AppActivity.instance.startService(intents);
    }

    public static GameCommon getInstance() {
        return instance;
    }

    private boolean isShownSplashScreen = false;
    private SplashScreen splashScreen = null;
    private String channelId = "";
    private String externalMsg = "";

    /**
     * 获取外链参数
     * 外链方式有2种：
     * 一种是通过链接打开，参数在链接的query中
     * 另一种是通过 Intent 的 msg 参数传入
     */
    public void getExternalMsg() {
        // Only the activity's current intent is read. If it carries neither a link query nor a msg
        // extra, externalMsg keeps its previous value, initially the empty string.
        Intent intent = AppActivity.instance.getIntent();
        if (null != intent) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                // 此时从外链进入
                Uri uri = intent.getData();
                if (null != uri) {
                    String query = uri.getQuery();
                    if (query != null) {
                        externalMsg = query;
                        Log.v(TAG, "ExternalMsg from link :" + query);
                    }
                }
            }
            else {
                // 通过 Intent 的 msg 参数传入
                String query = intent.getStringExtra("msg");
                if (query != null) {
                    externalMsg = query;
                    Log.v(TAG, "ExternalMsg from app :" + query);
                }
            }
        }
    }

    public void getChannelId() {
        // channelId is always the empty string, and appInitComplete passes it on as app.channelId.
        channelId = "";
    }

    /**
     * 显示一个Splash启动画面，这个画面将在appInitComplete时消失
     */
    public void showSplash() {
        // The flag makes the splash show at most once per process: after appInitComplete dismisses
        // it and clears splashScreen, a later call does not recreate it.
        if (!isShownSplashScreen) {
            if (splashScreen == null) {
                splashScreen = new SplashScreen(AppActivity.instance, R.drawable.splash);
                splashScreen.show();
            }
            isShownSplashScreen = true;
        }
    }

    /**
     * Call this after getExternalMsg and getChannelId, since it only copies the values already
     * stored into the script's app module. Both evals are queued on the GL thread in this order.
     */
    public void appInitComplete() {
        if (splashScreen != null) {
            splashScreen.dismiss();
            splashScreen = null;
        }

        evalString("var app = require('app'); app.externalMsg = '" + escapeJsString(externalMsg) + "';" +
                "cc.log('app.externalMsg:'+app.externalMsg);");
        evalString("var app = require('app'); app.channelId= '" + channelId + "';" +
                "cc.log('app.channelId:'+app.channelId);");
    }

    // 转义后可安全放入JS单引号字符串
    private static String escapeJsString(String str) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. For example, it's becomes it\'s, and a single backslash becomes two.
        return str.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public boolean isWifiEnabled() {
        boolean bRet = false;

        Context context = AppActivity.instance.getApplicationContext();
        // Reports only whether the Wi-Fi radio is switched on, not whether a network is connected.
        // It returns false when no WifiManager is returned.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (null != wm) {
            if (wm.isWifiEnabled()) {
                bRet = true;
            }
        }
        Log.v(TAG, "isWifiEnabled :" + bRet);

        return bRet;
    }

    public void evalString(final String jsString) {
        Log.v(TAG, "evalString");
        // Cocos2d-x evaluates script on its GL thread, so the string is queued there and this
        // method returns before it runs.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    public void onBackPressed() {
        // When SDKBridge's showExit returns false, the back press is forwarded to the script as
        // NATIVE_BACK_PRESSED; otherwise the script is not told.
        if (!SDKBridge.getInstance().showExit()) {
            JSBridge.fireAppEvent("NATIVE_BACK_PRESSED");
        }
    }

    public void disableConnectionReuseIfNecessary() {
        // HTTP connection reuse which was buggy pre-froyo
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    public void setKeepScreenOn() {
        AppActivity.instance.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void vibrator() {
        Vibrator vibrator = (Vibrator) AppActivity.instance.getSystemService(
                Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);
    }


    /**
     * copy string to clipboard
     * @param copyStr The string will be copied to clipboard
     */
    public void stringToClipboard(final String copyStr) {
        Log.i(TAG, "stringToClipboard " + copyStr);

        // The clipboard write is posted to the UI thread, so the copy happens after this method
        // returns.
        Runnable copyRunnable = new Runnable() {
            @Override
            public void run() {
                // android API level 11 ~
                ClipboardManager manager = (ClipboardManager)AppActivity.instance.getSystemService(AppActivity.CLIPBOARD_SERVICE);
                ClipData containerData = ClipData.newPlainText(null, copyStr);
                manager.setPrimaryClip(containerData);
                if (manager.hasPrimaryClip()) {
                    manager.getPrimaryClip().getItemAt(0).getText();
                }
            }
        };

        AppActivity.instance.runOnUiThread(copyRunnable);
    }

    /**
     * Android模拟器检测实现
     */
    private Vector<String> vector = new Vector<String>(10);

    /**
     * Set once three readings match the first one; it is never cleared.
     */
    private boolean isEmulatorFlag = false;

    public boolean isAndroidEmulator() {

        Log.e(TAG, "isEmulatorFlag:" + isEmulatorFlag);
        // Returns false only when at least three readings exist and no match was found. Before
        // three readings are gathered it returns true. For example, 11 differing readings give
        // false, while readings 0, 3 and 5 being identical give true.
        if (!isEmulatorFlag && vector.size() >= 3) {

            return isEmulatorFlag;
        }

        return true;
    }

    public void initCalAccelerValue() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SensorManager mSensorManager;
                mSensorManager = (SensorManager) AppActivity.instance.getApplicationContext()
                        .getSystemService(Context.SENSOR_SERVICE);
                if (null != mSensorManager) {
                    mSensorManager.registerListener(new SensorEventListener() {
                        @Override
                        public void onSensorChanged(SensorEvent event) {
                            int sensorType = event.sensor.getType();
                            // Readings are added while at most 10 are stored, so up to 11 are
                            // kept. Each event rechecks the whole list against reading 0.
                            if (Sensor.TYPE_ACCELEROMETER == sensorType && vector.size() <= 10) {
                                float[] values = event.values;
                                float ax = values[0];
                                float ay = values[1];
                                float az = values[2];
                                StringBuilder sb = new StringBuilder();
                                sb.append("ax:").append(ax).append(",ay:").append(ay).append(",az:").append(az);
                                Log.e(TAG, "curent ax:" + ax + ",ay:" + ay + ",az:" + az);
                                vector.add(sb.toString());

                                if (vector.size() >= 3) {
                                    String str0 = vector.get(0);
                                    String str1;
                                    int count = 1;
                                    // count starts at 1 for reading 0 itself, so two more readings
                                    // equal to it, compared as text ignoring case, set the
                                    // emulator flag.
                                    for (int i = 1; i < vector.size(); i++) {
                                        str1 = vector.get(i);
                                        if (str0.equalsIgnoreCase(str1))
                                            count++;
                                        if (count >= 3) {
                                            isEmulatorFlag = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Sampling has ended, so the listener is released.
                            if (vector.size() > 10) {
                                mSensorManager.unregisterListener(this);
                            }
                        }

                        @Override
                        public void onAccuracyChanged(Sensor sensor, int accuracy) {
                        }
                    }, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        });
    }
}
