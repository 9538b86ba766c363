/*
 * Turns connectivity broadcasts into two listener calls. register adds a receiver that, on each
 * broadcast, asks ConnectivityManager for the active network and calls onConnected or
 * onDisConnected. The helper keeps no reference to the receiver it registers. Each call to
 * register therefore adds another receiver, and every broadcast then reaches the listener once per
 * call.
 */
package com.iqiyi.iqibai.patch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Tells its listener whether the active network is connected after each connectivity change.
 */
public class NetworkBroadcastReceiverHelper {
    private static final String TAG = "NetworkBroadcastReceiverHelper";

    /**
     * Exactly one of the two methods runs for each broadcast.
     */
    public interface OnNetworkStateChangedListener {
        void onConnected();

        void onDisConnected();
    }

    private final Context mContext;
    private final OnNetworkStateChangedListener mListener;

    public NetworkBroadcastReceiverHelper(Context context, OnNetworkStateChangedListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void register() {
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The state is read when the broadcast arrives, not taken from the intent.
                NetworkInfo info = cm.getActiveNetworkInfo();
                Log.d(TAG, "onReceive " + info);
                // A null NetworkInfo, meaning no active network, counts as disconnected.
                if (null != info && info.isConnected()) {
                    mListener.onConnected();
                } else {
                    mListener.onDisConnected();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
