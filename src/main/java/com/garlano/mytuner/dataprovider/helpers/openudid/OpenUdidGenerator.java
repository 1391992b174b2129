package com.garlano.mytuner.dataprovider.helpers.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The device's OpenUDID: a 64-character hex id made once from the ANDROID_ID (or random bytes when
 * there is none) and kept in the app's preferences, so every later request answers the same id.
 */
public final class OpenUdidGenerator {

    public interface UdidCallback {
        void onUdidReceived(String newUdid);
    }

    public static final String PREFS_NAME = "openudid_prefs";
    public static final String PREF_KEY = "openudid";

    private OpenUdidGenerator() {
    }

    /** Answers through the callback, on the calling thread. */
    public static void requestUdid(Context context, UdidCallback callback) {
        callback.onUdidReceived(getUdid(context));
    }

    public static synchronized String getUdid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String udid = prefs.getString(PREF_KEY, null);
        if (udid == null) {
            udid = generate(context);
            prefs.edit().putString(PREF_KEY, udid).apply();
        }
        return udid;
    }

    private static String generate(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] seed;
        // The emulator's well-known id and a missing id don't tell devices apart.
        if (androidId == null || androidId.isEmpty() || "9774d56d682e549c".equals(androidId)) {
            seed = new byte[32];
            new SecureRandom().nextBytes(seed);
        } else {
            seed = androidId.getBytes();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
