/*
 * Robolectric tests of JSBridge's static entry points against a launched AppActivity. They cover
 * the globals and start-up scripts sent to JS, the two device ids, device information and small
 * helpers, and the emulator check fed by accelerometer samples. Scripts are read back through
 * Launch.scripts in send order.
 */
package com.iqiyi.iqibai.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    @Test
    public void initNativeSendsChannelGlobals() {
        Launch.app(Launch.launcherIntent());
        JSBridge.initNative();
        List<String> scripts = Launch.scripts();
        // initNative's first two scripts set the SDK flag to false and the channel name.
        assertEquals("window.is_iqiyi_android_sdk = false;", scripts.get(0));
        assertEquals("window.sdkName = \"baidu\";", scripts.get(1));
    }

    @Test
    public void externalMsgComesFromLinkQueryOrMsgExtra() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyiddz://open?room=12&from=share"));
        link.setClassName(RuntimeEnvironment.getApplication(), AppActivity.class.getName());
        Launch.app(link);
        JSBridge.appInitComplete();
        // The query string of a VIEW link becomes app.externalMsg verbatim.
        assertTrue(Launch.scripts().get(0).contains("app.externalMsg = 'room=12&from=share';"));

        Launch.app(Launch.launcherIntent().putExtra("msg", "it's\n"));
        JSBridge.appInitComplete();
        // The logs persist across launches in one test. The first appInitComplete sent two
        // scripts, at 0 and 1, so the second launch's externalMsg is at 2. The quote and the
        // newline are escaped for a single-quoted JS string.
        assertTrue(Launch.scripts().get(2).contains("app.externalMsg = 'it\\'s\\n';"));
    }

    @Test
    public void deviceIdsAreStable() {
        Launch.app(Launch.launcherIntent());
        String uuid = JSBridge.venderIdOld();
        // Round-tripping through UUID.fromString shows the id is in canonical UUID form.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, JSBridge.venderIdOld());
        // A new factory reads the same stored value, so the id survives new instances.
        assertEquals(uuid, new DeviceUuidFactory(RuntimeEnvironment.getApplication()).getDeviceUuid().toString());

        String id = JSBridge.venderId();
        // 32 lower-case hex characters, the form of an MD5 hex string, and the same on each call.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, JSBridge.venderId());
    }

    @Test
    public void deviceInfoAndHelpers() {
        AppActivity activity = Launch.app(Launch.launcherIntent());
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The check follows the WifiManager's current state, read on each call.
        assertTrue(JSBridge.isWifiEnabled());
        wifi.setWifiEnabled(false);
        assertFalse(JSBridge.isWifiEnabled());

        assertEquals("2.0.97", JSBridge.getVersionName());
        assertEquals(Build.MODEL, JSBridge.getDeviceModel());
        assertEquals(Build.MANUFACTURER, JSBridge.getDeviceManufacturer());

        JSBridge.vibrator();
        // vibrator vibrates for 400 ms.
        assertEquals(400, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        JSBridge.stringToClipboard("room 12");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // methodIsExist answers true for a name that exists and false otherwise.
        assertTrue(JSBridge.methodIsExist("userLogin"));
        assertFalse(JSBridge.methodIsExist("noSuchMethod"));
    }

    @Test
    public void emulatorCheckFollowsAccelerometerSamples() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the launch, so the app finds it when it registers at start.
        shadowSensorManager.addSensor(accelerometer);
        Launch.app(Launch.launcherIntent());

        // With no samples received yet, the check reports an emulator.
        assertTrue(JSBridge.isAndroidEmulator());
        float[][] samples = {{0.1f, 9.8f, 0.2f}, {0.3f, 9.7f, 0.1f}, {0.2f, 9.9f, 0.3f}};
        for (float[] values : samples) {
            shadowSensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
        }
        // After three differing samples the check reports false.
        assertFalse(JSBridge.isAndroidEmulator());
        for (int i = 0; i < 2; i++) {
            shadowSensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, samples[0]).build());
        }
        // Two more samples that repeat one another flip the answer back to true.
        assertTrue(JSBridge.isAndroidEmulator());
    }
}
