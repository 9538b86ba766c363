/*
 * Checks that each connectivity broadcast reaches JS as NETWORK_CONNECT_TYPE_CHANGED with
 * NetworkUtils' code: Wi-Fi gives 1, mobile 2 and no network 0.
 */
package com.iqiyi.iqibai.patch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Test
    public void connectivityChangeSendsNetworkType() {
        AppActivity activity = Launch.app(Launch.launcherIntent());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        change(activity, cm, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        change(activity, cm, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A null active network reports '0'.
        change(activity, cm, null);

        assertEquals(Arrays.asList("NETWORK_CONNECT_TYPE_CHANGED, '1'", "NETWORK_CONNECT_TYPE_CHANGED, '2'",
                "NETWORK_CONNECT_TYPE_CHANGED, '0'"), Launch.events());
    }

    /**
     * Changes the active network and broadcasts. The idle makes the app's receiver handle the
     * change before the next one.
     */
    private static void change(AppActivity activity, ConnectivityManager cm, NetworkInfo info) {
        // The receiver reads the active network when it runs, so it has to be set before the
        // broadcast.
        shadowOf(cm).setActiveNetworkInfo(info);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Launch.idle();
    }
}
