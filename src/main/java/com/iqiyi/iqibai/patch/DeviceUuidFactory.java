/*
 * Gives the app one UUID per install. The constructor reads it from the device_id.xml preferences.
 * When nothing is stored it derives a name-based UUID from ANDROID_ID, or picks a random one, and
 * saves it, so later instances read the same value back. getDeviceUuid only returns what the
 * constructor settled on.
 */
package com.iqiyi.iqibai.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The older device id: a UUID made once per install and kept in SharedPreferences.
 */
public class DeviceUuidFactory {
    private static final String TAG = "DeviceUuidFactory";
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final SharedPreferences prefs;
    private UUID uuid = null;

    public DeviceUuidFactory(Context context) {
        prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            // A stored string that is not in UUID form makes UUID.fromString throw, so the
            // constructor throws too.
            uuid = UUID.fromString(id);
        } else {
            // A name-based UUID from ANDROID_ID where there is one, a random one otherwise.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                // The same ANDROID_ID always yields the same UUID, so clearing the preferences
                // gives back the same id while ANDROID_ID is unchanged.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            } else {
                uuid = UUID.randomUUID();
            }
            // commit writes synchronously, so the value is on disk before the constructor returns.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
            Log.d(TAG, "new device uuid " + uuid);
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
