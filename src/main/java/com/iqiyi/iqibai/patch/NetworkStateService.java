/*
 * A started Service that logs NetworkUtils' status code on each connectivity broadcast. The
 * receiver is registered in onCreate and removed in onDestroy, so it lives exactly as long as the
 * service. onBind returns null, so the service cannot be bound.
 */
package com.iqiyi.iqibai.patch;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

/**
 * Watches the network while the app runs and logs its status on each change.
 */
public class NetworkStateService extends Service {
    private static final String TAG = "NetworkStateService";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "network status: " + NetworkUtils.getConnectivityStatus(context));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, while the service is still fully alive.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
