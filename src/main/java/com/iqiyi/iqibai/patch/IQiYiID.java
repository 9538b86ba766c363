/*
 * Builds a device id by MD5-hashing ANDROID_ID followed by the manufacturer and model, formatted
 * as lower-case hex. Nothing is cached, so each call reads the settings and hashes again.
 */
package com.iqiyi.iqibai.patch;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The device id: the lower-case hex MD5 of ANDROID_ID, Build.MANUFACTURER and Build.MODEL.
 */
public class IQiYiID {
    private static final String TAG = "IQiYiID";
    private final Context context;

    public IQiYiID(Context context) {
        this.context = context;
    }

    public String getQyIdV2() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID concatenates as the text "null", so a hash is still produced.
        String source = androidId + Build.MANUFACTURER + Build.MODEL;
        StringBuilder sb = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                // %02x prints a byte as two unsigned hex digits, e.g. byte -1 gives "ff", so the
                // 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            Log.e(TAG, "getQyIdV2", e);
        }
        // If the digest step throws, the builder is still empty and the method returns "" instead
        // of throwing.
        return sb.toString();
    }
}
